package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.FidPeakListParser;
import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager{

    private File[] itsMultipleFileArray = null;
    
    private List itsMSGLogFileList = new ArrayList();
    
	
	private Map itsAlreadyLoadedScanNoListMap = new HashMap();
	
	boolean isOpen = false;
	
	private boolean itsBrukerFileParsingException = false;
	
	private String itsActualFidFileName = "";
	
	public boolean isToUseCompassxportForBrukerFiles = false;
	
	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;
	
	/**
     * <strong>Class:</strong> MultipleLoadScanProgressBar.
     * <p>Used for Multiple loading of different file formats.
     */
public class MultipleLoadScanProgressBar implements Runnable
	{
		private String itsFileName;
		private List itsFileNameList;
		private int itsFileFormat;
		private Map itsScanDataMap=null;
		//For Wiff File
		private Map itsSampleVectorMap=null;
		private Map itsCycleExpVectorMap=null;
		private Map functionMap =null;//for waters raw
		private SGProgressBarDlg aSGPrgBarDlg;
		boolean isOpen=true;
		//For Opening Shimadzu LCD File
		private Map<String, Map<String, LcdFileEventInfo>> eventMap=null;
		
		@Override
		public void run()
		{
			boolean aIsBruker=false;
			
			try
			{
				Parser aParser = null;
				
				itsScanDataMap=new LinkedHashMap();
				itsSampleVectorMap=new LinkedHashMap();
				itsCycleExpVectorMap=new LinkedHashMap();
				itsFileNameList=new ArrayList();
				int aMaxProfileNo = getMsProfileInfoModule().getMaxProfileNumber(); 
				
				
				aSGPrgBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
				// Formats 6, 9, 10 and 13 start one parse thread per file and return without
				// waiting; those threads fill the shared scan data and file name collections and
				// update the progress dialog.
				if(itsFileFormat==6)
				{
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						// Option 1 or 2 from the progress dialog stops the loop before the next
						// file; files already handed to threads keep running.
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						File aDefaultPath=itsMultipleFileArray[i];
						String aSelFileName=aDefaultPath.getName();
						
						// The sample name is the file name up to its first dot, so "a.b.mzXML"
						// gives "a"; two files that differ only after the first dot share one key
						// and the later one replaces the earlier.
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
	
						// The scan numbers already loaded for this sample are recorded, keyed by
						// sample name, before parsing starts.
						if(isOpen)
                           itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,2));
						ParseMZData_MZXMLClass aParseMZData_MZXMLClass=new ParseMZData_MZXMLClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
		        	    Thread aThread= new Thread(aParseMZData_MZXMLClass);
		        	    aThread.start();
		        	   
					}
				}
				else if(itsFileFormat==5)
				{		
					
					// This flag is set once for the whole loop, so after one file fails
					// conversion, every later Bruker file also takes the fallback.
					boolean isFidXMLConversionErrorOccured= false;
					aParser = ParserFactory.getParser(5);
					((MZXMLFileParser)aParser).setSGProgressBar(aSGPrgBarDlg);
					for(int i=0; i<itsMultipleFileArray.length; i++)
					{
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						String aTempStr=null;
						itsFileName= itsMultipleFileArray[i].toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						// The format is taken from the last three characters of the path, so
						// "run.fid" gives "fid"; a path shorter than three characters throws and
						// ends the whole load through the outer catch.
						aTempStr = itsFileName.substring(itsFileName.length()-3);
						
						if(aTempStr.equalsIgnoreCase("baf")||aTempStr.equalsIgnoreCase("yep")||aTempStr.equalsIgnoreCase("fid"))//For Bruker System
						{
							aIsBruker=true;
							
							// For a fid file the sample name is the grandparent folder, e.g.
							// "S1/1/fid" gives "S1"; it is kept in a field, so once set it is also
							// used as the already-loaded key for every later file in this load.
							if(aTempStr.equalsIgnoreCase("fid"))
								itsActualFidFileName=new File(itsFileName).getParentFile().getParentFile().getName();
							
							// For baf and yep files the sample name is the enclosing folder,
							// because the data file name itself is the same for every sample.
							if(aTempStr.equalsIgnoreCase("baf")|| aTempStr.equalsIgnoreCase("yep"))
								aSelFileName=new File(itsFileName).getParentFile().getName();
							
							// Converted Bruker output is written to the OUTPUT folder under the
							// working directory as "bruker1.mzXML", "bruker2.mzXML" and so on,
							// numbered from the file's position in the selection, so a later load
							// with the same index overwrites the earlier file.
							String aOutputFileName = System.getProperty("user.dir") + System.getProperty("file.separator")+ MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+"bruker" + (i+1) +".mzXML";
						
							if(isToUseCompassxportForBrukerFiles)
							{
								String aCompassXport="CompassXport";
								
								aCompassXport = (String)PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
								// Any configured path that does not contain "CompassXport" is
								// ignored and the bare command name is used, which then has to be
								// found on the system path.
								if(aCompassXport ==null || aCompassXport.isEmpty() )
									aCompassXport = "CompassXport";
								else if(aCompassXport.indexOf("CompassXport")==-1)
									aCompassXport = "CompassXport";
								String aCmd;
								if(aTempStr.equalsIgnoreCase("fid"))
									aCmd = "\"" +aCompassXport +"\"" +" " +" -raw 1 -a  " +"\"" +itsFileName +"\"" + "  -o " + " \"" + aOutputFileName + "\"";
								else
									aCmd = "\"" +aCompassXport +"\"" +" -a  " +"\"" +itsFileName +"\"" + "  -o " + " \"" + aOutputFileName + "\"";
                     
								
								try
								{
								
								 Debug.println ("Cmd == " + aCmd);
								 
								Process aPro = Runtime.getRuntime().exec(aCmd);
								
								BufferedReader aIn = new BufferedReader(  new InputStreamReader(aPro.getInputStream()));
								String aStr = "";
								
								// The process output is read to its end, which waits for the
								// conversion to finish before the mzXML is parsed; "Error id :
								// 64" in that output marks a failed conversion and sends the file
								// to the peak-list fallback.
								while((aStr = aIn.readLine()) != null){
									if(aStr.indexOf("Error id :  64") != -1)
										isFidXMLConversionErrorOccured = true;
								}
								aIn.close();
								
								
								}
								catch(IOException theException)
								{
									// An exec or read failure is remembered in a field and makes
									// every later converted result in this load count as an error.
									itsBrukerFileParsingException=true;
								}
								
								
							}
							itsFileName=aOutputFileName;
						}
						
						if(isOpen)
                        {
							if(itsActualFidFileName.equals(""))
								itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,2));
							else
								itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName,2));
                        }
                        

						if(aIsBruker)
						{
							itsFileNameList.add(itsFileName);
							Map aScanDataMap=null;
							
							
							// The error flag of the top frame is cleared first, so a value set
							// while parsing this file can be told apart from an earlier one.
							if(isToUseCompassxportForBrukerFiles && !isFidXMLConversionErrorOccured)
							{
								itsTopFrame.setErrorFlag(false);
								aScanDataMap=(Map)aParser.parse(new File(itsFileName));
								
								if( ((MZXMLFileParser)aParser).isError() || itsTopFrame.getErrorFlag() || itsBrukerFileParsingException )
								{
									aScanDataMap = null;
								}
							}
							
							// Fall back to the peak list of the fid file when the conversion is not used or failed
							if(!isToUseCompassxportForBrukerFiles || isFidXMLConversionErrorOccured || (aTempStr.equalsIgnoreCase("fid") && ((MZXMLFileParser)aParser).isError()) )
							{
								// The fid fallback looks for "pdata\1" beside the first selected
								// file, not the current one, and the path is cut at the last
								// backslash, so it only resolves with Windows-style separators.
								String aFidFilePath = itsMultipleFileArray[0].getAbsolutePath().substring(0, itsMultipleFileArray[0].getAbsolutePath().lastIndexOf("\\") + 1) + "pdata\\1";
								
								 if(new File(aFidFilePath).exists())
								 {
									 FidPeakListParser aFidPeakListXMLParser = new FidPeakListParser(aFidFilePath, false);
									 
									 List aDataList = aFidPeakListXMLParser.parse();
									 
									 // The error flag is set to true on a successful fallback,
									 // which the outer code can check to learn that only a peak
									 // list was loaded.
									 itsTopFrame.setErrorFlag(true);
									 
									 aScanDataMap = new LinkedHashMap();
									 
									 ScanData aScanData = new ScanData();
									 aScanData.setScanNo(1);
									 
									 // A new ScanData is checked here, so this compares its
									 // default precursor value; the precursor m/z is read from
									 // item 2 of the peak list and -1 is stored when it is not
									 // positive.
									 if(aScanData.getPrecursorMZ() < 160 )
									 {
										 double aPIMZ = Utility.getDoubleFromString(aDataList.get(2).toString());
										 if(aPIMZ > 0)
											 aScanData.setPrecursorMZ(aPIMZ);
										 else
											 aScanData.setPrecursorMZ(-1);
									 }
									 
									 // Item 3 of the peak list holds the default charge state;
									 // charge states are kept as strings, so the sort is textual,
									 // for example "10" before "2".
									 int aDefChargeState = Utility.getIntFromString(aDataList.get(3).toString());
									 
									 if(aDefChargeState > 0)
									 {
										 if(aScanData.getChargeStateList() == null)
										 {
											 List aList = new ArrayList();
											 aList.add(aDefChargeState+"");
											 aScanData.setChargeStateList(aList); 
											 aScanData.setDefaultChargeState(aDefChargeState);
										 }
										 else if(!aScanData.getChargeStateList().contains(aDefChargeState+""))
										 {
											 aScanData.getChargeStateList().add(aDefChargeState+"");
											 Collections.sort(aScanData.getChargeStateList());
										 }
									 }
									 
									 aScanDataMap.put(new Integer(1),aScanData);
								 }
								 else
								 {
									 itsTopFrame.setErrorFlag(false);
									 aScanDataMap = null;
								 }
							}		
							
							// A null value is stored when neither conversion nor fallback gave
							// data, so the sample still has an entry in the map.
							itsScanDataMap.put(aSelFileName,aScanDataMap);
							
						}
						else
						{
							ParseMZData_MZXMLClass aParseMZData_MZXMLClass=new ParseMZData_MZXMLClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
							
							
			        	    Thread aThread= new Thread(aParseMZData_MZXMLClass);
			        	    aThread.start();
			        	    
		        	    }
				}

				}
				else if(itsFileFormat==8)
				{
					itsSampleVectorMap=new LinkedHashMap();
					itsCycleExpVectorMap=new LinkedHashMap();
					// The synchronized wrappers returned here are not kept, so the maps passed to
					// the workers are the plain ones.
					Collections.synchronizedMap(itsSampleVectorMap);
					Collections.synchronizedMap(itsCycleExpVectorMap);
					for(int i=0; i< itsMultipleFileArray.length;i++){
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
					    File aDefaultPath=itsMultipleFileArray[i];
					    String aSelFileName=aDefaultPath.getName();
					

				        if(aSelFileName.indexOf(".")!=-1)
					       aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
				
				        itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,8));
						
					    ParseWiffClass aParseWiffClass=new ParseWiffClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsSampleVectorMap,itsCycleExpVectorMap);
						aParseWiffClass.execute();
							


					}
					
				}
				else if(itsFileFormat == 9)
	        	{					
					aParser = ParserFactory.getParser(9);
				
					
					Collections.synchronizedMap(itsScanDataMap);
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
											
						itsFileName= itsMultipleFileArray[i].toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						if(isOpen)
                        {      
							if(itsActualFidFileName.equals(""))
								itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,6));
							else
								itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName,6));
                        }
						ParseLCSClass aParseLCSFileClass=new ParseLCSClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
			        	 Thread aThread= new Thread(aParseLCSFileClass);
		        	    aThread.start();
					}
		        	
					
	        	}
				
				else if(itsFileFormat == 10)
	        	{					
					Collections.synchronizedMap(itsScanDataMap);
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
						
						File aDefaultPath=itsMultipleFileArray[i];
						itsFileName= aDefaultPath.toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						

			            if(isOpen)
			            	itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,7));
			           
					
					
						
						ParseThermoClass aParseLCSFileClass=new ParseThermoClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
			        	 Thread aThread= new Thread(aParseLCSFileClass);
		        	    aThread.start();
		        	    
				           
					}
					
					
		}
				
				else if(itsFileFormat == 12)
				{
					File aFilePath = null;
					String aSelFileName = "";
					List aAlreadyLoadedScanNoList = null;
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						if(aSGPrgBarDlg.getOption() == 2){
							return;
						}
						
						aFilePath = itsMultipleFileArray[i];
						itsFileName = aFilePath.toString();
						
						aSelFileName = new File(itsFileName).getName();
						
						// Unlike the other formats, only the last extension is removed here, so
						// "a.b.txt" gives "a.b".
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.lastIndexOf('.'));
						
						aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
						
						aParser = ParserFactory.getParser(12);
						// This format is parsed on this thread one file after another, so progress
						// is advanced here and the dialog is finished when the count reaches the
						// number of files.
						Map aScanDataMap = aParser.parse(aFilePath, aAlreadyLoadedScanNoList);
						
						// Files that could not be parsed are collected for the log
						if(aScanDataMap == null)
						{
							itsMSGLogFileList.add(aSelFileName);
						}
						else
						{
							itsAlreadyLoadedScanNoListMap.put(aSelFileName, aAlreadyLoadedScanNoList);
							// The parser returns a map keyed by sample name, and only this
							// sample's entry is kept.
							itsScanDataMap.put(aSelFileName, aScanDataMap.get(aSelFileName));
							itsFileNameList.add(aFilePath.toString());
						}
						
						aSGPrgBarDlg.setProgressBarValue(aSGPrgBarDlg.getProgressBarValue() + 1);
						
						if(aSGPrgBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
						{
							aSGPrgBarDlg.setProgressBarFinite();
							aSGPrgBarDlg.setMessage("Completed");
							aSGPrgBarDlg.setButtonTitle("Close");
							if(aSGPrgBarDlg.getIsCheckBoxSelected()){
								aSGPrgBarDlg.dispose();
							}
							else{
								aSGPrgBarDlg.enableStopOrCloseButton();
							}
						}
					}
				}
				
				else if(itsFileFormat == 13)
				{					
					new ArrayList();
					
					aParser = ParserFactory.getParser(13);
					
					((MZMLParser)aParser).setSGProgressBar(aSGPrgBarDlg);
					
					for(int i=0; i<itsMultipleFileArray.length; i++)
					{
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
						File aDefaultPath=itsMultipleFileArray[i];
						
						String aSelFileName=aDefaultPath.getName();
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						
						if(isOpen)
							itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,19));
						
						
						ParseMZMLClass aParseANDROMEDAFileClass=new ParseMZMLClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
						Thread aThread= new Thread(aParseANDROMEDAFileClass);
						aThread.start();
						
					}
		}
                else if(itsFileFormat == 15)
                {  
                    	                	
                	eventMap =new LinkedHashMap<String,Map<String,LcdFileEventInfo>>();
                	
                	Collections.synchronizedMap(eventMap);
                    boolean isShimadzuQtofFileL = false;
                    
                    String fileTypeL=MenuBundle.getValue("LCD_FILES");

                    if(itsTopFrame.getShimadzuLcdFileType()==2)
                    {
                    	isShimadzuQtofFileL=true;
                    	fileTypeL=MenuBundle.getValue("LCD_QTOF_FILES");
                    }
                    

                    
                    for(int i=0; i< itsMultipleFileArray.length; i++ ){
                        //loop for multiple file loading..........
                    	
                    	if(isShimadzuQtofFileL)
                    		aSGPrgBarDlg.setMessage("Loading file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	else{
                    		aSGPrgBarDlg.setMessage("Loading events of file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EVENT"));
                    	}
                    	
                       if(aSGPrgBarDlg.getOption() == 2){
                           return;
                      }
                        File aDefaultPathFileL= itsMultipleFileArray[i];
                                                
                        String selFileNameL = aDefaultPathFileL.getName();
                        
                        if(selFileNameL.indexOf(".") != -1){
                            selFileNameL = selFileNameL.substring(0, selFileNameL.indexOf('.'));
                        }
                        
                        // Shimadzu and Waters files pass the file type so the already-loaded
                        // lookup is made for that specific type.
                        itsAlreadyLoadedScanNoListMap.put(selFileNameL, getAlreadyLoadedScanNoList(selFileNameL, 22, fileTypeL));
                        
                        ParseLcdClass parseLcdClassL = new ParseLcdClass(aSGPrgBarDlg,aDefaultPathFileL,selFileNameL,eventMap);
                        parseLcdClassL.execute();

                    }//end of for loop for multiple shimadzu loading
                }
                else if(itsFileFormat == 14){
                	                	
                	functionMap =new LinkedHashMap<String, Map>();
                	
                	Collections.synchronizedMap(functionMap);
                    
                
                    for(int i=0; i< itsMultipleFileArray.length; i++ ){
                        //loop for multiple file loading..........
                    	
                    	if(itsTopFrame.isWatersQqQFile())
                    		aSGPrgBarDlg.setMessage("Loading functions of file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	else{
                    		aSGPrgBarDlg.setMessage("Loading file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	}
                    	
                    	itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_FUNCTION"));
                    	
                       if(aSGPrgBarDlg.getOption() == 2){
                           return;
                      }
                        File aDefaultPathFileL= itsMultipleFileArray[i];
                                                
                        String selFileNameL = aDefaultPathFileL.getName();
                        // Only ".raw" entries are parsed; any other entry waits one second and
                        // then gets an empty function map, unless its name is already present.
                        if(selFileNameL.endsWith(".raw")){
                        	 if(selFileNameL.indexOf(".") != -1){
                                 selFileNameL = selFileNameL.substring(0, selFileNameL.indexOf('.'));
                             }
                             
                             itsAlreadyLoadedScanNoListMap.put(selFileNameL, getAlreadyLoadedScanNoList(selFileNameL, 21, MenuBundle.getValue("WATERS_QQQ_FILES")));
                             ParseWatersRawClass parseWatersRawClassL = new ParseWatersRawClass(aSGPrgBarDlg,aDefaultPathFileL, itsFileFormat,i,selFileNameL,functionMap, itsTopFrame.isWatersQqQFile());
     
                             parseWatersRawClassL.execute();
                        }else{
                        	try
                        	{
                        	Thread.sleep(1000);
                        	
                        	}catch (Exception e){
                        		
                        	}
                        	
                        	if(!functionMap.containsKey(selFileNameL)){
                        		functionMap.put(selFileNameL, new LinkedHashMap());
                        	}
                        	
                        }
                               

                    }//end of for loop for multiple Waters loading
                }
				
			}
			catch(Exception anException)
			{
				// Any failure during the load drops the scan data map for the whole selection,
				// including files that were already read.
				anException.printStackTrace();
				itsScanDataMap=null;
			}
			// Only Bruker, format 8 and Waters loads close the dialog here; threaded formats are
			// expected to finish it from their workers, and format 12 finishes it inside its loop.
			if(aIsBruker||itsFileFormat==8 || itsFileFormat == 14){
				aSGPrgBarDlg.setProgressBarFinite();
				aSGPrgBarDlg.setMessage("Completed");
				aSGPrgBarDlg.setButtonTitle("Close");
				if(aSGPrgBarDlg.getIsCheckBoxSelected()){
					aSGPrgBarDlg.dispose();
				}
				else{
					aSGPrgBarDlg.enableStopOrCloseButton();
				}
			}
			
			
        }
		
	}
}

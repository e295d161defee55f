/*
 * Reads a text export of scans, where each header line holds SCAN, POLARITY and MS-level fields
 * and is followed by lines of m/z, intensity and charge triples up to a blank line. Each selected
 * scan's peaks are stored as a profile through MSProfileInfoModule. In the profile case with
 * monoisotope identification on, parent scans are also read, whether or not they are selected, and
 * kept in a small window from which correction info for later scans is built. parse wraps readFile
 * with opening and closing the profile details stream and returns the scans that failed.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>Title: ThermoMZIntensityParser </p>
 * <p>Description: For parsing thermo raw data input file & store the data for M/z & Intensity list in database </p>
 */
public class ThermoMZIntensityParser extends Parser{

  /**
   * Number of the next selected scan being looked for, taken from the selected list at the current
   * match count.
   */
  private int itsScanNo;
  private List itsMbyzList;
  private List itsIntensityList ;
  private List itsProductIonChargeStateList;
  private List itsSelectedScanDataObjList;
  /**
   * Scan numbers reported back by parse: selected scans with no peaks or whose profile could not
   * be added.
   */
  private List itsErrorScanList;
  private List itsToBeAddedInTreeProfileNoList;
  private String itsSelFileName;
  private String itsRelIntensityOperator;
  private SGProgressBarDlg itsSGProgressBar;
  private MSProfileInfoModule itsProfileModule;
  private Map itsScanDataMap;
  /**
   * Peak holder for the scan being read; it is created only when a SCAN token names the sought
   * scan or a listed parent.
   */
  private LoadScanMZIntensityData itsLoadScanMZIntensityData = null;
  private boolean itsIsIdentifyMonoisotopicCheckBoxSelected=false;
  private boolean itsIsMZPrecisionRadioButtonSelected =false;
  private boolean itsIsToleranceRadioButtonSelected=false;
  private boolean itsIsProfileCase=false;
  private double itsTolerance;
  private double itsRelIntensityValue;
  private boolean itsIsAnyProfileAlreadyLoaded;
  private boolean itsIsRelIntensityPercentCheck;
  private int itsSpectrumType=1;
  private boolean itsStructNodeSel;
  private boolean itsGlycoPepNodeSel;
  private Map<Integer,List<Integer>> childAndParentScanNoListMap;
  private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
  private List<Integer> parentScanNoList;

  /**
   * Plain (non-profile) setup: monoisotope handling and relative-intensity settings stay off, and
   * the tree profile list is never created, so its getter returns null. The selected list is
   * copied, so later caller changes do not move the scan order.
   */
  public ThermoMZIntensityParser(List theSelectedScanDataObjList, Map theScanDataMap, String theSelFileName, SGProgressBarDlg theSGProgressBarDlg, MSProfileInfoModule theProfileModule,
		  						boolean aStructNodeSel, boolean aGlycoPepNodeSel) {
    itsSelectedScanDataObjList = new ArrayList(theSelectedScanDataObjList.size());
    itsSelectedScanDataObjList.addAll(theSelectedScanDataObjList);
    itsSGProgressBar = theSGProgressBarDlg;
    itsScanDataMap= theScanDataMap;
    itsSelFileName= theSelFileName;
    itsProfileModule= theProfileModule;
    itsIsProfileCase=false;
    itsErrorScanList=new ArrayList();
    itsStructNodeSel = aStructNodeSel;
    itsGlycoPepNodeSel = aGlycoPepNodeSel;

  }

  /**
   * Profile setup; rawDataIsotopeGroupingParameter must not be null, since the monoisotope switch
   * and the tolerance are read from it here. The parent list and child map are stored by
   * reference, not copied.
   */
  public ThermoMZIntensityParser(List theSelectedScanDataObjList, Map theScanDataMap, String theSelFileName, SGProgressBarDlg theSGProgressBarDlg, MSProfileInfoModule theProfileModule,
		  List theParentScanNoList, Map theChildAndParentScanNoListMap, boolean theIsToleranceRadioButtonSelected, boolean theIsAnyProfileAlreadyLoaded, boolean theIsRelIntensityPercentCheck, double theRelIntensityValue, String theRelIntensityOperator, int theSpectrumType, boolean aStructNodeSel, boolean aGlycoPepNodeSel, IsotopeGroupingParameters rawDataIsotopeGroupingParameter ){
    itsSelectedScanDataObjList= new ArrayList(theSelectedScanDataObjList.size());
    itsSelectedScanDataObjList.addAll(theSelectedScanDataObjList);
    itsSGProgressBar= theSGProgressBarDlg;
    itsScanDataMap= theScanDataMap;
    itsSelFileName= theSelFileName;
    itsProfileModule= theProfileModule;
    parentScanNoList=theParentScanNoList;
    childAndParentScanNoListMap =theChildAndParentScanNoListMap;
    itsIsIdentifyMonoisotopicCheckBoxSelected=rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked();
    itsIsToleranceRadioButtonSelected=theIsToleranceRadioButtonSelected;
    itsIsAnyProfileAlreadyLoaded=theIsAnyProfileAlreadyLoaded;
    itsTolerance=rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
    itsIsProfileCase=true;
    itsErrorScanList=new ArrayList();
    itsIsRelIntensityPercentCheck=theIsRelIntensityPercentCheck;
    itsRelIntensityValue=theRelIntensityValue;
    itsRelIntensityOperator=theRelIntensityOperator;
    itsSpectrumType=theSpectrumType;
    itsStructNodeSel = aStructNodeSel;
    itsGlycoPepNodeSel = aGlycoPepNodeSel;
    this.rawDataIsotopeGroupingParameter=rawDataIsotopeGroupingParameter;
  }


  /**
   * Opens the details stream with code 3, 5 or 7 depending on which node type is selected, and
   * closes it after the read. Errors inside readFile are caught there, so the stream is always
   * closed before the error list is returned.
   */
  @Override
  public List parse(File theFile) {

    if (itsStructNodeSel) {
    	Utility.openProfileDetailsStream(itsSelFileName, 3);
	}
	else if (itsGlycoPepNodeSel) {
		Utility.openProfileDetailsStream(itsSelFileName, 5);
	}
	else {
		Utility.openProfileDetailsStream(itsSelFileName, 7);
	}

    readFile(theFile.toString());
    Utility.closeProfileDetailsStream();

    return itsErrorScanList;
  }

  /**
   * Scans the file once, stopping at end of file or when every selected scan has been matched.
   */
  public void readFile(String theFilePath) {

      double timeStartL = System.currentTimeMillis();

    int aCounter = 0, aTempScanNo=0,aPreviousMSLevel=-1,aMSlevel=-1;
    int aChargeState=-1;
    Integer aParentScanNo = null;
    boolean aIsSelectedScan = false;

    boolean aIsNotSelectedParentScan = false,aIsM0Located=false;

    // Keeps insertion order so the oldest parent can be evicted first when the collation window is
    // full.
    Map<Integer,LoadScanMZIntensityData> aParentScanNoDataObjectMap = new LinkedHashMap();

    itsMbyzList = new ArrayList();
    itsIntensityList = new ArrayList();
    itsProductIonChargeStateList =  new ArrayList();

    LoadScanMZIntensityData aParentLoadScanMZIntensityData=null;

    List aParentMZList=null,aParentIntensityList=null,aIndexList=null,aChildChargeList=null,aTempScanNoList=null;
    List aCorrectedMZList = null, aCorrectedIntensityList = null;
    double aTotalIntensityOfIsotopicCluster=0.0;

    MonoisotopeCorrectionInfo correctionInfoObjectL=null;
    int DEFAULT_CHARGE_STATE_MIN_VALUE =1;
    int DEFAULT_CHARGE_STATE_MAX_VALUE =30;

    // The tree list is made only when no profile was loaded before; otherwise it keeps its old
    // value, possibly null.
    if(itsIsProfileCase){
      if(!itsIsAnyProfileAlreadyLoaded) itsToBeAddedInTreeProfileNoList= new ArrayList();
    }

    // The relative-intensity filter is passed to the module before any profile is added, so every
    // add in this read uses it.
    if(itsIsProfileCase){
      itsProfileModule.setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
      itsProfileModule.setRelIntensity(itsRelIntensityValue);
      itsProfileModule.setRelIntensityOperator(itsRelIntensityOperator);
    }

    try {

      FileReader aFileReader = new FileReader(theFilePath);
      BufferedReader aBuffer = new BufferedReader(aFileReader);
      String aNextLine = null, aStr = null, aStr1 = null, aScanNo =null;
      ScanData aScanData= null ;
      StringTokenizer aStrTokenizer = null, aStrTokenizer1 = null;
      StringTokenizer aStrTokenizerMByz=null;

      int aLastProfileNo = itsProfileModule.lastProfileNo();
      int aMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
      // If the file has no number yet (-1), the number after the last profile number is used
      // instead.
      int aLastFileNo = itsProfileModule.getFileNo(itsSelFileName,7);
      if(aLastFileNo==-1) aLastFileNo = aLastProfileNo+1;


      // aCounter counts matched selected scans; reaching the list size ends the read early.
      while ((aNextLine = aBuffer.readLine()) != null && aCounter!=itsSelectedScanDataObjList.size()) {
    	// Only header lines are handled here; peak lines of scans that are neither selected nor
    	// parents are passed over by this loop.
    	if (aNextLine.indexOf(MenuBundle.getValue("SCAN"))!=-1){
	        itsMbyzList = new ArrayList();
	        itsIntensityList = new ArrayList();
	        itsProductIonChargeStateList = new ArrayList();

	        // A header is compared only with the next unmatched selected scan, so the selected
	        // list must follow the order of scans in the file.
	        aScanData = (ScanData) (itsSelectedScanDataObjList.get(aCounter));
	        itsScanNo =  aScanData.getScanNo();

	        aStrTokenizer = new StringTokenizer(aNextLine, ";");
	        aIsNotSelectedParentScan = false;
	        aIsSelectedScan=false;
	        while (aStrTokenizer.hasMoreTokens()) {
	          aStr = aStrTokenizer.nextToken();
	          aStrTokenizer1 = new StringTokenizer(aStr, ":");
	          while (aStrTokenizer1.hasMoreTokens()) {
	            aStr1 = aStrTokenizer1.nextToken();
	            // The token after SCAN is taken as the scan number, and continue moves on to the
	            // next colon token of the same field.
	            if (aStr1.trim().equalsIgnoreCase(MenuBundle.getValue("SCAN"))){
	              aScanNo=aStrTokenizer1.nextToken().trim();
	              aTempScanNo=Integer.parseInt(aScanNo);
	              if (itsScanNo==aTempScanNo) {
	            	aIsSelectedScan=true;
	                itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
	                itsLoadScanMZIntensityData.setScanNo(itsScanNo);
	              }
	              else if(itsIsProfileCase && itsIsIdentifyMonoisotopicCheckBoxSelected &&
					  parentScanNoList.contains(aTempScanNo)){
	                itsLoadScanMZIntensityData = new LoadScanMZIntensityData();
	                itsLoadScanMZIntensityData.setScanNo(aTempScanNo);
					aIsNotSelectedParentScan=true;
				  }
	              else{
	                aIsSelectedScan=false;
	              }
	              continue;
	            }
	            if(MenuBundle.getValue("POLARITY").equalsIgnoreCase(aStr1.trim()) && (aIsSelectedScan || aIsNotSelectedParentScan)) {
	            	int polarity = Integer.parseInt(aStrTokenizer1.nextToken().trim());
	            	// Polarity 0 is stored as ion mode 1 and polarity 1 as ion mode 0; other
	            	// values leave the mode unchanged. It is read only for a selected or parent
	            	// scan, whose object the SCAN token made; other scans have none.
	            	if(polarity == 0) itsLoadScanMZIntensityData.setIonMode(1);
	            	else if(polarity == 1) itsLoadScanMZIntensityData.setIonMode(0);
	            }

	          }

				//Track the MS level when monoisotope identification is enabled
				if(itsIsProfileCase
							&& itsIsIdentifyMonoisotopicCheckBoxSelected
							&& aStr.trim().startsWith(MenuBundle.getValue("THERMO_MSLEVEL"))){
					// The field is read as label and value pairs; the last non-blank value becomes
					// the MS level, and a parse error is only printed.
					try{
						aStrTokenizer1 = new StringTokenizer(aStr,":");
						while(aStrTokenizer1.hasMoreTokens()){
							aStr1 = aStrTokenizer1.nextToken();
							aStr1 = aStrTokenizer1.nextToken();
							if(aStr1.trim().length()>0){
								aPreviousMSLevel=aMSlevel;
								aMSlevel=Integer.parseInt(aStr1.trim());
							}
						}
					}catch(Exception theException){
						theException.printStackTrace();
					}
				}


	        }


	        if (aIsSelectedScan || aIsNotSelectedParentScan) {

				// The match count advances as soon as the header matches, so the next header is
				// compared with the following selected scan.
				if(aIsSelectedScan) aCounter++;

	          //Loop for M/Z list & Intensity list
	          while ((aNextLine = aBuffer.readLine()) != null ) {
		        // A blank line ends the peak block of this scan.
		        if(aNextLine.trim().equals("")) break;
				// Tokens are taken in threes; for example "500.2 1200 2" adds 500.2 to m/z, 1200
				// to intensity and 2 to charge. A line whose count is not a multiple of three
				// throws and ends the whole read through the outer catch.
				aStrTokenizerMByz = new StringTokenizer(aNextLine);
	            while (aStrTokenizerMByz.hasMoreTokens()) {
					String aTempStr = aStrTokenizerMByz.nextToken();
					itsMbyzList.add(new Double(aTempStr));
		            aTempStr = aStrTokenizerMByz.nextToken();
	   	            itsIntensityList.add(new Double(aTempStr));
		            aTempStr = aStrTokenizerMByz.nextToken();
	                itsProductIonChargeStateList.add(new Integer(aTempStr));
	            }
	          }


	          if (itsMbyzList.size() > 0 && itsIntensityList.size() > 0) {

					itsLoadScanMZIntensityData.setMbyZList(itsMbyzList);
	                itsLoadScanMZIntensityData.setIntensityList(itsIntensityList);
	                itsLoadScanMZIntensityData.setProductIonChargeStateList(itsProductIonChargeStateList);

					// Progress option 2 aborts: the file is closed, and the thrown exception is
					// caught below, which ends readFile.
					if(itsSGProgressBar.getOption() == 2)  {
						aBuffer.close();
						aFileReader.close();
						throw new Exception("Stopped by user");
					}

	                //To add the profiles
	                int aSuccessfullyAddedProfileNo =  -1;
	                if(aIsSelectedScan){
	                  //Monoisotope correction
	                  if(itsIsProfileCase &&  itsIsIdentifyMonoisotopicCheckBoxSelected){

	                      // A selected scan that is also a parent enters the window. Once the
	                      // window holds more than the collate count, the oldest is dropped; with
	                      // a count of 2 and parents 10, 20, 30, adding 30 evicts 10.
	                      if(parentScanNoList.contains(aTempScanNo)){
	                        aParentScanNoDataObjectMap.put(aTempScanNo,itsLoadScanMZIntensityData);
	                        if(aParentScanNoDataObjectMap.size()>rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated()){
	                          Map.Entry<Integer,LoadScanMZIntensityData> entryL=aParentScanNoDataObjectMap.entrySet().iterator().next();
	                          aParentScanNoDataObjectMap.remove(entryL.getKey());
	                        }
	                      }

	                      //Prepare Monoisotope Correction info for corresponding parent
	                      correctionInfoObjectL=Utility.prepareMonoisotopeCorrectionInfoObject(childAndParentScanNoListMap,aParentScanNoDataObjectMap,rawDataIsotopeGroupingParameter,aScanData,itsScanNo);
	                  }

					  // Adding Profile
					  String filterName = "";
					  // A filter name is passed only when neither node type is selected; otherwise
					  // it stays empty.
					  if (!itsStructNodeSel && !itsGlycoPepNodeSel) {
						filterName = TopFrame.ProfileFileFilter.getFilterName();
					  }
					  aSuccessfullyAddedProfileNo = itsProfileModule.addMzIntensityData(
															new Integer(itsScanNo),
															itsLoadScanMZIntensityData,
															itsScanDataMap,
															itsSelFileName,
															7,
															itsSpectrumType,
															aLastProfileNo,
															aMaxNodeNo,
															aLastFileNo,
															itsStructNodeSel,
															itsGlycoPepNodeSel,
															filterName,
															correctionInfoObjectL);

					  // Cleared so correction info for one scan is never reused for the next
					  // selected scan.
					  correctionInfoObjectL=null;
					  // Progress moves once per selected scan with peaks, whether the add succeeds
					  // or not.
					  itsSGProgressBar.increasePRogressBarValue();
	                }else if(aIsNotSelectedParentScan){
	                  // An unselected parent only joins the collation window, so the child scans
	                  // after it are corrected from its peaks.
	                  aParentScanNoDataObjectMap.put(aTempScanNo,itsLoadScanMZIntensityData);
	                  if(aParentScanNoDataObjectMap.size()>rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated()){
	                    Map.Entry<Integer,LoadScanMZIntensityData> entryL=aParentScanNoDataObjectMap.entrySet().iterator().next();
	                    aParentScanNoDataObjectMap.remove(entryL.getKey());
	                  }
	                }


	                // Working lists are dropped here; the next header makes fresh ones.
	                itsMbyzList = null;
	                itsIntensityList = null;
	                itsProductIonChargeStateList = null;
	                itsLoadScanMZIntensityData = null;

	                // On success the new profile number becomes the last one and the node count
	                // grows, so the next add numbers after it.
	                if (aSuccessfullyAddedProfileNo != -1)  {
	                  aLastProfileNo = aSuccessfullyAddedProfileNo;
	                  aMaxNodeNo++;
	                }


	                // A failed selected scan is recorded, and continue skips the tree and message
	                // steps below.
	                if(aSuccessfullyAddedProfileNo == -1 && !aIsNotSelectedParentScan){
	                  itsErrorScanList.add(itsScanNo);
	                  continue;
	                }

	                // Only the first profile added in this read is recorded, and only when none
	                // was loaded before, so the list holds at most one number.
	                if(itsIsProfileCase &&  !itsIsAnyProfileAlreadyLoaded && itsToBeAddedInTreeProfileNoList.isEmpty()){
	                  if(aSuccessfullyAddedProfileNo!=-1) itsToBeAddedInTreeProfileNoList.add(new Integer(aSuccessfullyAddedProfileNo));
	                }

	                if(itsScanNo>=0)
	                  itsSGProgressBar.setMessage("Loading "+itsSGProgressBar.getProgressBarValue()+" out of "+itsSGProgressBar.getProgressBarMaxValue()+" scans..." );

	          }else{
	        	// An empty peak block still advances progress and records the current sought scan
	        	// number as an error.
	        	itsSGProgressBar.increasePRogressBarValue();
	            itsErrorScanList.add(itsScanNo);
	          }


	        }
    	}
      }
      // The parent list and child map are the caller's own objects, so clearing them here empties
      // them for the caller as well.
      if(aParentScanNoDataObjectMap!=null){
        aParentScanNoDataObjectMap.clear();
        aParentScanNoDataObjectMap=null;
      }
      if(childAndParentScanNoListMap!=null){
        childAndParentScanNoListMap.clear();
        childAndParentScanNoListMap=null;
      }
      if(parentScanNoList!=null) {
        parentScanNoList.clear();
        parentScanNoList=null;
      }

      aBuffer.close();
      aFileReader.close();
      System.gc();
    }
    catch (FileNotFoundException theFileNotFoundException) {
      System.out.println("The file not found");
    }
    catch(Exception theException){
      theException.printStackTrace();
    }

  }

  /**
   * @return List
   */
  public List getToBeAddedInTreeProfileNoList() {
    // Null for the plain constructor, and also in the profile case when a profile was already
    // loaded before.
    return itsToBeAddedInTreeProfileNoList;
  }

  /**
   * @return List
   */
  public List getMbyzList() {
    // readFile sets this to null once a scan's peaks are handed to the module, so after a read it
    // holds only leftover working data.
    return itsMbyzList;
  }

  /**
   * @return List
   */
  public List getIntensityList() {
    return itsIntensityList;
  }

  public List getChargeStateList() {
	  return itsProductIonChargeStateList;
  }

	/**
	 * The output-path form of parse is not supported by this parser and returns null.
	 */
	@Override
	public Object parse(File theFile, String theOutputPath) {
		return null;
	}

	public List getErrorScanList() {
		return itsErrorScanList;
	}

	/**
	 * Replaces the list that readFile appends to and that parse returns.
	 */
	public void setErrorScanList(List theErrorScanList) {
		itsErrorScanList = theErrorScanList;
	}

}

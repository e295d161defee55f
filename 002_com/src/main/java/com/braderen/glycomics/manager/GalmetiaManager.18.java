package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GPQCGlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class acts as manager which will be used for the modifications of the
 * database and other module information related to the Galmetia
 *
 */
public class GalmetiaManager extends AbstractManager implements Runnable {

    private int itsSearchType = 0;
    
    public class GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport{
    	FragmentInfoDetail[] itsFragmInfoDetail ;
    	 SGProgressBarDlg itsSGProgressDlg = null;
    	 String itsSimURL;
    	 String itsOutputPath;
    	 FragmentInfoDetail[] itsObject;
    	 String itsPeptideSequence = "";
    	 double[] itsGalmetiaMassArray;
    	 int[] itsGSiteArr;
         GPQCGlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
     	 Map itsNTermPepFragMap;
     	 Map itsCTermPepFragMap;
     	 Vector itsGlycoPepFragVector;
     	 String[] itsGalmetiaIDArray = null;
     	 List itsProfileGalmetiaIDList = null;
     	    private boolean isFragmentExist;
     	    TopFrame itsTopFrame;
     	   
     	    private StandardSearchParameters itsStandardSearchParameters;
     	    private double itsPeptideMass=0.0;
     	    
     	    private int itsProfileNum=0;
     	    
     	   private int itsSG;
     	    private int itsSC;
     	    private int itsGG;
     	    private int itsCG;
     	    private int itsLinear;
     	    
     	   private boolean isAllFragAvailableToSave=true;
     	   private GPQCPeptideInfo itsPepInfo=null; 
     	   
     	   
     	           
public GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport(String theSimURL, String theOutputFilePath,
		FragmentInfoDetail[] theObject, SGProgressBarDlg theSGProgressBarDlg,String thePeptideSequence,
		double[] theGalmetiaMassArray, int[] theGSiteArr, String[] theGalmetiaIDArray,
		List theProfileGalmetiaIDList,boolean theFragmExist ,  TopFrame theTopFrame,StandardSearchParameters theStandardSearchParameters,
		double thePeptideMass,int theSG,int theSC ,int theGG,int theCG,int theLinear,int theProfileNo,GPQCPeptideInfo thePepInfo) {
		itsSimURL = theSimURL;
		itsOutputPath = theOutputFilePath;
		itsSGProgressDlg = theSGProgressBarDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaMassArray = theGalmetiaMassArray;
		itsGSiteArr = theGSiteArr;
		itsGalmetiaIDArray = theGalmetiaIDArray;
		itsProfileGalmetiaIDList = theProfileGalmetiaIDList;
		itsObject = theObject;
		isFragmentExist= theFragmExist;
		itsTopFrame = theTopFrame;
		 itsStandardSearchParameters = theStandardSearchParameters;
		 itsPeptideMass=thePeptideMass;
		 itsSG = theSG;
		        itsSC = theSC;
		        itsGG = theGG;
		        itsCG = theCG;
		        itsLinear =theLinear;
		        
		        itsProfileNum=theProfileNo;
		        
		        itsPepInfo =thePepInfo;
		        // All five flags must equal 1 for every fragment type to be saved; any other value
		        // turns this off.
		        if(itsSG == 1 && itsSC == 1 && itsGG ==1 && itsCG == 1 && itsLinear ==1){
		        	isAllFragAvailableToSave=true;
		        }else{
		        	isAllFragAvailableToSave=false;
		        }
		        
	}
	
    private void execute() {

        if (!isFragmentExist) { // fetch galmetia fragments from server
			itsObject = getGalmetiaFragmentsFromServer();
			
			// A null result means the server fetch threw, so no fragments are generated and the
			// getters keep returning null.
			if (itsObject == null)
                return;
			itsFragmInfoDetail = itsObject;
        } else {
            // When fragments already exist, this array starts empty and generateGalmetiaFragments
            // fills it slot by slot, so its length must match itsObject.
            itsFragmInfoDetail = new FragmentInfoDetail[itsObject.length];
        }

		// generate galmetia fragment
		generateGalmetiaFragments();
        // generate peptide and glycopeptide fragments
        int aIONMode = itsStandardSearchParameters.getSelectedIonMode();
        // This must run after generateGalmetiaFragments, because the generator takes the galmetia
        // fragment array as it stands at this point; the two peptide steps after it then read from
        // this generator.
        itsGlycoPeptideFragmentGenerator = new GPQCGlycoPeptideFragmentGenerator(
        		itsStandardSearchParameters, itsGalmetiaMassArray, aIONMode, getGalmetiaFragInfoArray(),
                itsGSiteArr, itsPeptideSequence,
                null, itsPeptideMass);
        generatePeptideFragments();
		generateGlycopeptideFragments();
        
    }
    
    
    private FragmentInfoDetail[] getGalmetiaFragmentsFromServer() {
        try {
            FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];

            for (int aI = 0; aI < itsGalmetiaIDArray.length; aI++) {
            	// itsProfileGalmetiaIDList is read at the same index as itsGalmetiaIDArray, so it must
            	// hold at least as many entries, each an Integer; a negative ID leaves that slot
            	// null.
            	int aSearchResultItemID = (Integer) itsProfileGalmetiaIDList.get(aI);
                double aOtherGalmetiaMass = 0;
				// Only the first two sites get a partner mass: site 0 takes the mass of site 1 and
				// site 1 takes the mass of site 0. Any later index keeps 0, which means no other
				// galmetia.
				if (itsProfileGalmetiaIDList.size() > 1) {
					if (aI == 0) {
						int aSecondGSiteItemID = (Integer) itsProfileGalmetiaIDList.get(aI + 1);
                        aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
					} else if (aI == 1) {
						int aFirstGSiteItemID = (Integer) itsProfileGalmetiaIDList
                                .get(aI - 1);
                        aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);
					}
				}
                if (aSearchResultItemID > -1) {
                    aFragmentInfoDetail[aI] = itsTopFrame.getGPQCManager().getFragmentInfoForReport(
                    		itsProfileNum, itsGalmetiaIDArray[aI], aSearchResultItemID,
                        itsSG, itsSC, itsGG, itsCG, itsLinear, isAllFragAvailableToSave,
                    		getFragSearchURL(aSearchResultItemID, itsGalmetiaIDArray[aI], aOtherGalmetiaMass));
                }
            }
            return aFragmentInfoDetail;

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
        return null;
    }
    
    private void generateGalmetiaFragments() {
        try {
            for (int aI = 0; aI < itsObject.length; aI++) {
            	// The same itsSimURL is requested once for each element of itsObject, and each
            	// response fills the slot with the same index.
            	URL aURL = new URL(itsSimURL);
                URLConnection aCon = null;
                InputStream aInput = null;

                if (ServerInfo.IS_HTTPS_PROTOCOL) {
                     aCon = (HttpsURLConnection) aURL.openConnection();
                    ((HttpsURLConnection) aCon).setHostnameVerifier(new CustomHostnameVerifier());
                    aInput = aCon.getInputStream();
                } else {
                     aCon = aURL.openConnection();
                    aInput = aCon.getInputStream();
                }
                // A zero-length response means the server sent no new fragment data, so the entry
                // fetched earlier is reused; a body of any other length is parsed instead.
                if (aCon.getContentLength() == 0) {
                	itsFragmInfoDetail[aI] = itsObject[aI];
                	// Only when cross-ring and cross-ring glycosidic fragments are off but linear
                	// ones are on is the reused entry cut down to its linear cross-ring fragments.
                	if(itsSC == 0 && itsCG == 0 && itsLinear ==1){
                  	  itsFragmInfoDetail[aI] = getLinearFragments(itsFragmInfoDetail[aI]); 
                  	  }
                } else {
                    FragmentParser aFragmentParserObj = new FragmentParser();
                    try {
                        // A parse failure only leaves this slot null; the error flag checked next
                        // decides whether a message is shown.
                        itsFragmInfoDetail[aI] = aFragmentParserObj.parse(aInput);
                    } catch (Exception theE) {
                        theE.printStackTrace();
                    }
					if (aFragmentParserObj.getIsError()) {
						String aErrorMsg = aFragmentParserObj.getErrorMsg();
						//To show hyper link
						if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")){
	                    	JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
	                    	JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	                    }else {
	                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg),
	    							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	                    }
					}
                }
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

    private void generatePeptideFragments() {
        itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
        itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
    }
    
    private void generateGlycopeptideFragments() {
        itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
    }

    private void disposeProgressBar() {
        if (itsFragmInfoDetail != null) {
            // The bar is set finite only when galmetia fragments were produced; it is closed only if
            // the dialog's check box is selected.
            itsSGProgressDlg.setProgressBarFinite();
        }
        if (itsSGProgressDlg.getIsCheckBoxSelected()) {
            itsSGProgressDlg.dispose();
        }

    }
    public FragmentInfoDetail[] getGalmetiaFragInfoArray() {
        return itsFragmInfoDetail;
    }

    public Map getNTermPeptideFragInfo() {
        return itsNTermPepFragMap;
    }

    public Map getCTermPeptideFragInfo() {
        return itsCTermPepFragMap;
    }

    public Vector getGlycoPeptideFragInfo() {
        return itsGlycoPepFragVector;
    }
    
    /**
     * Get Fragment Search URL
     * @param theSearchResultItemID
     * @param theGalmetiaID
     * @param theOtherGalmetiaMass mass of the galmetia on the other glycosylation site, or 0
     * @return URL String
     * @throws Exception
     */
    private String getFragSearchURL(int theSearchResultItemID, String theGalmetiaID, double theOtherGalmetiaMass) throws Exception{
    	String aURLStr = "";
    	//fragment search parameters
		int aIonMode = itsStandardSearchParameters.getSelectedIonMode();
		int aAdductType = itsStandardSearchParameters.getAdductType();
		double aAdductMass = itsStandardSearchParameters.getAdductMass();
		String aPeptideSequence = itsPepInfo.getSequence();
		float aPeptideMass = (float)itsPepInfo.getPeptideMass();
		// The other site's galmetia is added to the peptide mass as a condensation: the galmetia mass
		// minus water (18.0106). For example, peptide 1000.0 with a 1500.0 galmetia gives 2481.9894,
		// before rounding to float.
		if (theOtherGalmetiaMass > 0) {
			// add the other galmetia's mass minus water
			aPeptideMass = (float)(aPeptideMass + (theOtherGalmetiaMass - 18.01059913635254));
		}
		// The reducing terminal is sent as the text of the float mass, so it carries the same
		// float rounding as aPeptideMass.
		String aSelReducingTerminal = aPeptideMass+"";
		int aSelectedProfileNo = itsProfileNum;
		int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
		
		int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(theSearchResultItemID);
		
		String aUserDefAdductCombinationStr = "";
		if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()
				&& itsStandardSearchParameters.getUserDefAdductCombinationData() != null) {
			aUserDefAdductCombinationStr = itsStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
		}
		
		String aChargeState = itsStandardSearchParameters.getSelectedChargedItem();
		// The galmetia ID passed in is replaced with the one looked up from the search result item
		// ID, so the argument value is never used in the URL.
		theGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theSearchResultItemID);
        aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo,
        		theGalmetiaID, itsSG, itsSC, itsGG, itsCG, itsLinear,
				aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass,
				aPeptideSequence, aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);
        
        Debug.println(aURLStr);
        return aURLStr;
    }
    
    private FragmentInfoDetail getLinearFragments(FragmentInfoDetail theFragmentInfoDetail){
		  // A null detail is passed back unchanged, since there is nothing to filter.
		  if(theFragmentInfoDetail ==null){
			  return theFragmentInfoDetail;
		  }
		  // This copy is iterated while the original drawing vector is cleared and refilled below.
		  Vector aCrossRingDrawingVector = new Vector(theFragmentInfoDetail.itsCrossRingDrawingVector);
		  Vector aCrossRingDataVector = new Vector();
		  Vector aCrossRingVector = new Vector();
		  Vector aFragVector = new Vector();
		  int aCount = 0;
		  // The drawing vector and this cross-ring vector are read with the same index, so they
		  // must line up entry for entry.
		  Vector aActualCrossRingVector = theFragmentInfoDetail.getCrossRingVector();
		  // keep only the linear cross-ring fragments and renumber them
		  for(int i =0 ; i < aCrossRingDrawingVector.size() ; i++){
				 if(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingFragmentInfo){
					 CrossRingFragmentInfo aCrossRingFragmentInfo=null;
					  aFragVector = (Vector)aActualCrossRingVector.get(i);
					  aCrossRingFragmentInfo = (CrossRingFragmentInfo)aCrossRingDrawingVector.get(i);
					  if(((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(i)).itsIsLinear ==1){
					  aCrossRingDataVector.addElement(aCrossRingFragmentInfo);
					  aCount = aCount + 1;
					  // The first element of each kept fragment row is renumbered 1, 2, 3… in the
					  // order kept, so the numbering has no gaps after non-linear entries are
					  // dropped. The rows are changed in place.
					  aFragVector.set(0, (aCount)+"");
					  aCrossRingVector.addElement(aFragVector);
				  }
				}
				 if(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingGlycosidicFragmentInfo){
					 CrossRingGlycosidicFragmentInfo aCrossRingFragmentInfo=null;
					  aFragVector = (Vector)aActualCrossRingVector.get(i);
					  aCrossRingFragmentInfo = (CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.get(i);
					  if(((CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.elementAt(i)).itsCRIsLinear ==1){
					  aCrossRingDataVector.addElement(aCrossRingFragmentInfo);
					  aCount = aCount + 1;
					  aFragVector.set(0, (aCount)+"");
					  aCrossRingVector.addElement(aFragVector);
				 }
				}
		   }
		  if(theFragmentInfoDetail.itsCrossRingDrawingVector.size() > 0){
			  theFragmentInfoDetail.itsCrossRingDrawingVector.removeAllElements();
		  }
		  theFragmentInfoDetail.itsCrossRingDrawingVector.addAll(aCrossRingDataVector);
		  theFragmentInfoDetail.setCrossRingVector(aCrossRingVector);
		  return theFragmentInfoDetail;
	  }
    
}
    
    //end of nested class
    

    public int getSearchType() {
        return itsSearchType;
    }

    public void setSearchType(int theSearchType) {
        itsSearchType = theSearchType;
    }
    
    /**
	 * Get Galmetia search results with top ranked per profile
	 * 
	 * @param theProfileNo
	 * @param theRankUpto
	 * @return map of top ranked glycans
	 */
	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theRankUpto){
    	// The ranking is done entirely by the galmetia module; this only passes the profile number
    	// and rank limit through.
    	return itsTopFrame.getGalmetiaModule().getTopRankedGlycansProfileNoMap(theProfileNo, theRankUpto);
     }
	
	/**
	 * Profile names are joined with ", " after the first one; the leading space before the first
	 * name is trimmed off when the message is built.
	 */
	private void showErrorLogForGSearch(List theListOfQuantitationNodesList, int theSelectedNodeNumber){
		String aRelatedProfileNameStr = "";
		Iterator aIterator = theListOfQuantitationNodesList.iterator();
		while (aIterator.hasNext()){
			int aPrfileNo = (Integer) aIterator.next();
			if (!aRelatedProfileNameStr.isEmpty()){
				aRelatedProfileNameStr = aRelatedProfileNameStr +", "+ ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
			}else {
				aRelatedProfileNameStr = aRelatedProfileNameStr +" "+ ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
			}
		}
		String aSelectedNodeName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theSelectedNodeNumber);
		String aMessage = MSGBundle.getValue("GALMETIA_SEARCH_COND_1") + aSelectedNodeName+ 
				MSGBundle.getValue("GALMETIA_SEARCH_COND_2") + "\"" + aRelatedProfileNameStr.toString().trim() +"\".\n"+ MSGBundle.getValue("GALMETIA_SEARCH_COND_3") 
				+"\""+ aRelatedProfileNameStr.toString().trim() +"\""+ MSGBundle.getValue("GALMETIA_SEARCH_COND_4");
		
		JOptionPane.showMessageDialog(itsTopFrame,
				aMessage,PApplication.APP_TITLE,
				JOptionPane.ERROR_MESSAGE);
		
		// To set the normal cursor after closing the dialog.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		(TopFrame.ACTIVE_FRAME).getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	/**
	* Saves the process ID on a background thread while a progress bar
	* dialog is shown.
	*/
	public void saveProcessIDByThread(final double  theProcessID, final int theErrorCodeNo, final String theErrorMsg) {
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(
				itsTopFrame, "Galmetia Search", MenuBundle.getValue("MESSAGE_LBL"));
		// The user cannot stop or close the dialog while the save runs.
		aProgBar.disableStopOrCloseButton();
		
		Thread aThread = new Thread() {
			@Override
			public void run() {
				System.out.println("GalmetiaManager.saveProcessIDByThread(...).new Thread() {...}.run()>>>>>>>>>>>>>>>>>>");
				saveProcessID(theProcessID, theErrorCodeNo, theErrorMsg, aProgBar);
				// The worker closes the dialog itself when saving ends, and only if it is still
				// showing.
				if (aProgBar.isVisible())
					aProgBar.dispose();
			}
		};
		aThread.start();
		// The dialog is shown after the thread starts, so the save runs while the dialog is up.
		aProgBar.showSGProgressBarDlg();
	}

}

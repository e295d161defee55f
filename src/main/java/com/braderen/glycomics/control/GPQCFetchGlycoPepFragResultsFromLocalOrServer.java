/*
 * Collects a fragment detail for each galmetia of a glycopeptide, then derives peptide and
 * glycopeptide fragments from those details when run as a Runnable. When fragments were not
 * supplied, execute first fetches each galmetia's detail through the GPQC manager, using a
 * fragment search URL built from the selected results row and the search parameters. Then, for
 * every galmetia, the simulation URL is requested, and either its parsed response or the existing
 * detail is kept. The filled array feeds a GPQCGlycoPeptideFragmentGenerator, whose N-terminal,
 * C-terminal and glycopeptide results are stored in fields for the getters. The progress dialog is
 * checked before fetching and may be closed at the end.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.Debug;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Runnable that gathers galmetia fragments, either fetched per galmetia or parsed from the simulation
 * URL, then builds N-terminal, C-terminal and glycopeptide fragments from them. Results are read
 * through the getters after run() returns.
 */
public class GPQCFetchGlycoPepFragResultsFromLocalOrServer implements Runnable
{
	/**
	 * Only stores its arguments, so no request or parsing happens until run.
	 */
	public GPQCFetchGlycoPepFragResultsFromLocalOrServer(String theSimURL, String theOutputFilePath,FragmentInfoDetail theObj[],
			SGProgressBarDlg theSGProgressBarDlg, String thePepSequence, double[] theGlyMassArr,
			int[] theGSiteArr, String[] theGalmetiaIDArray,List theProfileGalmetiaIDList, boolean theIsFragmentExist, TopFrame theTopFrame,
			StandardSearchParameters theStandardSearchParameters, double thePeptideMass, int theSG, int theSC, int theGG, int theCG, int theLinear)
	{
		aSimURL	= theSimURL;
		aOutputFilePath	= theOutputFilePath;
		aSGProgressBarDlg = theSGProgressBarDlg;
		itsPeptideSequence = thePepSequence;
		itsGalmetiaMassArray = theGlyMassArr;
		itsGSiteArr = theGSiteArr;
		itsGalmetiaIDArray = theGalmetiaIDArray;
		itsProfileGalmetiaIDList = theProfileGalmetiaIDList;
		aObj = theObj;
		isFragmentExist = theIsFragmentExist;
		itsTopFrame = theTopFrame;
		itsStandardSearchParameters = theStandardSearchParameters;
		itsPeptideMass = thePeptideMass;
		itsSG = theSG;
		itsSC = theSC;
		itsGG = theGG;
		itsCG = theCG;
		itsLinear = theLinear;

		// The five integer flags reach every fragment request unchanged, but saving all fragments
		// is allowed only when each one of them equals 1.
		if(itsSG== 1 && itsSC== 1 && itsGG== 1 && itsCG== 1 && itsLinear== 1)
			isAllFragAvailableToSave = true;
		else
			isAllFragAvailableToSave = false;
	}

	/**
	 * Runs the whole sequence on the calling thread, so the getters hold results once this
	 * returns.
	 */
	public void run()
	{
		execute();
	}

	private void execute()
	{
		if(!isFragmentExist)
		{
			// If the dialog already reports option 1 or 2, run ends here. Nothing is fetched,
			// every getter keeps returning null, and the dialog is left open.
			if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
				return;

			aObj = getGalmetiaFragmentsFromServer();	

			if(aObj == null) return;

			// Both fields now refer to the same array, so the per-galmetia writes in
			// generateGalmetiaFragments also change aObj.
			aFragmentInfoDetail = aObj;
		}
		else
		{
			// With fragments already supplied, this array starts empty and is filled per galmetia by
			// generateGalmetiaFragments from aObj or from the parsed response.
			aFragmentInfoDetail = new FragmentInfoDetail[aObj.length];
		}

		generateGalmetiaFragments();

		// A failed request returns with the fragment array null, as a failed fetch does.
		if(aFragmentInfoDetail == null) return;


		int aIONMode = itsStandardSearchParameters.getSelectedIonMode();



		// The generator reads the galmetia fragment array, so it must be built after
		// generateGalmetiaFragments has filled it.
		itsGlycoPeptideFragmentGenerator = new GPQCGlycoPeptideFragmentGenerator(itsStandardSearchParameters, itsGalmetiaMassArray, aIONMode, getGalmetiaFragInfoArray(), itsGSiteArr, itsPeptideSequence, null,  itsPeptideMass) ;


		// Both steps only read from the generator built above, and the dialog is handled only
		// after all results are stored.
		generatePeptideFragments();
		generateGlycopeptideFragments();
		disposeProgressBar();
	}
	
	private FragmentInfoDetail[] getGalmetiaFragmentsFromServer() {

		try{
			// Each slot matches the same index of the galmetia ID array, and the loop covers every
			// ID.
			FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];
			for(int aI = 0; aI < itsGalmetiaIDArray.length; aI++){
				
				// The profile list is indexed in step with the galmetia ID array, so it needs at
				// least as many entries; a shorter list throws, and the whole fetch returns null.
				int aSearchResultItemID = (int)itsProfileGalmetiaIDList.get(aI);
				
				// Only the first two sites see each other's galmetia. With two or more profile
				// IDs, index 0 takes the mass of entry 1 and index 1 the mass of entry 0. Index 2
				// and beyond, and a one-entry list, keep 0, which getFragSearchURL then ignores.
				double aOtherGalmetiaMass = 0;
				if(itsProfileGalmetiaIDList.size()>1){
					
					if(aI==0){
						int aSecondGSiteItemID = (int) itsProfileGalmetiaIDList.get(aI+1);
						aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
					}
					else if(aI==1){
						int aFirstGSiteItemID = (int) itsProfileGalmetiaIDList.get(aI-1);
						aOtherGalmetiaMass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);
					}
				}
				
				// A negative item ID marks a site without a galmetia. It gets an empty detail, as a
				// peptide without galmetias does, instead of failing the fetch.
				if(aSearchResultItemID > -1){
					aFragmentInfoDetail[aI] = itsTopFrame.getGPQCManager().getFragmentInfoDetailofGalmetia(itsGalmetiaIDArray[aI], 
							aSearchResultItemID,itsSG,itsSC,itsGG,itsCG,itsLinear,
							isAllFragAvailableToSave,getFragSearchURL(aSearchResultItemID, itsGalmetiaIDArray[aI], aOtherGalmetiaMass),aSGProgressBarDlg);
				}
				else
					aFragmentInfoDetail[aI] = new FragmentInfoDetail();
			}
			
			return aFragmentInfoDetail;
		}
		catch(Exception theEx){
			// Any failure, even for a single galmetia, discards every detail fetched so far, and
			// execute then stops without generating anything.
			theEx.printStackTrace();
			return null;
		}
	
	}

	private void generateGalmetiaFragments(){
		try{


			// When fragments were fetched, aObj has one entry per galmetia ID, so this loop covers
			// the same count.
			for(int aI = 0; aI < aObj.length; aI++)
			{

				// A fresh connection is opened for each galmetia, so the simulation URL is requested
				// aObj.length times.
				URL aURL = new URL(aSimURL);
				InputStream aInput = null;
				URLConnection aCon = null;


				if(ServerInfo.IS_HTTPS_PROTOCOL)
				{
					aCon = (HttpsURLConnection)aURL.openConnection();
					((HttpsURLConnection) aCon).setHostnameVerifier(new CustomHostnameVerifier());
					aInput = aCon.getInputStream();
				}
				else
				{
					aCon = aURL.openConnection();
					aInput = aCon.getInputStream();
				}

				// getContentLength gives 0 for an empty body and -1 when the length is unknown, so
				// an unknown length still goes to the parser. On an empty body the existing detail
				// is kept. When itsSC and itsCG are both 0 and itsLinear is 1, that detail is also
				// trimmed to its linear cross-ring entries.
				if(aCon.getContentLength()==0){
					aFragmentInfoDetail[aI] = aObj[aI];
					if(itsSC==0 && itsCG==0 && itsLinear==1)
						aFragmentInfoDetail[aI] = getLinearFragments(aFragmentInfoDetail[aI]);

				}
				else{
					FragmentParser aFragmentParserObj = new FragmentParser();

					try
					{
						// A parse exception is only printed. The slot keeps its previous value and
						// the loop moves on. That value is null when fragments were supplied, or
						// the fetched detail otherwise.
						aFragmentInfoDetail[aI]	= aFragmentParserObj.parse(aInput);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					// A parser error shows a modal message but neither stops the loop nor clears
					// the array. The ACT_EXPIRD_MSG code gets a panel from the galmetia manager,
					// and any other code is looked up in MSGBundle.
					if(aFragmentParserObj.getIsError())
					{
						String aErrorMsg = aFragmentParserObj.getErrorMsg();
						if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")){
							JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
							JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
						}
						else{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg),
									PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						}
					}
				}

			}
		}
		catch (Exception theEx) {
			// A failure outside parsing, such as a malformed URL or a connection error, nulls the
			// whole array, and execute checks for that to stop.
			theEx.printStackTrace();
			aFragmentInfoDetail = null;
		}

	}

	/**
	 * Needs the generator set in execute. The N- and C-terminal maps are each generated from it
	 * separately.
	 */
	private void generatePeptideFragments()
	{
		itsNTermPepFragMap	= itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
		itsCTermPepFragMap	= itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
	}

	private void generateGlycopeptideFragments()
	{
		itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
	}



	private void disposeProgressBar()
	{
		// The bar is set finite only when galmetia fragments were produced; it is closed only if the
		// dialog's check box is selected.
		if(aFragmentInfoDetail !=null)
			aSGProgressBarDlg.setProgressBarFinite();

		if(aSGProgressBarDlg.getIsCheckBoxSelected())
		{
			aSGProgressBarDlg.dispose();
		}

	}

	/**
	 * Null until execute assigns it, and again after a failed connection. Otherwise entries can be
	 * null where parsing failed on supplied fragments.
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfoArray()
	{
		return aFragmentInfoDetail;
	}

	/**
	 * These three results stay null unless run went through to the end.
	 */
	public Map getNTermPeptideFragInfo()
	{
		return itsNTermPepFragMap;
	}

	public Map getCTermPeptideFragInfo()
	{
		return itsCTermPepFragMap;
	}

	public Vector getGlycoPeptideFragInfo()
	{
		return itsGlycoPepFragVector;
	}
	
	/**
	 * Builds the request from the selected row of whichever results panel exists, and the score
	 * panel wins when both do. With neither panel, the row stays -1, the sequence stays empty and
	 * the mass stays -1.
	 */
	private String getFragSearchURL(int theSearchResultItemID, String theGalmetiaID, double theOtherGalmetiaMass) throws Exception{

		String aURLStr = "";

		int aIonMode = itsStandardSearchParameters.getSelectedIonMode();
		int aAdductType = itsStandardSearchParameters.getAdductType();
		double aAdductMass = itsStandardSearchParameters.getAdductMass();

		int aSelRow = -1;
		if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null){
			aSelRow = TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
		}
		else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null){
			aSelRow = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
		}

		String aPeptideSequence = "";
		float aPeptideMass = -1;
		if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null){
			aPeptideSequence = (String)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().
					getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX);
			aPeptideMass = ((Double)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().
					getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_MASS_COL_INDEX)).floatValue();
		}

		else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null){
			aPeptideSequence = (String)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().
					getValueAt(aSelRow, 5);
			// On the LCMS panel the mass is not taken from the table. It comes from the GPQC
			// module's peptide info for the ID read from column 15.
			int aProfilePepID = (int)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().
					getValueAt(aSelRow, 15);
			GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
			aPeptideMass = (float) aGPQCPeptideInfo.getPeptideMass();
		}

		// add the galmetia of the other site, less one water
		if(theOtherGalmetiaMass>0){
			// The mass is kept as a float, so the value sent carries float precision. Example:
			// peptide 1000.0 plus other galmetia 892.317 gives 1874.298 (892.317 − 18.0106 + 1000).
			aPeptideMass += (theOtherGalmetiaMass-18.01059913635254); 
		}

		// The reducing-terminal value is the same float mass as text, for example 1000.0f becomes
		// "1000.0". The float itself is also passed separately.
		String aSelReducingTerminal = (aPeptideMass)+"";
		int aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();
		int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);

		int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().
				getIncludeDerivative(theSearchResultItemID);

		String aUserDefAdductCombinationStr = "";
		if(itsStandardSearchParameters.isUserDefAdductCombinationForSearch() &&
				itsStandardSearchParameters.getUserDefAdductCombinationData()!=null){
			aUserDefAdductCombinationStr = itsStandardSearchParameters.getUserDefAdductCombinationData().
					getParseableAdductString();
		}
		String aChargeState = itsStandardSearchParameters.getSelectedChargedItem();
		
		// The passed galmetia ID is replaced by the one looked up from the item ID, so the argument
		// never reaches the URL.
		theGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theSearchResultItemID);
	
		// The flags, ion mode, adduct settings and charge state go to the server info object
		// unchanged, and it assembles the final string.
		aURLStr	=  itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, theGalmetiaID, 
				itsSG, itsSC, itsGG, itsCG, itsLinear,
				aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence,aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);

		Debug.println(aURLStr);

		return aURLStr;
	}
	
	/**
	 * Keeps only entries whose linear flag is 1, walking the drawing vector and the cross-ring
	 * vector in parallel by index, so the cross-ring vector must be at least as long. Entries of
	 * any other type are dropped. Kept rows are renumbered in order by overwriting their first
	 * element. For drawing entries flagged 1, 0, 1, the first and third rows become "1" and "2".
	 * Rows are changed in place and both vectors of the passed detail are replaced, so the same
	 * object comes back modified.
	 */
	private FragmentInfoDetail getLinearFragments(FragmentInfoDetail theFragmentInfoDetail){

		if(theFragmentInfoDetail==null)
			return theFragmentInfoDetail;

		// Iterating over a copy lets the original drawing vector be cleared and refilled below
		// without disturbing the loop.
		Vector aCrossRingDrawingVector = new Vector(theFragmentInfoDetail.itsCrossRingDrawingVector);
		Vector aCrossRingDataVector = new Vector();

		Vector aCrossRingVector = new Vector();
		Vector aActualCrossRingVector = theFragmentInfoDetail.getCrossRingVector();

		int aCount = 0;

		for(int aI=0;aI<aCrossRingDrawingVector.size();aI++){

			if(aCrossRingDrawingVector.elementAt(aI) instanceof CrossRingFragmentInfo){
				final Vector aFragVector = (Vector)aActualCrossRingVector.get(aI);

				final CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo) aCrossRingDrawingVector.get(aI);
				if(((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(aI)).itsIsLinear==1){

					aCrossRingDataVector.addElement(aCrossRingFragmentInfo);

					aCount++;
					aFragVector.set(0, aCount+"");

					aCrossRingVector.addElement(aFragVector);
				}

			}
			if(aCrossRingDrawingVector.elementAt(aI) instanceof CrossRingGlycosidicFragmentInfo){
				final Vector aFragVector = (Vector)aActualCrossRingVector.get(aI);
				final CrossRingGlycosidicFragmentInfo aCrossRingFragmentInfo = (CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector.get(aI);
				if(((CrossRingGlycosidicFragmentInfo)aCrossRingDrawingVector.elementAt(aI)).itsCRIsLinear==1){
					aCrossRingDataVector.addElement(aCrossRingFragmentInfo);

					aCount++;
					aFragVector.set(0, aCount+"");

					aCrossRingVector.addElement(aFragVector);
				}
			}

		}


		if(theFragmentInfoDetail.itsCrossRingDrawingVector.size()>0)
			theFragmentInfoDetail.itsCrossRingDrawingVector.removeAllElements();

		theFragmentInfoDetail.itsCrossRingDrawingVector.addAll(aCrossRingDataVector);

		theFragmentInfoDetail.setCrossRingVector(aCrossRingVector);

		return theFragmentInfoDetail;
	}

	/**
	 * Result array of galmetia details, which is the same array object as aObj after a server
	 * fetch.
	 */
	FragmentInfoDetail[] aFragmentInfoDetail;
	/**
	 * Details supplied by the caller, or the fetched ones. Its length sets how many times the
	 * simulation URL is requested.
	 */
	FragmentInfoDetail[] aObj;
	String	aSimURL;
	SGProgressBarDlg aSGProgressBarDlg;
	String aOutputFilePath;
	String itsPeptideSequence = "";
	double[] itsGalmetiaMassArray;
	int[] itsGSiteArr;
	GPQCGlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
	Map itsNTermPepFragMap;
	Map itsCTermPepFragMap;
	Vector itsGlycoPepFragVector;
	String[] itsGalmetiaIDArray = null;
	List itsProfileGalmetiaIDList = null;
	/**
	 * Chooses the path in execute: true uses aObj as supplied, and false fetches details first.
	 */
	private boolean isFragmentExist;

	TopFrame itsTopFrame;
	private StandardSearchParameters itsStandardSearchParameters;
	private double itsPeptideMass = 0d;
	/**
	 * Forwarded unchanged to each fragment request. itsSC, itsCG and itsLinear also decide whether
	 * getLinearFragments runs on an empty response.
	 */
	private int itsSG, itsSC, itsGG, itsCG, itsLinear;
	/**
	 * The constructor always overwrites this default from the five flags.
	 */
	private boolean isAllFragAvailableToSave = true;	

}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Fragment-name checks for glycosidic, cross-ring and glycosidic-glycosidic fragments,
 * together with a nested runnable that loads search settings and starts the annotation work.
 */
public class MSAnnotationPanel extends ProductMSAnnotationPanel
{
	private ProductTopFrame itsTopFrame;	
	private Map itsDrawPeptideDlgMap;
	private SGProgressBarDlg itsSGProgressBarDlg;
	
	//GPQC fragmentation
	private boolean isFor_GPQCSearchType = false;
	private String itsSelectedAdductName = "";
	private int itsUserDefChargeState = 0;
	List itsAdductDataList = null;
	
	//Query related
	private boolean isItsGenerateReport = false;
	private int itsProfileIDforReport = 0;
	private StandardSearchParameters itsSearchParameters = null;
	
	
	public class SGGlycoPeptideFetchResults implements Runnable
	{
		SGProgressBarDlg itsSGProgressBarDlg;
		List itsMbYZList;
		List itsIntensityList;	
		List itsChargeStatePerMZList;
		GlycoPeptideSearchParameters itsParams = null;
		
		int itsIonMode = 0;
		int itsProductIonChargeState = 0;
		
		int itsDerivatizationMode = 1;
		
		double aToleranceVal = 0;
		float aPeakTolerance = 0;
		StandardSearchParameters aStandardSearchParameters = null;
		int itsSelectedIonMode = 0;
		int itsPeakTolUnit;
		
		int itsProfileNo = 0;
		private double itsMaxIntensity = 0.0;
		
		public SGGlycoPeptideFetchResults(List theMbyZList,List theIntensityList,List theChargeStatePerMZList, SGProgressBarDlg theSGProgressBarDlg)
		{
			this.itsMbYZList = theMbyZList;
			this.itsIntensityList = theIntensityList;
			this.itsChargeStatePerMZList = theChargeStatePerMZList;
			// Throws if the intensity list is empty, and the cast assumes it holds Double values.
			this.itsMaxIntensity = (Double)Collections.max(theIntensityList);
			this.itsSGProgressBarDlg = theSGProgressBarDlg;
			// Reads from the outer panel, so the runnable can only be built from a panel whose top
			// frame is set.
			this.itsProfileNo = itsTopFrame.getSelectedProfileNo();
			
			int aSearchType = 0;
			// When a report is generated, the stored profile and parameters are used instead of
			// the node selected in the tree.
			if (isItsGenerateReport == true)
			{
				aSearchType = ManagerFactory.getGalmetiaManager().getParamType(itsProfileIDforReport);
				aStandardSearchParameters = itsSearchParameters;
			}
			else
				aSearchType = itsTopFrame.getSearchTypeOnSelectedProfileNode();
			
			if (isFor_GPQCSearchType)
			{
				int aProfileNo = itsProfileNo;
				if (isItsGenerateReport)
					aProfileNo = itsProfileIDforReport;
				else
					aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, 4);
				
				// ion mode 1 is negative
				if(aStandardSearchParameters.getSelectedIonMode() == 1)
					this.itsIonMode = -1;
				else
					this.itsIonMode = +1;
				
				this.itsSelectedIonMode = aStandardSearchParameters.getSelectedIonMode();
				itsAdductDataList = aStandardSearchParameters.getAdductDataList();
				itsSelectedAdductName = aStandardSearchParameters.getSelectedAdduct();
				itsUserDefChargeState = aStandardSearchParameters.getUserDefAdductCombinationChargeState();
				
				this.itsProductIonChargeState = aStandardSearchParameters.getProductChargeState();		
				if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
				{
					// The highest charge seen across the peaks replaces the configured product
					// charge; going through toString and Double accepts any numeric element type.
					String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
					int aMaxCharge = (new Double(aMaxChargeStateStr)).intValue();
					itsProductIonChargeState = aMaxCharge;
				}
				
				this.aToleranceVal = aStandardSearchParameters.getPeakTolerance();
				this.aPeakTolerance = (float)aToleranceVal;
				itsPeakTolUnit = aStandardSearchParameters.getPeak_Error_Tol_Unit();
				
			}
			else
			{
				itsParams = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
				this.itsIonMode =  itsParams.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")) ? -1: +1;
				// Maps the ion mode name onto the numeric code used above, where 1 is negative and
				// 2 positive.
				this.itsSelectedIonMode = itsParams.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")) ? 1: 2;
				itsAdductDataList = itsParams.getAdductDataList();
				itsUserDefChargeState = itsParams.getUserDefAdductCombinationChargeState();
				itsSelectedAdductName = itsParams.getSelectedAdduct();
				this.itsProductIonChargeState = new Integer(itsParams.getProductChargeState());	
				if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
				{
					String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
					int aMaxCharge = (new Double(aMaxChargeStateStr)).intValue();
					itsProductIonChargeState = aMaxCharge;
				}
				
				this.aToleranceVal = itsParams.getPeakErrTolerance();
				this.aPeakTolerance = (float)aToleranceVal;
				itsPeakTolUnit = itsParams.getPeak_Error_Tol_Unit();
			}
			
			// A charge of zero is raised to 1 so that later division by charge stays defined.
			if(itsProductIonChargeState == 0)
				itsProductIonChargeState = 1;
			
			// Replaces the outer panel's map, so each new run starts with no drawn peptide
			// dialogs.
			itsDrawPeptideDlgMap = new LinkedHashMap();	
		}
		
		@Override
		public void run()
		{
			execute();
		}
	
	}
	
	public boolean checkGlycosidicFrag(String theFragName, String theFragType)
	{
		if(theFragName.length() > 0)
		{
			if (theFragName.charAt(0) == 'B' || theFragName.charAt(0) == 'C' || theFragName.charAt(0) == 'Y'|| theFragName.charAt(0) == 'Z')	
			{
				// StringTokenizer treats "</sub>" as a set of single delimiter characters, not as
				// a whole tag, so the count is of runs of text between any of those characters.
				StringTokenizer aSt = new StringTokenizer(theFragName, "</sub>");
				int aSubTagCount = aSt.countTokens();
				
				// A name passes only when it splits into two or three tokens; "All" accepts any of
				// B, C, Y or Z, otherwise the first letter must equal the first letter of the
				// requested type.
				if (theFragType.equals("All") && (aSubTagCount == 2 || aSubTagCount == 3))
					return true;
				else if ((theFragName.charAt(0) == theFragType.charAt(0)) && (aSubTagCount == 2 || aSubTagCount == 3))
					return true;
				else
					return false;
			}
			else
			{
				return false;
			}
		}
		else
			return false;
	}
	
	public boolean checkCrossRingFrag(String theFragName, String theFragType)
	{
		// The name must be longer than 15 characters, so reading index 14 can never go out of
		// range.
		if(theFragName.length() > 15)
		{
			// the fragment letter sits at index 14, after the leading markup
			if (theFragName.charAt(14) == 'A' || theFragName.charAt(14) == 'X')	
			{
				// Delimiters are the single characters of "</supb>", so superscript and subscript
				// markup both split the name; three or four tokens are accepted.
				StringTokenizer aSt = new StringTokenizer(theFragName, "</supb>");
				int aSubTagCount = aSt.countTokens();
				
				if (theFragType.equals("All") && (aSubTagCount == 3 || aSubTagCount == 4))
					return true;
				else if((theFragName.charAt(14) == theFragType.charAt(0)) && (aSubTagCount == 3 || aSubTagCount == 4))
					return true;
				else 
					return false;
			}
			else
			{
				return false;
			}
		}
		else
			return false;
	}
	
	
	public boolean checkGlycosidicGlycosidicFrag(String theFragName, String theFragType) 
	{
		// The second test is always true once ">/" is found, so only the ">/" separator decides.
		if(theFragName.indexOf(">/") > -1 && theFragName.indexOf("/") > -1)
		{
			// The first part keeps the '>' before the slash; the second part starts after ">/" and
			// drops the last character of the name.
			String aFirstGlyco = theFragName.substring(0,theFragName.indexOf(">/") + 1);
			String aSecondGlyco = theFragName.substring(theFragName.indexOf(">/") + 2, theFragName.length() - 1);
			
			String aFirstFragType = "";
			String aSecondFragType = "";
			
			if(theFragType.equals("All"))
			{
				aFirstFragType = "All";
				aSecondFragType = "All";
			}
			else
			{
				// A non-"All" type is read as "X/Y": index 0 is the first fragment letter and
				// index 2 the second, so the type needs at least three characters.
				aFirstFragType = ((Character)theFragType.charAt(0)).toString();
				aSecondFragType = ((Character)theFragType.charAt(2)).toString();
			}
			
			boolean aResultFirst = checkGlycosidicFrag(aFirstGlyco,aFirstFragType);
			
			boolean aResultSecond = checkGlycosidicFrag(aSecondGlyco,aSecondFragType);
			
			if(aResultFirst && aResultSecond)
				return true;
			else
				return false;
		}
		else
		return false;
	}
	
	public boolean chcekGlycoCrossFrag(String theFragName, String theFragType) 
    {
		// The type must contain a slash or be "All"; the cross-ring part comes before ">/" and the
		// glycosidic part after it.
		if(theFragName.indexOf(">/") > -1 && (theFragType.indexOf("/") > -1 || theFragType.equals("All")))
		{
			String aCross = theFragName.substring(0,theFragName.indexOf(">/") + 1);
			String aGlyco = theFragName.substring(theFragName.indexOf(">/") + 2, theFragName.length() - 1);
			
			String aCrossFragType = "";
			String aGlycoFragType = "";
			
			if(theFragType.equals("All"))
			{
				aCrossFragType = "All";
				aGlycoFragType = "All";
			}
			else
			{
				aCrossFragType = ((Character)theFragType.charAt(0)).toString();
				aGlycoFragType = ((Character)theFragType.charAt(2)).toString();
			}
			
			boolean aResultCross = checkCrossRingFrag(aCross,aCrossFragType);
			
			boolean aResultGlyco = checkGlycosidicFrag(aGlyco,aGlycoFragType);
			
			if(aResultGlyco && aResultCross)
				return true;
			else
				return false;
		}
		else
		return false;
    }
	
}

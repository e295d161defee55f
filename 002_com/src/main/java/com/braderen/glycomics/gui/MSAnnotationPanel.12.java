package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MSAnnotationPanel extends ProductMSAnnotationPanel
{

  private Map itsMbyZFragObjMap;
  LinkedHashMap itsFragIntensityMap;
  LinkedHashMap itsMatchedFragDeconv_MZ_Mass_Map;
  private Map itsDrawGlycoPeptideDlgMap;
  private LinkedHashSet itsBFragSet = new LinkedHashSet();
  private LinkedHashSet itsCFragSet = new LinkedHashSet();
  private LinkedHashSet itsYFragSet = new LinkedHashSet();
  private LinkedHashSet itsZFragSet = new LinkedHashSet();
  private LinkedHashSet itsAFragSet = new LinkedHashSet();
  private LinkedHashSet itsXFragSet = new LinkedHashSet();
  private LinkedHashSet itsZZFragSet = new LinkedHashSet();
  private LinkedHashSet itsYYFragSet = new LinkedHashSet();
  private LinkedHashSet itsYBFragSet = new LinkedHashSet();
  private LinkedHashSet itsCZFragSet = new LinkedHashSet();
  private LinkedHashSet itsYZFragSet = new LinkedHashSet();
  private LinkedHashSet itsBZFragSet = new LinkedHashSet();
  private LinkedHashSet itsCYFragSet = new LinkedHashSet();
  private LinkedHashSet itsAYFragSet = new LinkedHashSet();
  private LinkedHashSet itsAZFragSet = new LinkedHashSet();
  private LinkedHashSet itsXYFragSet = new LinkedHashSet();
  private LinkedHashSet itsXZFragSet = new LinkedHashSet();
  private LinkedHashSet itsXBFragSet = new LinkedHashSet();

  private Vector itsNTerminalVector = null;
  private Vector itsCTerminalVector = null;
  private String[] itsGalmetiaIdArray;
  private Map itsGlyPepGSitePosMap;
  private boolean isFor_GPQCSearchType = false;
  List itsAdductDataList = null;

	/**
	 * Sort order for fragment rows, ascending by the m/z value at index 2.
	 */
	private class VectorMZComparator implements Comparator
	{
		public VectorMZComparator()
		{
    	}

		public int compare(Object theObj1,Object theObj2)
		{
			Vector aFirstVector = (Vector)theObj1;
			Vector aSecondVector = (Vector)theObj2;

			// Orders fragment rows by the m/z stored at index 2, parsed as a Double. Every element
			// must be a Vector whose third entry parses as a number.
			if(new Double(aFirstVector.get(2).toString()) > new Double(aSecondVector.get(2).toString()))
			{
				return 1;
			}
			else if(new Double(aFirstVector.get(2).toString()) < new Double(aSecondVector.get(2).toString()))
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
	 * Holds the search settings used to match glycopeptide fragments against a list of user m/z
	 * values.
	 */
	public class SGGlycoPeptideFetchResults implements Runnable
	{
		List itsMbYZList;
        List itsChargeStatePerMZList;
		int itsProductIonChargeState = 0;
		int itsDerivatizationMode = 1;
		double aToleranceVal = 0.0;
    	float aPeakTolerance = (float)0.0;
    	int itsSelectedIonMode = 0;
    	int itsPeakTolUnit;

		// Matches the glycosidic and cross-ring glycopeptide fragments against the user m/z list
		// for every charge state and adduct; returns the number of distinct matched fragment names.
		private int findForGlycoPeptide(Vector theGlycosidicVector,Vector theCrossRingVector,int aIndex,List theList)
		{
			int aLastIteratedGlyPepCounter;
			int aLastIteratedCrossPepCounter;
			double aMbyZ;
			int aCharge;
			int aAdductIndex;
			int aMatchCount;
			int i;
			int aMbyZCount;
			Set aGlycoPepMatched;
			boolean aGlyPepFlag;
			boolean aGlyCrossFlag;
			String aText;
			Double aDoubleVal;
			Double aDoubleValNew;
			List aFragObjsList;
			List aTempList;
			Vector aVector;
			String aFragmentName;
			Double aUserMbyZVal;
			double aMinVal;
			double aMaxVal;
			double aMinValNew;
			double aMaxValNew;
            String aAdductString;
            String aDoubleOrignalStr;
            String aDoubleStr;

			// Both vectors are sorted by m/z so the scans below can resume from the last matching position
			Collections.sort(theGlycosidicVector,new VectorMZComparator());
			Collections.sort(theCrossRingVector,new VectorMZComparator());
			aMatchCount = 0;
			aGlycoPepMatched = new HashSet();
			DecimalFormat aFormat = new DecimalFormat("#.000");
			// Charges run from 1 to itsProductIonChargeState inclusive. If the charge state is 0
			// or less, no loop body runs and the method returns 0.
			for(aCharge = 1;aCharge <= itsProductIonChargeState;aCharge++)
			{
                for(aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++)
                {
                    AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                    // An adduct is tried only for the charges listed in its charge state list.
                    // Other charge and adduct pairs are skipped entirely.
                    if(aAdductData.getChargeStateList().contains(new Integer(aCharge)))
                    {
                        aAdductString = aAdductData.getAdductName();
                        // The resume positions restart for every charge and adduct pair, because
                        // the computed fragment m/z values change with both.
                        aLastIteratedGlyPepCounter = 0;
                        aLastIteratedCrossPepCounter = 0;
                        for(aMbyZCount = 0;aMbyZCount < itsMbYZList.size();aMbyZCount++)
                        {
                            aText = itsGalmetiaIdArray[aIndex]+"/Pep";
                            aDoubleVal = (Double)itsMbYZList.get(aMbyZCount);
                            // When a per-m/z charge list is present, it is read at the same index
                            // as itsMbYZList, so the two lists must stay parallel. A user m/z is
                            // then matched only at its own charge.
                            if(itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
                            {
                            	int aChargeWithMZ = new Double(itsChargeStatePerMZList.get(aMbyZCount).toString()).intValue();
                            	if(aCharge != aChargeWithMZ)
                            	{
                            		continue;
                            	}
                            }
                            aDoubleOrignalStr = aDoubleVal+"";
                            aDoubleStr = aFormat.format(aDoubleVal);
                            aUserMbyZVal = aDoubleVal;
                            // With tolerance unit 3, the window width is recomputed from each m/z
                            // value. Otherwise the fixed aPeakTolerance is used for every value.
                            if(itsPeakTolUnit == 3)
                            {
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(),(float)aToleranceVal,3);
                            }
                            // The match window is the user m/z plus or minus the tolerance. For
                            // example, 500.0 with a tolerance of 0.5 gives the range 499.5 to
                            // 500.5, with both ends inclusive.
                            aMinVal = aDoubleVal - aPeakTolerance;
                            aMaxVal = aDoubleVal + aPeakTolerance;
                            aMinValNew = 0.0;
                            aMaxValNew = 0.0;

                            // Tolerance window of the next user m/z, used to remember where its scan can start
                            if(aMbyZCount < (itsMbYZList.size() - 1))
                            {
                                aDoubleValNew = (Double)itsMbYZList.get(aMbyZCount + 1);
                                if(itsPeakTolUnit == 3)
                                {
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleValNew.floatValue(),(float)aToleranceVal,3);
                                }
                                aMinValNew = aDoubleValNew - aPeakTolerance;
                                aMaxValNew = aDoubleValNew + aPeakTolerance;
                            }
                            aGlyPepFlag = false;
                            aGlyCrossFlag = false;
                            for(i = aLastIteratedGlyPepCounter;i < theGlycosidicVector.size();i++)
                            {
                                aVector = (Vector)theGlycosidicVector.get(i);
                                aFragObjsList = new ArrayList();
                                if(aVector != null)
                                {
                                    aMbyZ = Double.parseDouble(aVector.get(2).toString());
                                    // Rows are filtered by the integer at index 5 against theList.
                                    // A null theList accepts every row.
                                    if(theList == null || theList.contains(Integer.parseInt(aVector.get(5).toString())))
                                    {
                                        // Matching uses an m/z computed from the mass at index 3
                                        // for the current charge, adduct, ion mode and
                                        // derivatization mode, not the m/z stored at index 2.
                                        aMbyZ = Utility.calculateMZ(Double.parseDouble(aVector.get(3).toString()),aAdductData.getAdductMass(),null,"",0.0F,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());

                                        if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
                                        {
                                            aFragmentName = aVector.get(1).toString();
                                            String aFragName = "";
                                            if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal))
                                            {
                                                // The row is renamed in place with a galmetia and
                                                // peptide suffix, for example "Y1" becomes "Y1
                                                // (G5/Pep)". The indexOf check stops the suffix from
                                                // being added again when the same row matches under
                                                // another charge or adduct.
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aFragObjsList.add(aVector);
                                                // The map is keyed by the user m/z Double and holds
                                                // every fragment row that matched it. The same row
                                                // can appear more than once under one key if it
                                                // matches for several charges or adducts.
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                            }
                                            else
                                            {
                                                aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aTempList.add(aVector);
                                                itsMbyZFragObjMap.remove(aUserMbyZVal);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                            }

                                            // Only distinct fragment names are counted, so the
                                            // returned count ignores repeat matches of the same
                                            // name.
                                            aGlycoPepMatched.add(aFragName);
                                            if(isFor_GPQCSearchType)
                                            {
                                            	// Stores the row position within its own sorted
                                            	// vector. A cross-ring match with the same name
                                            	// later overwrites this value.
                                            	itsDrawGlycoPeptideDlgMap.put(aFragName,new Integer(i));
                                            }

                                            // The intensity key joins the name, the unformatted
                                            // user m/z and the adduct name. The stored value is
                                            // the charge, so a later charge for the same key
                                            // replaces an earlier one.
                                            if(!itsFragIntensityMap.containsKey(aFragName+aDoubleOrignalStr+aAdductString))
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                // The mass and m/z map uses the m/z formatted to
                                                // three decimals, for example 500.12345 becomes
                                                // "500.123". Because the pattern is "#.000", 0.5
                                                // becomes ".500". The old entry is removed first so
                                                // the new one replaces it.
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }
                                            else
                                            {
                                                itsFragIntensityMap.remove(aFragName+aDoubleOrignalStr+aAdductString);
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }

                                            // The galmetia index recorded for a name is always the
                                            // index from the latest call that matched it.
                                            if(!itsGlyPepGSitePosMap.containsKey(aFragName))
                                            {
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex));
                                            }
                                            else
                                            {
                                                itsGlyPepGSitePosMap.remove(aFragName);
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex)); 
                                            }
                                            // The first row that also falls in the next user m/z's
                                            // window becomes the start point for that next scan.
                                            // Rows below this point are skipped for the next
                                            // value.
                                            if(aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aGlyPepFlag)
                                            {
                                                aLastIteratedGlyPepCounter = i;
                                                aGlyPepFlag = true;
                                            }
                                        }
                                        else
                                        {
                                            // Rows are sorted ascending, so once a computed m/z
                                            // exceeds the window, no later row is expected to fit.
                                            // The scan stops here, and this position becomes the
                                            // next start unless one was already set.
                                            if(aMbyZ > aMaxVal && !aGlyPepFlag)
                                            {
                                                aLastIteratedGlyPepCounter = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Cross-ring fragments go through the same windowed scan, using their
                            // own resume position.
                            for(i = aLastIteratedCrossPepCounter;i < theCrossRingVector.size();i++)
                            {
                                aVector = (Vector)theCrossRingVector.get(i);
                                aFragObjsList = new ArrayList();
                                if(aVector != null)
                                {
                                    aMbyZ = Double.parseDouble(aVector.get(2).toString());
                                    if(theList == null || theList.contains(Integer.parseInt(aVector.get(5).toString())))
                                    {
                                        aMbyZ = Utility.calculateMZ(Double.parseDouble(aVector.get(3).toString()),aAdductData.getAdductMass(),null,"",0.0F,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                        String aFragName = "";

                                        if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
                                        {
                                            aFragmentName = aVector.get(1).toString();

                                            if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal))
                                            {
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aFragObjsList.add(aVector);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                            }
                                            else
                                            {
                                                aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aTempList.add(aVector);
                                                itsMbyZFragObjMap.remove(aUserMbyZVal);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                            }

                                            if(isFor_GPQCSearchType)
                                            {
                                            	itsDrawGlycoPeptideDlgMap.put(aFragName,new Integer(i));
                                            }

                                            if(!itsFragIntensityMap.containsKey(aFragName+aDoubleOrignalStr+aAdductString))
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }
                                            else
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }

                                            if(!itsGlyPepGSitePosMap.containsKey(aFragName))
                                            {
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex)); 
                                            }
                                            else
                                            {
                                                itsGlyPepGSitePosMap.remove(aFragName);
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex));
                                            }
                                            aGlycoPepMatched.add(aFragName);
                                            if(aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aGlyCrossFlag)
                                            {
                                                aLastIteratedCrossPepCounter = i;
                                                aGlyCrossFlag = true;
                                            }
                                        }
                                        else
                                        {
                                            if(aMbyZ > aMaxVal && !aGlyCrossFlag)
                                            {
                                                aLastIteratedCrossPepCounter = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
			// Because the set holds names, a fragment matched under several charges, adducts or
			// user m/z values counts once.
			aMatchCount = aGlycoPepMatched.size();
			return aMatchCount;
		}

	}

    /**
     * Classifies a fragment by the first character of its name. "All" accepts a, b, c, x, y and z,
     * "N-Terminal" accepts a, b and c, and "C-Terminal" accepts x, y and z. For example, "b3" with
     * "N-Terminal" returns true. Only lowercase letters match.
     */
    public boolean checkPeptideFrag(String theFragName, String theFragType)
    {
        // Names of one character or fewer are rejected before charAt is used. This also covers the
        // empty string.
        if(theFragName.length() <= 1)
        {
            return false;
        }
        char aChar = theFragName.charAt(0);
        String aNTer = "abc";
        String aCTer = "xyz";
        String aAll = "abcxyz";

        // Any fragment type string other than the three handled here returns false.
        if(theFragType.equals("All"))
        {
            if(aAll.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        else if(theFragType.equals("N-Terminal"))
        {
            if(aNTer.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        else if(theFragType.equals("C-Terminal"))
        {
            if(aCTer.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored reference, which is null until a vector has been set.
     */
    public Vector getNTerminalVector()
    {
        return itsNTerminalVector;
    }

    public void setNTerminalVector(Vector theNTerminalVector)
    {
        itsNTerminalVector = theNTerminalVector;
    }

    public Vector getCTerminalVector()
    {
        return itsCTerminalVector;
    }

    public void setCTerminalVector(Vector theCTerminalVector)
    {
        itsCTerminalVector = theCTerminalVector;
    }


    /**
     * Returns the live set, so changes made by the caller affect this panel.
     */
    public LinkedHashSet getBFragSet()
    {
        return itsBFragSet;
    }

    /**
     * Replaces the stored reference with the given set; its contents are not copied.
     */
    public void setBFragSet(LinkedHashSet theBFragSet)
    {
        this.itsBFragSet = theBFragSet;
    }

    public LinkedHashSet getCFragSet()
    {
        return itsCFragSet;
    }

    public void setCFragSet(LinkedHashSet theCFragSet)
    {
        this.itsCFragSet = theCFragSet;
    }

    public LinkedHashSet getYFragSet()
    {
        return itsYFragSet;
    }

    public void setYFragSet(LinkedHashSet theYFragSet)
    {
        this.itsYFragSet = theYFragSet;
    }

    public LinkedHashSet getZFragSet()
    {
        return itsZFragSet;
    }

    public void setZFragSet(LinkedHashSet theZFragSet)
    {
        this.itsZFragSet = theZFragSet;
    }

    public LinkedHashSet getAFragSet()
    {
        return itsAFragSet;
    }

    public void setAFragSet(LinkedHashSet theAFragSet)
    {
        this.itsAFragSet = theAFragSet;
    }

    public LinkedHashSet getXFragSet()
    {
        return itsXFragSet;
    }

    public void setXFragSet(LinkedHashSet theXFragSet)
    {
        this.itsXFragSet = theXFragSet;
    }

    public LinkedHashSet getZZFragSet()
    {
        return itsZZFragSet;
    }

    public void setZZFragSet(LinkedHashSet theZZFragSet)
    {
        this.itsZZFragSet = theZZFragSet;
    }

    public LinkedHashSet getYYFragSet()
    {
        return itsYYFragSet;
    }

    public void setYYFragSet(LinkedHashSet theYYFragSet)
    {
        this.itsYYFragSet = theYYFragSet;
    }

    public LinkedHashSet getYBFragSet()
    {
        return itsYBFragSet;
    }

    public void setYBFragSet(LinkedHashSet theYBFragSet)
    {
        this.itsYBFragSet = theYBFragSet;
    }

    public LinkedHashSet getCZFragSet()
    {
        return itsCZFragSet;
    }

    public void setCZFragSet(LinkedHashSet theCZFragSet)
    {
        this.itsCZFragSet = theCZFragSet;
    }


    public LinkedHashSet getYZFragSet()
    {
        return itsYZFragSet;
    }

    public void setYZFragSet(LinkedHashSet theYZFragSet)
    {
        this.itsYZFragSet = theYZFragSet;
    }

    public LinkedHashSet getBZFragSet()
    {
        return itsBZFragSet;
    }

    public void setBZFragSet(LinkedHashSet theBZFragSet)
    {
        this.itsBZFragSet = theBZFragSet;
    }

    public LinkedHashSet getCYFragSet()
    {
        return itsCYFragSet;
    }

    public void setCYFragSet(LinkedHashSet theCYFragSet)
    {
        this.itsCYFragSet = theCYFragSet;
    }

    public LinkedHashSet getAYFragSet()
    {
        return itsAYFragSet;
    }

    public void setAYFragSet(LinkedHashSet theAYFragSet)
    {
        this.itsAYFragSet = theAYFragSet;
    }

    public LinkedHashSet getAZFragSet()
    {
        return itsAZFragSet;
    }

    public void setAZFragSet(LinkedHashSet theAZFragSet)
    {
        this.itsAZFragSet = theAZFragSet;
    }

    public LinkedHashSet getXYFragSet()
    {
        return itsXYFragSet;
    }

    public void setXYFragSet(LinkedHashSet theXYFragSet)
    {
        this.itsXYFragSet = theXYFragSet;
    }

    public LinkedHashSet getXZFragSet()
    {
        return itsXZFragSet;
    }

    public void setXZFragSet(LinkedHashSet theXZFragSet)
    {
        this.itsXZFragSet = theXZFragSet;
    }

    public LinkedHashSet getXBFragSet()
    {
        return itsXBFragSet;
    }
}

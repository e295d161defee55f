/*
 * Builds every combination of the compound names listed in a fragment's leaf and middle lists, and
 * keeps a parallel node list for each combination. It then makes new FragmentInfo objects whose
 * mass is reduced by each combination's summed compound mass. The constructor stores the compound
 * names and masses. generateCombinations(Map) returns the set of combination names and fills
 * itsNodeFinalHashset with node lists in the same order. One of the two generateLoss methods then
 * walks both sets in lockstep. Results pass between methods through instance fields, so the
 * methods must be called in that order.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.fragmentation.data.CleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class GenerateLossOfNGOCCompoundFragments 
{

	private List itsOrginalNGOCCompoundList;
	/**
	 * Static, so each new instance replaces the compound list that formatString and
	 * calculateTotalMass read in every existing instance.
	 */
	private static  List itsActualNGOCCompoundList;
	private static  List itsActualNGOCNodeList;
	/**
	 * Maps each compound name to a Double mass; calculateTotalMass casts the looked-up value to
	 * Double.
	 */
	private Map itsNGOCCompoundMass;		
	/**
	 * Positions, within one type-0 generation run, of the first occurrence of each distinct
	 * formatted name.
	 */
	private List itsFinalList;
	/**
	 * Every node name produced by a type-1 run, duplicates included, in generation order.
	 */
	private List itsFinalNodeList;
	/**
	 * itsFinalNodeList split into token lists, so position i here matches position i in
	 * itsFinalNodeList.
	 */
	private List itsCombinationList;
	/**
	 * Three formatted compound names per middle/leaf pair, filled by the compound overload of
	 * getMiddleAndLeafCombination and read by the node overload.
	 */
	private List itsTempFinalList;
	/**
	 * Node token lists that line up, in iteration order, with the set returned by
	 * generateCombinations(Map).
	 */
	private HashSet itsNodeFinalHashset;
	
	public boolean isPrint=false;

	/**
	 * Only the key sets of both maps are copied into lists; the compound mass map itself is kept
	 * by reference.
	 */
	public GenerateLossOfNGOCCompoundFragments(Map theNGOCCoumpundMassMap, Map theNodeMap) 
	{
		itsActualNGOCCompoundList=new ArrayList(theNGOCCoumpundMassMap.keySet());
		
		itsActualNGOCNodeList=new ArrayList(theNodeMap.keySet());
		
		itsOrginalNGOCCompoundList=new ArrayList();
		itsNGOCCompoundMass=theNGOCCoumpundMassMap;
	}
	
	/**
	 * Type 0 joins items with "-" and formats them by compound count; type 1 joins node items with
	 * spaces and rejoins them with "-". This method empties theTempList through removefirst, so
	 * callers that still need the items must copy them first. For [a,b,c] the ten strings
	 * generated, at positions 0 to 9, are a, ab, ac, ab, abc, abc, b, bc, bc, c. The returned set
	 * holds the seven distinct ones. For type 0, itsFinalList becomes [0,1,2,4,6,7,9].
	 */
	private HashSet generateCombinations(List theTempList,int theCombinationType,int theCheckForIteration)
	{
		
		// for getting unique combination	
		if(theCombinationType==1 && theCheckForIteration==0)
		{
			// Reset only on the first call of a run, so that later calls with a nonzero iteration
			// count append to the same lists.
			itsCombinationList=new ArrayList();
			itsFinalNodeList=new ArrayList();
			
		}
		
		if(theCombinationType==0 && theCheckForIteration==0)
		{
			itsFinalList=new ArrayList();
		}
	
		int i=0;
		int j=0;
		int k=0;
		HashSet aHashset =new LinkedHashSet();
		// Each outer pass starts the prefixes at the current first item, then drops that item.
		while(theTempList.size()!=0)
		{
			String aString=new String();
			String aTempString=new String();
			for(i=0;i<theTempList.size();i++)
			{
				if(theCombinationType==0)
				{
					// aString was cleared at the end of the previous i, so this extends the
					// running prefix by item i, and the doubled dashes are harmless.
					aString=aTempString+"-"+aString+"-"+theTempList.get(i);
				}
				else
				{
					aString=aTempString+" "+aString+" "+theTempList.get(i);
				}
				aTempString=aString.toString();
								
				String aStr=new String();
				if(theCombinationType==0)
				{				
					aStr=formatString(aTempString);
				}
				else 
				{
					aStr=formatString(aTempString,0);
				}
				// for getting unique combination
				if(theCombinationType==1)
				{
					itsFinalNodeList.add(aStr);
				}
				// remember the position of every combination that is new
				if(aHashset.add(aStr))
				{
					if(theCombinationType==0)
					{
						// k counts every generated string, so it stays aligned with the positions
						// in itsFinalNodeList from a type-1 run over a list of the same length.
						itsFinalList.add(new Integer(k++));
					}
				}
				else
				{
					// Duplicates still advance k, so later positions keep counting every generated
					// string.
					k++;
				}				
				
				// Adds each later item to the current prefix without extending the prefix itself.
				for(j=i+1;j<theTempList.size();j++)
				{
					if(theCombinationType==0)
					{
						aString=aTempString+"-"+theTempList.get(j);
					}
					else
					{
						aString=aTempString+" "+theTempList.get(j);
					}
					
					aStr=new String();
					if(theCombinationType==0)
					{
						aStr=formatString(aString);
					}
					else
					{
						aStr=formatString(aString,0);
					}
					
					// for getting unique combination
					if(theCombinationType==1)
					{
						itsFinalNodeList.add(aStr);
					}
					if(aHashset.add(aStr))
					{					
						if(theCombinationType==0)
						{
							itsFinalList.add(new Integer(k++));
						}
					}
					else
					{
						k++;
					}
				}				
				aString="";				
			}	
			// The list shrinks by one per pass, which ends the while loop after as many passes as
			// there were items.
			theTempList=removefirst(theTempList);
		}
		// for getting unique combination
		if(theCombinationType==1)
		{
			 // Rebuilt from the full node list, duplicates included, so its indexes match k.
			 itsCombinationList=getFinalHashNodeList(itsFinalNodeList);
		}
		return aHashset;
		 
	}

	/**
	 * Turns each "-a-b" style name into the token list [a, b]. Each name must have at least two
	 * characters because charAt(1) is read. Empty tokens from repeated dashes are dropped by
	 * StringTokenizer.
	 */
	public List getFinalHashNodeList(List theNodeHashSet) 
	{
		List aTempNodeList=new LinkedList();
		Iterator aIterator=theNodeHashSet.iterator();
		while(aIterator.hasNext())
		{
			List aTempList=new ArrayList();
			String aFragmentName=aIterator.next().toString();
			StringBuffer aStringBuffer=new StringBuffer(aFragmentName);
			
			if(aStringBuffer.charAt(1)=='-')
				aFragmentName=aFragmentName.substring(1);				

			StringTokenizer  aSTObj=new StringTokenizer(aFragmentName,"-");					
			while(aSTObj.hasMoreTokens()) 
			{
				String aValue=aSTObj.nextToken().trim();
				aTempList.add(aValue);
			}
			aTempNodeList.add(aTempList);
		}
		return aTempNodeList;
	}

	/**
	 * Each map value must be a list whose slots are 0 leaf names, 1 middle names, 2 leaf nodes and
	 * 3 middle nodes. Slots 1 and 3 must pair up one to one, and so must slots 0 and 2. Node
	 * combinations are kept only at the positions where the matching compound name first appeared,
	 * so both returned structures stay in the same order.
	 */
	public HashSet generateCombinations(Map theFinalNGOCCombinationMap) 
	{		
		HashSet aHashset=new HashSet();
		HashSet aFinalHashset =new LinkedHashSet();
		itsNodeFinalHashset=new LinkedHashSet();
		HashSet aNodeHashset =new LinkedHashSet();
		HashSet aTempNodeHashset =new LinkedHashSet();
		List aNodeHashList;
		
		List aTempNodeList=new ArrayList(theFinalNGOCCombinationMap.keySet());
		List aLeafList=new ArrayList();
		List aLeafMiddleList=new ArrayList();
		List aLeafNodeList=new ArrayList();
		List aLeafMiddleNodeList=new ArrayList();
		for(int i=0;i<aTempNodeList.size();i++)
		{
			List aTempList=(List)theFinalNGOCCombinationMap.get(aTempNodeList.get(i));
			aLeafList.addAll((List)aTempList.get(0));	
			aLeafMiddleList.addAll((List)aTempList.get(1));
			aLeafNodeList.addAll((List)aTempList.get(2));	
			aLeafMiddleNodeList.addAll((List)aTempList.get(3));	
		}
		
		
		int aCheckForIteration=0;
		// The compound run must come before the node run of the same list: the node run rebuilds
		// itsCombinationList, and the filter below pairs it with the positions this run leaves in
		// itsFinalList.
		aHashset =generateCombinations(aLeafMiddleList,0,aCheckForIteration);	
		//************for node
		aNodeHashset=generateCombinations(aLeafMiddleNodeList,1,aCheckForIteration);
		aNodeHashList=new ArrayList(aNodeHashset);
		//First REMOVAL OF NODE
		for(int i=0;i<itsFinalNodeList.size();i++)
		{
			for(int j=0;j<itsFinalList.size();j++)
			{
				// Keeps node combination i only when i is a first-occurrence position of a
				// compound name.
				if(i==((Integer)itsFinalList.get(j)).intValue())
				{					
					aTempNodeHashset.add(itsCombinationList.get(i));
				}
			}
		}
		aNodeHashset=aTempNodeHashset;
		aTempNodeHashset=new LinkedHashSet();
		//************for node
		
		
		aFinalHashset.addAll(aHashset);		
		itsNodeFinalHashset.addAll(aNodeHashset);	
		
		
		
		
		// The second phase does the same for leaf-only lists, appending to both final sets.
		aCheckForIteration=0;		
		aHashset=generateCombinations(aLeafList,0,aCheckForIteration);
		//************for node
		aNodeHashset=generateCombinations(aLeafNodeList,1,aCheckForIteration);
		aNodeHashList=new ArrayList(aNodeHashset);		
		//First REMOVAL OF NODE
		for(int i=0;i<itsFinalNodeList.size();i++)
		{
			for(int j=0;j<itsFinalList.size();j++)
			{
				if(i==((Integer)itsFinalList.get(j)).intValue())
				{					
					aTempNodeHashset.add(itsCombinationList.get(i));
				}
			}
		}
		aNodeHashset=aTempNodeHashset;
		aTempNodeHashset=new LinkedHashSet();
		//************for node
		
				
		aFinalHashset.addAll(aHashset);		
		itsNodeFinalHashset.addAll(aNodeHashset);	
		
		aCheckForIteration=0;
		// The compound overload must run first because it fills itsTempFinalList, which the node
		// overload reads to filter its results.
		aHashset=getMiddleAndLeafCombination(theFinalNGOCCombinationMap, aCheckForIteration);
		aNodeHashset=getMiddleAndLeafCombination(theFinalNGOCCombinationMap,true, aCheckForIteration);
		
		Iterator aIterator =aHashset.iterator();
		Iterator aIterator2 =aNodeHashset.iterator();
		while(aIterator.hasNext())
		{		
			Object aTempObj=aIterator.next();
			// Assumes the node set has at least as many elements as the compound set; both are
			// consumed one element per loop.
			Object aTempNodeObj=aIterator2.next();
			
			// A node list is added only when its compound name is new, which keeps the two sets in
			// the same order.
			if(aFinalHashset.add(aTempObj))
			{
				itsNodeFinalHashset.add(aTempNodeObj);
			}
		}
		
		return aFinalHashset;
	}
	
	/**
	 * Pairs each leaf i with every middle j whose index differs from i, and combines each pair. A
	 * pair gives three names: middle, middle with leaf, and leaf. The iteration count grows after
	 * the first pair, so itsFinalList is reset only once per call.
	 */
	private HashSet getMiddleAndLeafCombination(Map theFinalNGOCCombinationMap, int theCheckForIteration)
	{
		List aTempList=new ArrayList();
		itsTempFinalList=new LinkedList();		
		List aFinalList=new ArrayList();		
		HashSet aHastSet=new LinkedHashSet();
		
		List aTempNodeList=new ArrayList(theFinalNGOCCombinationMap.keySet());
		List aLeafList=new ArrayList();
		List aLeafMiddleList=new ArrayList();
		for(int i=0;i<aTempNodeList.size();i++)
		{
			aTempList=(List)theFinalNGOCCombinationMap.get(aTempNodeList.get(i));
			aLeafList.addAll((List)aTempList.get(0));
			aLeafMiddleList.addAll((List)aTempList.get(1));
		}
		String aMiddleLeafStr="";		
		for(int i=0;i<aLeafList.size();i++)
		{
			List aCombinationTempList=new ArrayList();
			for(int j=0;j<aLeafMiddleList.size();j++)
			{
				if(i!=j)
				{
					aCombinationTempList.add(aLeafMiddleList.get(j));					
					aCombinationTempList.add(aLeafList.get(i));
					
					// Copied before generation because generateCombinations empties
					// aCombinationTempList, which is then reused, empty, for the next j.
					List aPairList=new ArrayList(aCombinationTempList);
					HashSet aTempHashSet=new LinkedHashSet(generateCombinations(aCombinationTempList, 0,theCheckForIteration));
					// one name per node combination of the pair: middle alone, middle with leaf, leaf alone
					itsTempFinalList.add(formatString("-"+aPairList.get(0)));
					itsTempFinalList.add(formatString("-"+aPairList.get(0)+"-"+aPairList.get(1)));
					itsTempFinalList.add(formatString("-"+aPairList.get(1)));
					
					aHastSet.addAll(aTempHashSet);
					theCheckForIteration++;
				}				
		}
	}		
	return aHastSet;
	
}	
	
	
	/**
	 * Builds the same pairs from the node slots 2 and 3. It keeps only the node names whose
	 * positions are first occurrences in itsTempFinalList, and returns them as token lists.
	 */
	private HashSet getMiddleAndLeafCombination(Map theFinalNGOCCombinationMap,boolean theNode ,int theCheckForIteration)
	{
		List aTempList=new ArrayList();
		HashSet aTempHashList=new LinkedHashSet();
		HashSet aHastSet=new LinkedHashSet();
		List aTempHashNodeList=new LinkedList();
		
		List aTempNodeList=new ArrayList(theFinalNGOCCombinationMap.keySet());
		List aLeafList=new ArrayList();
		List aLeafMiddleList=new ArrayList();
		HashSet aTempNodeHashset =new LinkedHashSet();
		
		for(int i=0;i<aTempNodeList.size();i++)
		{
			aTempList=(List)theFinalNGOCCombinationMap.get(aTempNodeList.get(i));
			aLeafList.addAll((List)aTempList.get(2));
			aLeafMiddleList.addAll((List)aTempList.get(3));
		}
		
		
		
		String aMiddleLeafStr="";		
		for(int i=0;i<aLeafList.size();i++)
		{
			List aCombinationTempList=new ArrayList();
			for(int j=0;j<aLeafMiddleList.size();j++)
			{
				if(i!=j)
				{
					aCombinationTempList.add(aLeafMiddleList.get(j));					
					aCombinationTempList.add(aLeafList.get(i));
					
					// Passing a constant iteration count resets itsFinalNodeList and
					// itsCombinationList on every pair.
					HashSet aTempHashSet=new LinkedHashSet(generateCombinations(aCombinationTempList, 1,theCheckForIteration));
					aTempHashNodeList.addAll(aTempHashSet);					
					
					aHastSet.addAll(aTempHashSet);
				}				
		}
	}	
		
		// index of the first occurrence of every compound combination
		for(int k=0;k<itsTempFinalList.size();k++)
		{
			String aTempString=itsTempFinalList.get(k).toString();
			// indexOf returns the earliest position, so repeated compound names all map to their
			// first index.
			aTempHashList.add(new Integer(itsTempFinalList.indexOf(aTempString)));	
		}
		
		//SECOND REMOVAL
		List aList=new ArrayList(aTempHashList);
		
		for(int i=0;i<aTempHashNodeList.size();i++)
		{
			for(int j=0;j<aList.size();j++)
			{
				if(i==((Integer)aList.get(j)).intValue())
				{					
					aTempNodeHashset.add(aTempHashNodeList.get(i));
				}
			}
		}
		
		aHastSet=aTempNodeHashset;
		
		if (!aHastSet.isEmpty())
		{
		    // Names are converted to token lists only when something survived the filter.
		    List aHashNodeList=getFinalHashNodeList(new ArrayList(aHastSet));
		    aHastSet= new LinkedHashSet(aHashNodeList);   
		}
		//SECOND REMOVAL	
		
	return aHastSet;
	
}	

	
	/**
	 * Counts each known compound among the "-" separated parts and writes them in compound-list
	 * order, with a count prefix above one. For example, "--X--X-Y" gives "-2X-Y". Parts matching
	 * no compound are dropped, so the result can be empty.
	 */
	private String formatString(String theString)
	{
		String aStr=new String();
		for(int aCount=0;aCount<itsActualNGOCCompoundList.size();aCount++)
		{
			String aOrg=(String)itsActualNGOCCompoundList.get(aCount);
				int aOrgCount=countOrgCompound(aOrg,theString);		
				if(aOrgCount!=0)
				{	
					if(aOrgCount==1)
						aStr=aStr+"-"+aOrg;
					else
						aStr=aStr+"-"+aOrgCount+aOrg;
				}				
			}	
		return aStr;
	}
	
	/**
	 * Splits on whitespace and rejoins the parts with a leading "-" before each, for example " a
	 * b" becomes "-a-b".
	 */
	private String formatString(String theString,int theNodeCombination)
			{
				String aStr=new String();
				StringTokenizer aSTObj=new StringTokenizer(theString);
				while(aSTObj.hasMoreTokens()) 
				{
					String aValue=aSTObj.nextToken().trim();
					aStr=aStr+"-"+aValue;
				}				
				return aStr;
			}
	
	/**
	 * Counts whole "-" separated parts equal to the search name, ignoring case; substrings do not
	 * count.
	 */
	private int countOrgCompound(String theSrchString,String theString)
	{
		Pattern p = Pattern.compile("-");
		String[] items=p.split(theString);
	    int count=0;
	    for (String s: items)
	    {
	        if(theSrchString.equalsIgnoreCase(s))
	            count++;
	    }
	    return count;
	}
	
	private List removefirst(List theList)
	{
		// Removes the first element from the caller's list itself rather than from a copy.
		theList.remove(0);		
		return theList;
	}

	private void printHashSet(HashSet theHashSet) 
	{
		Iterator aIterator =theHashSet.iterator();
		while(aIterator.hasNext())
		{
			System.out.println(aIterator.next());
		}
	}
	
	/**
	 * Each "-" separated token is matched against each compound name. The part before the name
	 * must be digits only, and empty counts as one. With X at 10.0 and Y at 5.5, "-2X-Y" adds
	 * 2*10.0 for "2X" and 5.5 for "Y", giving 25.5.
	 */
	private double calculateTotalMass(String theFragmentName)
		{
			double aTotalMass=0.0;
			String aCompStr="0123456789";
			for(int i=0;i<itsActualNGOCCompoundList.size();i++)
			{
				String aOrganincCompoundName=(String)itsActualNGOCCompoundList.get(i);
				StringTokenizer aSTObj=new StringTokenizer(theFragmentName,"-");					
				while(aSTObj.hasMoreTokens()) 
				{
					String aToken=aSTObj.nextToken().trim();
					if(aToken.indexOf(aOrganincCompoundName)!=-1)
					{
						// the part before the compound name must be a count made of digits only
						boolean aFlag=true;
						String aTempStr=aToken.substring(0, aToken.indexOf(aOrganincCompoundName));
						char aCharArr[]=aTempStr.toCharArray();
						for(int k=0;k<aCharArr.length ;k++)
						{
							if(aCompStr.indexOf(aCharArr[k])<0)
							{
								aFlag=false;
								break;
							}
						}
						if(aFlag)
						{
							// A bare name adds the mass once; any other form falls through to the
							// count branch.
							if(itsActualNGOCCompoundList.contains(aToken)&&aToken.equalsIgnoreCase(aOrganincCompoundName))																																			
							{
								aTotalMass=aTotalMass+(Double)itsNGOCCompoundMass.get(aOrganincCompoundName);
							}
							else
							{
								// An empty prefix with extra text after the name adds nothing.
								if(!(aToken.substring(0, aToken.indexOf(aOrganincCompoundName)).trim().equals("")))
								{
									int aCount=Integer.parseInt(aToken.substring(0, aToken.indexOf(aOrganincCompoundName)));
									String aToken_New=aToken.substring(aToken.indexOf(aOrganincCompoundName));
									if(aToken_New.equalsIgnoreCase(aOrganincCompoundName))
									{
										aTotalMass=aTotalMass+((aCount*(Double)itsNGOCCompoundMass.get(aOrganincCompoundName)));
									}
								}
								}
							}				
					}
				}	
			}
			return aTotalMass;
		}
	
	/**
	 * Walks the name set and the node set in lockstep, and creates one fragment per combination
	 * with that combination's mass subtracted. The node set must hold ArrayList elements, at least
	 * one per name.
	 */
	public List generateLossOfOrgCompdFragForSingleGlyOrCrossRing(HashSet theNGOCCompoundSet,FragmentInfo theFragmentInfo,HashSet theNGOCNodeHashSet,StandardSearchParameters theStandardSearchParameters)
		{
			Iterator aNGOCCompoundSetIterator=theNGOCCompoundSet.iterator();
			Iterator aNGOCNodeIterator=theNGOCNodeHashSet.iterator();
			ArrayList aFragmentList=new ArrayList();
			while(aNGOCCompoundSetIterator.hasNext())
			{
				String aFragmentName=(String)aNGOCCompoundSetIterator.next();
				List aNGOCNodeList=(ArrayList)aNGOCNodeIterator.next();
				double aCalculatedMass=calculateTotalMass(aFragmentName);
				FragmentInfo aFragInfoWithoutOrganinCompound=new FragmentInfo();
				aFragInfoWithoutOrganinCompound.setMass(theFragmentInfo.getMass()-aCalculatedMass);					
				// The charge comes from parsing the selected charge string, and the derivatisation
				// selection is shifted down by one.
				double aMbyZ=Utility.calculateMZ(aFragInfoWithoutOrganinCompound.getMass(), theStandardSearchParameters.getAdductMass(), theFragmentInfo.getIsReducingTerminal(),theStandardSearchParameters.getSelectedReducingTerString(),theStandardSearchParameters.getUseTerminal(),Integer.parseInt(theStandardSearchParameters.getSelectedChargedItem()),theStandardSearchParameters.getSelectedIonMode(),(theStandardSearchParameters.getSelectedDerivitisation()-1),theStandardSearchParameters.getUserDefAdductCombinationData());
				aFragInfoWithoutOrganinCompound.setMbyZ(aMbyZ);
				if(theFragmentInfo.getIsReducingTerminal())
					{
						aFragInfoWithoutOrganinCompound.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfoWithoutOrganinCompound.getMass(),theStandardSearchParameters.getSelectedReducingTerString(), theStandardSearchParameters.getUseTerminal(),(theStandardSearchParameters.getSelectedDerivitisation()-1)));
					}
				// Cloned so that appending the combination name to cleavage 0 leaves the source
				// fragment's cleavage name unchanged.
				CleavageInfo aNGOCCleavageInfo=(CleavageInfo)theFragmentInfo.getCleavage(0).clone();
				aNGOCCleavageInfo.setCleavageName(aNGOCCleavageInfo.getCleavageName()+aFragmentName);
				aFragInfoWithoutOrganinCompound.setCleavage(aNGOCCleavageInfo);									
				aFragInfoWithoutOrganinCompound.setNGOCNodeList(aNGOCNodeList);
				aFragInfoWithoutOrganinCompound.setIsReducingTerminal(theFragmentInfo.getIsReducingTerminal());
				aFragmentList.add(aFragInfoWithoutOrganinCompound);
						
			}
		return aFragmentList;
		}
	
	
	/**
	 * Same as the single-cleavage variant, except the source fragment must carry two cleavages.
	 * Cleavage 1 takes the appended combination name.
	 */
	public List generateLossOfNGOCCompoundFragments(HashSet theNGOCCompoundSet,FragmentInfo theFragmentInfo,HashSet theNGOCNodeHashSet,StandardSearchParameters theStandardSearchParameters)
	{
		Iterator aNGOCCompoundSetIterator=theNGOCCompoundSet.iterator();
		Iterator aNGOCNodeIterator=theNGOCNodeHashSet.iterator();
		ArrayList aFragmentList=new ArrayList();
		while(aNGOCCompoundSetIterator.hasNext())
		{
			String aFragmentName=(String)aNGOCCompoundSetIterator.next();
			List aNGOCNodeList=(ArrayList)aNGOCNodeIterator.next();
			double aCalculatedMass=calculateTotalMass(aFragmentName);
			FragmentInfo aFragInfoWithoutOrganinCompound=new FragmentInfo();
			aFragInfoWithoutOrganinCompound.setMass(theFragmentInfo.getMass()-aCalculatedMass);					
			double aMbyZ=Utility.calculateMZ(aFragInfoWithoutOrganinCompound.getMass(), theStandardSearchParameters.getAdductMass(), theFragmentInfo.getIsReducingTerminal(),theStandardSearchParameters.getSelectedReducingTerString(),theStandardSearchParameters.getUseTerminal(),Integer.parseInt(theStandardSearchParameters.getSelectedChargedItem()),theStandardSearchParameters.getSelectedIonMode(),(theStandardSearchParameters.getSelectedDerivitisation()-1),theStandardSearchParameters.getUserDefAdductCombinationData());
			aFragInfoWithoutOrganinCompound.setMbyZ(aMbyZ);
			if(theFragmentInfo.getIsReducingTerminal())
				{
					aFragInfoWithoutOrganinCompound.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfoWithoutOrganinCompound.getMass(),theStandardSearchParameters.getSelectedReducingTerString(), theStandardSearchParameters.getUseTerminal(),(theStandardSearchParameters.getSelectedDerivitisation()-1)));
				}
			CleavageInfo aNGOCCleavageInfo=(CleavageInfo)theFragmentInfo.getCleavage(1).clone();
			aNGOCCleavageInfo.setCleavageName(aNGOCCleavageInfo.getCleavageName()+aFragmentName);						
			// A clone of cleavage 0 is set before the renamed clone of cleavage 1, in that order.
			aFragInfoWithoutOrganinCompound.setCleavage((CleavageInfo)theFragmentInfo.getCleavage(0).clone());
			aFragInfoWithoutOrganinCompound.setCleavage(aNGOCCleavageInfo);									
			aFragInfoWithoutOrganinCompound.setNGOCNodeList(aNGOCNodeList);
			aFragInfoWithoutOrganinCompound.setIsReducingTerminal(theFragmentInfo.getIsReducingTerminal());
			aFragmentList.add(aFragInfoWithoutOrganinCompound);
					
		}
	return aFragmentList;
	}
	public static void main(String[] args) 
	{
		
	}      

	 /**
	  * Returns the live list from the most recent type-0 generation, not a copy.
	  */
	 public List getFinalList() 
	 {
		return itsFinalList;
	}
	 public List getTempFinalList() 
		 {
			return itsTempFinalList;
		}

	/**
	 * Filled by generateCombinations(Map); null until that method has run.
	 */
	public HashSet getNodeFinalHashset()
	{
		return itsNodeFinalHashset;
	}
}

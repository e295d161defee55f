package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MSAnnotationPanel extends ProductMSAnnotationPanel
{
	private Map itsMbyZFragObjMap;	

	LinkedHashMap  itsFragIntensityMap; // key: frag-mass-adduct and value charge state
	LinkedHashMap  itsMatchedFragDeconv_MZ_Mass_Map;
	private Map itsDrawPeptideDlgMap;
	private Map itsNTermFragInfo;
	
	private Map itsCTermFragInfo;
	
	private Map itsGlyPepGSitePosMap;
	
	private boolean isFor_GPQCSearchType		= false;	
	
	List itsAdductDataList = null;		

	
	private boolean	isItsGenerateReport 			= false;
	private int 	itsProfileIDforReport			= 0;
	private StandardSearchParameters itsSearchParameters = null;

	
	public class SGGlycoPeptideFetchResults implements Runnable
	{
		List itsMbYZList;
		List itsChargeStatePerMZList;		
		
		int itsProductIonChargeState		= 0;
		int itsDerivatizationMode 	        = 1;		
		double aToleranceVal 			    = 0.0;    
		float aPeakTolerance				= 0.0f;		
		int itsSelectedIonMode				= 0;
		int itsPeakTolUnit;
		int itsProfileNo					= 0;

		

	// Matches the N- and C-terminal peptide fragments against the observed m/z values
	// and returns the percentage of peptide fragments that were matched.
	private double findForPeptide()
	{
		int aPeptidePercentMatch	= 0;
		Set aPeptideMached	        = new HashSet();
		DecimalFormat aFormat 		= new DecimalFormat("#.000");
		int    aTotalSelectedPepfragSize  = 0;
		
		for(int aCharge = 1; aCharge <= itsProductIonChargeState; aCharge++)
		{
			for(int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++)
			{
				AdductData aAdductData	=  (AdductData) itsAdductDataList.get(aAdductIndex);
				
				// Adducts that do not allow this charge state are skipped entirely.
				if(!aAdductData.getChargeStateList().contains(new Integer(aCharge)) )
				{
					continue;
				}
				
				String aAdductString = aAdductData.getAdductName();
							
				for(int aMbyZCount = 0; aMbyZCount < itsMbYZList.size(); aMbyZCount++)
				{
					Double aDoubleVal		= (Double) itsMbYZList.get(aMbyZCount);
					
					if(itsChargeStatePerMZList != null && (!itsChargeStatePerMZList.isEmpty()))
					{
						// The per-m/z charge list is read by the same index as itsMbYZList, so
						// both lists must have equal length when the charge list is non-empty.
						int aChargeWithMZ		= (new Double(itsChargeStatePerMZList.get(aMbyZCount).toString())).intValue(); 
										
						if(aCharge != aChargeWithMZ)
						{
							continue;
						}
					}
									
					// The intensity key uses the full string of the observed value while the mass
					// map key uses three decimals, so the two maps are keyed differently for the
					// same match.
					String aDoubleOrignalStr= aDoubleVal + "";
					String aDoubleStr 		= aFormat.format(aDoubleVal);
					Double aUserMbyZVal		= aDoubleVal;
					
					// Unit 3 turns the tolerance into an absolute m/z window that grows with the
					// observed value; otherwise the preset aPeakTolerance is used as is.
					if(itsPeakTolUnit == 3)
					{
						aPeakTolerance 		= Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(), (float) aToleranceVal, 3);	
					}
					
					double aMinVal			= aDoubleVal.doubleValue() - aPeakTolerance;
					double aMaxVal			= aDoubleVal.doubleValue() + aPeakTolerance;
																				  	          
					Iterator aIt 		    = itsNTermFragInfo.keySet().iterator();
					
					
					 // Reset for each observed m/z value, so only the counts from the final
					 // iteration survive into the percentage.
					 aTotalSelectedPepfragSize  = 0;
					 int i= 0;
					
					while(aIt.hasNext())
					{
						NTerminalFragmentInfo aNTerminalFragmentInfo		= (NTerminalFragmentInfo) itsNTermFragInfo.get((String) aIt.next());
					
						if(isFor_GPQCSearchType)
						{
							int aProfileNo						= 0;
					 		StandardSearchParameters aParams	= null;						
							
							if(!isItsGenerateReport)
							{	
								aProfileNo						= itsProfileNo;		
								// Search parameters are looked up for every fragment from the live
								// profile; report generation uses the parameters held by the
								// panel.
								aParams					= ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo , 4);
							}
							else
							{
								aProfileNo						= itsProfileIDforReport;
								aParams					= itsSearchParameters;		
							}

							int aFragType		= aNTerminalFragmentInfo.getClvgeType();	
						
							// Skip a, b and c fragments whose cleavage is disabled in the search parameters
							if(	
								(!aParams.getFragmentationPatternData().is_a_Cleavage() && 
								   (aFragType == 41 || 
								    aFragType == 47  || 
									aFragType == 44)
								) || 
								
								(!aParams.getFragmentationPatternData().is_b_Cleavage() && 
									   (aFragType == 42 || 
									    aFragType == 48  || 
										aFragType == 45)
								) || 
								(!aParams.getFragmentationPatternData().is_c_Cleavage() && 
									   (aFragType == 43 || 
									    aFragType == 49  || 
										aFragType == 46)
								)
								
							)
							{
								continue;
							}
						}
						
						// Counted before the null check, so a null entry still raises the 1-based
						// position stored in itsDrawPeptideDlgMap and the fragment total.
						i++;
						
						List   aFragObjsList = new ArrayList();
						
						if(aNTerminalFragmentInfo == null)
						{ 
							continue;
						}

						double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();
						
					  // The stored m/z is replaced, because the value must reflect the current
					  // adduct mass, charge, ion mode and derivatization.
					  aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0.0f, aCharge, itsSelectedIonMode, itsDerivatizationMode, aAdductData.getUserDefAdductCombinationData());
											
						
						if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
						{
							String aFragmentName = aNTerminalFragmentInfo.getFragmentName().trim() + " (Pep)";
						
							// All fragments matching one observed m/z share a single list; a new
							// list is stored only for the first match.
							if(itsMbyZFragObjMap.containsKey(aUserMbyZVal) == false)
							{
								aFragObjsList.add(aNTerminalFragmentInfo);
								itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
							}
							else
							{
								List aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
								aTempList.add(aNTerminalFragmentInfo);
								itsMbyZFragObjMap.remove(aUserMbyZVal);
								itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
							}
							
							if(isFor_GPQCSearchType)
							{
								itsDrawPeptideDlgMap.put(aFragmentName,  new Integer(i));
							}
							
							aPeptideMached.add(aFragmentName);
							
									
								// The key combines fragment name, observed m/z and adduct; a
								// repeated match replaces the stored charge, so the last matching
								// charge wins.
								if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString))
								{	
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString , aMbyZ, aNTerminalFragmentInfo.getFragMass());
									
								}
								else{
									itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									
									itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString ,aMbyZ,aNTerminalFragmentInfo.getFragMass());
								}
														
							if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
								// Peptide-only fragments carry -1, meaning no glycosylation site
								// position.
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));			
							}
							else
							{
								itsGlyPepGSitePosMap.remove(aFragmentName);
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));
							}
							
							
						}
						else if(aMbyZ > aMaxVal)
						{
							// Stops scanning once a computed m/z passes the window, which only
							// skips nothing if the map iterates N-terminal fragments in ascending
							// m/z order.
							break;
						}								
					}
					
		
					aTotalSelectedPepfragSize = aTotalSelectedPepfragSize + i;
					
					
					
				
					aIt 		    = itsCTermFragInfo.keySet().iterator();
					i= 0;
					
					while(aIt.hasNext())
					{
						CTerminalFragmentInfo aCTerminalFragmentInfo 	= (CTerminalFragmentInfo) itsCTermFragInfo.get((String) aIt.next());
					
						// If the GPQC option is selected, show fragments according to the filters
					
						 if(isFor_GPQCSearchType)
						{
							int aProfileNo						= 0;
					 		StandardSearchParameters aParams	= null;						
							
							if(!isItsGenerateReport)
							{	
								aProfileNo						= itsProfileNo;		
								aParams					= ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo , 4);
							}
							else
							{
								aProfileNo						= itsProfileIDforReport;
								aParams					= itsSearchParameters;		
							}
							
							int aFragType		= aCTerminalFragmentInfo.getClvgeType();
							
							// Skip x, y and z fragments whose cleavage is disabled in the search parameters
							 	if(	
								(!aParams.getFragmentationPatternData().is_x_Cleavage() && 
								   (aFragType == 51 || 
								    aFragType == 57  || 
									aFragType == 54)
								) || 
								
								(!aParams.getFragmentationPatternData().is_y_Cleavage() && 
									   (aFragType == 52 || 
									    aFragType == 58  || 
										aFragType == 55)
								) || 
								(!aParams.getFragmentationPatternData().is_z_Cleavage() && 
									   (aFragType == 53 || 
									    aFragType == 59  || 
										aFragType == 56)
								)
								
							)
							{
								continue;
							}
					    }
						
						// Counted before the null check, so a null entry still raises the position
						// and the fragment total.
						i++;
						List   aFragObjsList = new ArrayList();
						if(aCTerminalFragmentInfo == null)
						{ 
							continue;
						}
						
						double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();
						
						aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0.0f, aCharge, itsSelectedIonMode, itsDerivatizationMode, aAdductData.getUserDefAdductCombinationData());
						
						
						if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
						{
					
							String aFragmentName = aCTerminalFragmentInfo.getFragmentName().trim() + " (Pep)";
									
							if(itsMbyZFragObjMap.containsKey(aUserMbyZVal) == false)
							{
								aFragObjsList.add(aCTerminalFragmentInfo);
								itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
							}
							else
							{
								List aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
								aTempList.add(aCTerminalFragmentInfo);
								itsMbyZFragObjMap.remove(aUserMbyZVal);
								itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
							}
							
							if(isFor_GPQCSearchType)
							{
								itsDrawPeptideDlgMap.put(aFragmentName,  new Integer(i)); 
							}
						
							
							aPeptideMached.add(aFragmentName);
								
								if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString))
								{
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr+aAdductString,aMbyZ,aCTerminalFragmentInfo.getFragMass());

								}
								else{
									itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr+aAdductString,aMbyZ,aCTerminalFragmentInfo.getFragMass());
								}
							
							if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));			
							}
							else
							{
								itsGlyPepGSitePosMap.remove(aFragmentName);
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));
							}
							
					
						}
						else if(aMbyZ > aMaxVal)
						{
							// Same early exit as the N-terminal scan, relying on C-terminal
							// fragments being iterated in ascending m/z order.
							break;
						}				
						
					}
					aTotalSelectedPepfragSize = aTotalSelectedPepfragSize + i;
				


				}
			}
		}
		
		int aTotalSize    = itsNTermFragInfo.size() + itsCTermFragInfo.size();
		
		if(aTotalSize != aTotalSelectedPepfragSize){
			
			// When filtering skipped fragments, the denominator becomes the number of fragments
			// counted in the last N/C pass only, because aTotalSelectedPepfragSize is reset to
			// zero for every observed m/z value.
			aTotalSize = aTotalSelectedPepfragSize;
		}
		
		double aPercentMatch = 0.0;
		aPeptidePercentMatch = aPeptideMached.size();
		
		if(aTotalSize > 0)
		{
			// Distinct matched names over fragments considered, times 100; for example 6 matched
			// names out of 24 counted fragments gives 25.0. The result can exceed 100 because
			// names accumulate over all charges, adducts and m/z values.
			aPercentMatch  = (double)(aPeptidePercentMatch/(1.0 * aTotalSize)  * (double) 100.0);
			
		}
		return aPercentMatch;
	
		
	}
	}

}

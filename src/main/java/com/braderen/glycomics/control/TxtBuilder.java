/*
 * Builds search request text files as newline-separated key=value lines, with begin/end marker
 * lines around list sections, from a StandardSearchParameters object and the product information
 * singleton. Each public method opens a FileWriter on the given path, which replaces any existing
 * file, then writes its keys in a fixed order and appends the fragmentation block from
 * createFragmentSelectionRequest. The spectrum variant also writes peak lists, can drop weak
 * peaks, and sets the product charge state on the passed parameters before writing it. Exceptions
 * are printed and not rethrown, so a caller gets no signal that a file is incomplete.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds three request writers, which differ in which keys they emit and in what order, plus one
 * helper shared by all of them.
 */
public class TxtBuilder 
{
	
	private String itsDestPath; 
	
	/**
	 * Expects theMByZIntstList to hold parallel lists of Doubles: m/z values at index 0,
	 * intensities at index 1 and, optionally, per-peak charge values at index 2. Both the
	 * intensity and the charge loops index the intensity list by the position of the other list,
	 * so it must be at least as long as each of them. The isIntensityFilterRequired argument only
	 * requests filtering; the configured percentage can still turn it off.
	 */
	public void createRequestTxtFile(List theMByZIntstList, StandardSearchParameters theParm , String theFilePath , int theProfileType, String theFileType, String theFileName , String theProjectName, boolean isIntensityFilterRequired)
	{
		try 
		{
			BufferedWriter aOut = new BufferedWriter(new FileWriter(theFilePath));
			
			ArrayList aMByZList = (ArrayList) theMByZIntstList.get(0);
		    ArrayList aIntnList = (ArrayList) theMByZIntstList.get(1);
		    
		    //------------Relative Intensity Filter for Request Txt ----------------
		    
		    double aMaxIntensity = 0.0d;
		    double aIntensityFilterVal = 0.0d;
		    
		    // The percentage of the largest intensity below which peaks are left out of the file.
		    // It is read from the shared configuration map on every call.
		    String aRelIntesity = (String) PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT");
		    int aRelIntesityValue = Utility.getIntFromString(aRelIntesity);
		    
		    // A percentage of 0 or above 100 turns the filter off even when the caller asked for
		    // it. The later branches read this local flag, so the output then matches the
		    // unfiltered form.
		    if (aRelIntesityValue == 0 || aRelIntesityValue > 100)
		    	isIntensityFilterRequired = false;
		    
		    if (isIntensityFilterRequired)
		    {
		    	// The sorted set gives the largest intensity through last(). If filtering is on
		    	// and the intensity list is empty, last() throws, and the method ends in the catch
		    	// block after the file has been created but before anything is written.
		    	TreeSet aIntensitySet = new TreeSet(aIntnList);
		    	
		    	aMaxIntensity = ((Double) aIntensitySet.last()).doubleValue();
		    	// Worked example: a maximum intensity of 2000 with a 5 percent setting gives a
		    	// threshold of 100. The later comparisons are strict, so a peak whose intensity is
		    	// exactly 100 is dropped.
		    	aIntensityFilterVal = (aMaxIntensity * aRelIntesityValue) / 100.0d;
		    	
		    	aIntensitySet = null;
		    	
		    	System.out.println("Max Intensity: " + aMaxIntensity + ", " + aRelIntesityValue + "% of Max as Relative Intensity: " + aIntensityFilterVal);
		    }
		    
		    //-----------------------------------------------------------------------
		    
		    ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
			
			aOut.write("filename=");
			aOut.write(theFileName + "\n");
			
			aOut.write("profiletype=");
			aOut.write(theFileType + "\n");
			
			// When the profile type is -10, the registration, version, machine, mode, projecttype
			// and runide lines are skipped. Such a file then starts with filename and profiletype
			// only.
			if(theProfileType != -10)
			{
				aOut.write("productregkey=");
				aOut.write(aProdInfo.getProdRegKey() + "\n");
				
				aOut.write("productversion=");
				aOut.write(aProdInfo.getVersion() + "_" +PApplication.BUILD_VERSION + "\n");
				aOut.write("emailid=");
				aOut.write(aProdInfo.getEmailId() + "\n");
				
				aOut.write("machineid=");
				aOut.write(aProdInfo.getMachineId() + "\n");
				
				aOut.write("actmode=");
				aOut.write(aProdInfo.getActMode() + "\n");
				
				aOut.write("projecttype=");
				aOut.write(theProfileType+"\n");
				
				// runide is written as upper-case TRUE or FALSE, whereas booleans added by string
				// concatenation elsewhere in the file come out in lower case.
				aOut.write("runide=");	
				if(Application.IS_RUNNING_IDE)
					aOut.write("TRUE\n");
				else if(!Application.IS_RUNNING_IDE)
					aOut.write("FALSE\n");
				}		
			if(isIntensityFilterRequired)
		    {
		    	// Writes an m/z value only when the intensity at the same index exceeds the
		    	// threshold. For example, with a threshold of 100 and intensities 50, 150 and 300,
		    	// only the second and third m/z values appear.
		    	aOut.write("mbyzstart="+"\n");
				for (int i = 0; i < aMByZList.size(); i++)
				{
					if (((Double) aIntnList.get(i)).doubleValue() > aIntensityFilterVal)
						aOut.write(Utility.getNineDigitDecimalFormattedValue(((Double)aMByZList.get(i)).doubleValue()) + "\n");
				}
				
				aOut.write("mbyzend"+"\n");
				
				aOut.write("intensitystart="+"\n");
				
				// Uses the same predicate as the m/z loop, so the intensity section keeps the same
				// entries in the same order and the two sections stay aligned line by line.
				for (int i = 0; i < aIntnList.size(); i++)
				{
					if (((Double) aIntnList.get(i)).doubleValue() > aIntensityFilterVal)
						aOut.write(Utility.getNineDigitDecimalFormattedValue(((Double)aIntnList.get(i)).doubleValue()) + "\n");
				}
				aOut.write("intensityend"+"\n");
				
				// A missing configuration key is treated as "0", which leaves that option off.
				String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
				
				if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
					aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";
				
				String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");
				
				if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
					aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";
				
				// Because && binds tighter than ||, the charge section is written when a third
				// list exists and one of three things holds: the raw-file flag is 1 and the file
				// type matches the string on this line ignoring case; or the all-files flag is 1;
				// or the file type equals the chooser type looked up in MenuBundle. For example, a
				// matching chooser type with both flags at 0 still qualifies.
				if (theMByZIntstList.size() > 2 && (Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && theFileType.equalsIgnoreCase("Thermo RAW Files") || Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1 || theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))
				{
					ArrayList aChargePerMzList = (ArrayList) theMByZIntstList.get(2);
					
					aOut.write("chargepermzstart="+"\n");
					
					// Applies the intensity filter by index, so the charge entries stay aligned
					// with the filtered m/z and intensity sections.
					for (int i = 0; i < aChargePerMzList.size(); i++)
					{
						// Each element is turned into a string and parsed as a Double before
						// truncation, so the list may hold any numbers whose text parses. For
						// example, 2.0 is written as 2.
						if (((Double) aIntnList.get(i)).doubleValue() > aIntensityFilterVal)
							aOut.write(new Double(aChargePerMzList.get(i).toString()).intValue() + "\n");
					}
					
					aOut.write("chargepermzend"+"\n");
					
					// The maximum comes from the whole charge list, including peaks the filter
					// dropped. Collections.max needs a non-empty list of mutually comparable
					// elements. The result is stored on theParm and later written as
					// productchargestate.
					String aMaxChargeStateStr = Collections.max(aChargePerMzList).toString();
					int aMaxCharge = new Double(aMaxChargeStateStr).intValue();
					theParm.setProductChargeState(aMaxCharge);
				}
				else
				{
					// Without a charge list, or when the condition fails, the product charge state
					// is reset to 0 on the passed parameters.
					theParm.setProductChargeState(0);
				}
			}
			else
			{
				// With the filter off, every m/z value, intensity and charge is written unchanged.
				aOut.write("mbyzstart="+"\n");
				for(int i = 0; i < aMByZList.size(); i++)
				 aOut.write(Utility.getNineDigitDecimalFormattedValue(((Double)aMByZList.get(i)).doubleValue())+"\n");
				aOut.write("mbyzend"+"\n");
				 
				aOut.write("intensitystart="+"\n");
				for(int i = 0; i < aIntnList.size(); i++)
					aOut.write(Utility.getNineDigitDecimalFormattedValue(((Double)aIntnList.get(i)).doubleValue()) + "\n");
				aOut.write("intensityend"+"\n");
				
				String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
				
				if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
					aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";
				
				String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");
				
				if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
					aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";
				
				if(theMByZIntstList.size() > 2 && (Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE)==1 && theFileType.equalsIgnoreCase("Thermo RAW Files") || Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE)== 1 || theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))
				{
					ArrayList aChargePerMzList = (ArrayList)theMByZIntstList.get(2);
					 
					aOut.write("chargepermzstart="+"\n");
					for(int i = 0; i < aChargePerMzList.size(); i++)
						aOut.write(new Double(aChargePerMzList.get(i).toString()).intValue()+"\n");
					aOut.write("chargepermzend"+"\n");
					 
					String aMaxChargeStateStr = Collections.max(aChargePerMzList).toString();
					int aMaxCharge = new Double(aMaxChargeStateStr).intValue();
					theParm.setProductChargeState(aMaxCharge);
				}
				else if(theProfileType == -10)
				{
					theParm.setProductChargeState(0);
				}
			}
					 
			// parentionmyz is written for every profile type, while the tolerance and unit lines
			// below are written only when the type is not -10.
			aOut.write("parentionmyz=");
			aOut.write(theParm.getParentIon()+"\n");
			
			if(theProfileType != -10)
			{
				aOut.write("parentionerror=");
				aOut.write(theParm.getParentIonError()+"\n");
				aOut.write("productchargestate=");
				aOut.write(theParm.getProductChargeState()+"\n");
				aOut.write("peakstolerance=");
				aOut.write(theParm.getPeakTolerance()+"\n");
				aOut.write("errortoleranceunit=");
				aOut.write(theParm.getErrorTolUnit()+"\n");
				aOut.write("peaktoleranceunit=");
				aOut.write(theParm.getPeak_Error_Tol_Unit()+"\n");

				aOut.write("derivatisation=");
				// Written as one less than the selected derivatisation value; for example, a
				// selection of 2 is written as 1. The same offset is passed to the reducing-end
				// mass lookup below.
				aOut.write((theParm.getSelectedDerivitisation()-1)+"\n");
			}
			// The chargestate key is left out entirely when no charged item is selected.
			if(theParm.getSelectedChargedItem() != null)
			{
			aOut.write("chargestate=");
			aOut.write(theParm.getSelectedChargedItem()+"\n");
			}
			aOut.write("userreducingterstatus=");
			// The type derived from the reducing-terminal string decides the next three keys:
			// below 3 writes false here, and 3 or more writes true.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString())<3)
			   aOut.write("false"+"\n"); 
			else
			   aOut.write("true"+"\n"); 	
			
			aOut.write("userreducingtervalue=");
			// For types below 3 the user-entered terminal value is written. For higher types the
			// looked-up mass is written instead, unless the lookup returns -1, in which case the
			// method falls back to the user-entered value.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString())<3)
				aOut.write(theParm.getUseTerminal()+"\n"); 
			else
			{
				double aReducingValue=0.0;
				if(Utility.getMassForRedEndChmclDeriv(theParm.getSelectedReducingTerString(), (theParm.getSelectedDerivitisation()-1))!=-1)
				{
				   aReducingValue=  Utility.getMassForRedEndChmclDeriv(theParm.getSelectedReducingTerString(), (theParm.getSelectedDerivitisation()-1));
				   aOut.write(aReducingValue+"\n");
				}
				else
				aOut.write(theParm.getUseTerminal()+"\n");
			}	
			aOut.write("reducingterminalstring=");
			String aReducningTermString = theParm.getSelectedReducingTerString();
			aOut.write(aReducningTermString+"\n");
			
			aOut.write("reducingterminal=");
			// Below 3 the type number itself is written; otherwise the literal 19 is written.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString())<3)
				aOut.write(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString())+"\n"); 
			else
				aOut.write("19"+"\n"); 

			aOut.write("substituentstatus=");
			// Concatenating with an empty string turns the boolean into its text form before it is
			// written.
			aOut.write(""+theParm.getIsSubstituentToBeIncluded()+"\n");	

			// This block of search filters is written only when the profile type is not -10. For
			// -10, a shorter ion and adduct block may be written further down instead.
			if(theProfileType != -10)
			{
				aOut.write("aglyca=");
				aOut.write(theParm.getAdvSrchParam().getisAGlycaIncluded()+"\n");

				aOut.write("bio_src=");
				aOut.write(theParm.getAdvSrchParam().getisBioSourceincluded()+"\n");	

				aOut.write("ionmode=");
				aOut.write(theParm.getSelectedIonMode()+"\n");	

				aOut.write("adduct=");
				aOut.write(theParm.getAdductType() + "\n");

				aOut.write("adductmass=");
				aOut.write(theParm.getAdductMass() + "\n");

				// The name line is always present: it is empty when no user-defined adduct
				// combination is used, and holds the parseable adduct string when one is.
				aOut.write("UserDef_Adduct_For_Search_Name=");
				if(theParm.isUserDefAdductCombinationForSearch() == false)
				{
					aOut.write("\n");
				}
				else
				{
					aOut.write(theParm.getUserDefAdductCombinationData().getParseableAdductString()+"\n");
				}


				// Writes one primary-adduct line per formatted string. If the combination yields
				// an empty list, no primary-adduct line appears at all, while the non-user-defined
				// case writes a single empty one.
				if(theParm.isUserDefAdductCombinationForSearch())
				{
					Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
					List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);

					for(int i=0;i<aPrimaryAdducts_ChargeStates_FormattedStringsList.size();i++) 
					{
						aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
						aOut.write(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + "\n");
					}
				}
				else
				{
					aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
					aOut.write("\n");
				}



				aOut.write("class=");
				aOut.write(theParm.getAdvSrchParam().getSelectedClass()+"\n");
										
				aOut.write("subclass=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSubClass()+"\n");
										
				aOut.write("source=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSource()+"\n");
										
				aOut.write("pathway=");
				aOut.write(theParm.getAdvSrchParam().getSelectedPathway()+"\n");
										
				aOut.write("searchstructure=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSearchStructure()+"\n");
										
				aOut.write("glycantype=");
				aOut.write(theParm.getAdvSrchParam().getSelectedGalmetiaType()+"\n");
										
				aOut.write("reducingsugar=");
				aOut.write(theParm.getAdvSrchParam().getSelectedReducingSugar()+"\n");
											
				aOut.write("nonreducingsugar=");
				String aNonReducingSugarStr[] = theParm.getAdvSrchParam().getSelectedNonReducingSugar();
				// Joins the selected sugars with "*" and no trailing separator; for example A, B
				// and C become A*B*C. An empty array leaves the value empty.
				for(int i = 0; i < aNonReducingSugarStr.length; i++)
				{ 
					aOut.write(aNonReducingSugarStr[i]);
					if(i != aNonReducingSugarStr.length -1)
						aOut.write("*");
				}
				aOut.write("\n");
				 
				aOut.write("class_status=");
				aOut.write(theParm.getAdvSrchParam().getClassMatchStatus()+"\n");
										
				aOut.write("subclass_status=");
				aOut.write(theParm.getAdvSrchParam().getSubClassMatchStatus()+"\n");
										
				aOut.write("source_status=");
				aOut.write(theParm.getAdvSrchParam().getSourceMatchStatus()+"\n");
										
				aOut.write("pathway_status=");
				aOut.write(theParm.getAdvSrchParam().getPathwayMatchStatus()+"\n");
										
				aOut.write("x_score_linkage_filter=");
				// When the linkage filter is not selected, the value -1 is written in place of a
				// percentage.
				if(theParm.getAdvSrchParam().isFilterSelected())
					aOut.write(theParm.getAdvSrchParam().getLinkagePercent()+"\n");
				else
					aOut.write("-1"+"\n");

				// The database key is emitted only when the name is non-blank after trimming.
				if(!theParm.getAdvSrchParam().getDatabaseName().trim().equals(""))
				{
					aOut.write("database=");
					aOut.write(theParm.getAdvSrchParam().getDatabaseName()+"\n");
				}											
			}				
			
			// Peptide mass and sequence are added for glycopeptide searches regardless of profile
			// type.
			if(theParm.getIsGlycoPepSearch())
			{
				aOut.write("peptidemass=");
				aOut.write(theParm.getPeptideParameter().getPeptideMass()+"\n");
										
				aOut.write("peptidesequence=");
				aOut.write(theParm.getPeptideParameter().getPeptideSeq()+"\n");
				
			}	

			// For profile types other than -10, the project, computer and client lines are added,
			// followed by the fragmentation block, which may be empty.
			if (theProfileType != -10)
			{
				aOut.write("project_name=");
				aOut.write(theProjectName + "\n");
				
				aOut.write("computername=");
				aOut.write(aProdInfo.getComputerName()+ "\n");
				
				aOut.write("isSGEE_Client=");
				aOut.write(ServerInfo.isEE + "\n");
				
				aOut.write(createFragmentSelectionRequest(theParm));
			}
			
			// For profile type -10 with the MenuBundle chooser type, the ion mode and adduct lines
			// are written here instead. They are skipped in the block above for this profile type,
			// so each key still appears only once.
			if(theProfileType == -10 && theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
			{
				aOut.write("ionmode=");
				aOut.write(theParm.getSelectedIonMode()+"\n");	

				aOut.write("adduct=");
				aOut.write(theParm.getAdductType() + "\n");

				aOut.write("adductmass=");
				aOut.write(theParm.getAdductMass() + "\n");
				
				aOut.write("UserDef_Adduct_For_Search_Name=");
				if(theParm.isUserDefAdductCombinationForSearch() == false)
				{
					aOut.write("\n");
				}
				else
				{
					aOut.write(theParm.getUserDefAdductCombinationData().getParseableAdductString()+"\n");
				}


				if(theParm.isUserDefAdductCombinationForSearch())
				{
					Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
					List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);

					for(int i=0;i<aPrimaryAdducts_ChargeStates_FormattedStringsList.size();i++) 
					{
						aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
						aOut.write(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + "\n");
					}
				}
				else
				{
					aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
					aOut.write("\n");
				}
				
				
				
			}
			
			// ionspecies is always the last key and is left empty when no ion species is set.
			aOut.write("ionspecies=");
			if(theParm.getIonSpecies()!=null)
			{
			 aOut.write(theParm.getIonSpecies()+"\n");
			}
			else
			{
			 aOut.write("\n");	
			}
			// Closing flushes the buffered text to disk. It is reached only when every write has
			// succeeded.
			aOut.close();
		} 
		catch (Exception pce) 
		{
			// Any exception, including an I/O error or a class cast from the input lists, is only
			// printed here and not passed on to the caller.
			pce.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Writes a parameter-only request with no spectrum lists, file name, parent ion m/z, charge
	 * state or reducing-terminal keys. Every block is written unconditionally, and
	 * substituentstatus moves after nonreducingsugar compared with the spectrum variant. The
	 * product charge state is written as it currently stands on theParm and is not recomputed
	 * here.
	 */
	public void createRequestTxtFile(StandardSearchParameters theParm , String theFilePath ,  String theProjectName)
	{
		try 
		{
			BufferedWriter aOut = new BufferedWriter(new FileWriter(theFilePath));
			
		    ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
			
			aOut.write("productregkey=");
			aOut.write(aProdInfo.getProdRegKey() + "\n");
			
			aOut.write("productversion=");
			aOut.write(aProdInfo.getVersion() + "_" +PApplication.BUILD_VERSION + "\n");
			aOut.write("emailid=");
			aOut.write(aProdInfo.getEmailId() + "\n");
			
			aOut.write("machineid=");
			aOut.write(aProdInfo.getMachineId() + "\n");
			
			aOut.write("actmode=");
			aOut.write(aProdInfo.getActMode() + "\n");
			
			
			aOut.write("runide=");	
			if(Application.IS_RUNNING_IDE)
				aOut.write("TRUE\n");
			else if(!Application.IS_RUNNING_IDE)
				aOut.write("FALSE\n");
				
				
		
			
				// Unlike the spectrum variant, the tolerance, derivatisation and adduct lines are
				// written with no profile-type condition.
				aOut.write("parentionerror=");
				aOut.write(theParm.getParentIonError()+"\n");
				aOut.write("productchargestate=");
				aOut.write(theParm.getProductChargeState()+"\n");
				aOut.write("peakstolerance=");
				aOut.write(theParm.getPeakTolerance()+"\n");
				aOut.write("errortoleranceunit=");
				aOut.write(theParm.getErrorTolUnit()+"\n");
				aOut.write("peaktoleranceunit=");
				aOut.write(theParm.getPeak_Error_Tol_Unit()+"\n");

				aOut.write("derivatisation=");
				aOut.write((theParm.getSelectedDerivitisation()-1)+"\n");

			
				aOut.write("ionmode=");
				aOut.write(theParm.getSelectedIonMode()+"\n");	

				aOut.write("adduct=");
				aOut.write(theParm.getAdductType() + "\n");

				aOut.write("adductmass=");
				aOut.write(theParm.getAdductMass() + "\n");

				aOut.write("UserDef_Adduct_For_Search_Name=");
				if(theParm.isUserDefAdductCombinationForSearch() == false)
				{
					aOut.write("\n");
				}
				else
				{
					aOut.write(theParm.getUserDefAdductCombinationData().getParseableAdductString()+"\n");
				}


				if(theParm.isUserDefAdductCombinationForSearch())
				{
					Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
					List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);

					for(int i=0;i<aPrimaryAdducts_ChargeStates_FormattedStringsList.size();i++) 
					{
						aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
						aOut.write(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + "\n");
					}
				}
				else
				{
					aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
					aOut.write("\n");
				}



				aOut.write("class=");
				aOut.write(theParm.getAdvSrchParam().getSelectedClass()+"\n");
										
				aOut.write("subclass=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSubClass()+"\n");
										
				aOut.write("source=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSource()+"\n");
										
				aOut.write("pathway=");
				aOut.write(theParm.getAdvSrchParam().getSelectedPathway()+"\n");
										
				aOut.write("searchstructure=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSearchStructure()+"\n");
										
				aOut.write("glycantype=");
				aOut.write(theParm.getAdvSrchParam().getSelectedGalmetiaType()+"\n");
										
				aOut.write("reducingsugar=");
				aOut.write(theParm.getAdvSrchParam().getSelectedReducingSugar()+"\n");
											
				aOut.write("nonreducingsugar=");
				String aNonReducingSugarStr[] = theParm.getAdvSrchParam().getSelectedNonReducingSugar();
				// Uses the same "*" join as the spectrum variant, so a sugar array such as A and B
				// is written as A*B.
				for(int i = 0; i < aNonReducingSugarStr.length; i++)
				{ 
					aOut.write(aNonReducingSugarStr[i]);
					if(i != aNonReducingSugarStr.length -1)
						aOut.write("*");
				}
				aOut.write("\n");
				
				aOut.write("substituentstatus=");
				aOut.write(""+theParm.getIsSubstituentToBeIncluded()+"\n");
				 

				aOut.write("aglyca=");
				aOut.write(theParm.getAdvSrchParam().getisAGlycaIncluded()+"\n");

				aOut.write("bio_src=");
				aOut.write(theParm.getAdvSrchParam().getisBioSourceincluded()+"\n");	
				 
				aOut.write("class_status=");
				aOut.write(theParm.getAdvSrchParam().getClassMatchStatus()+"\n");
										
				aOut.write("subclass_status=");
				aOut.write(theParm.getAdvSrchParam().getSubClassMatchStatus()+"\n");
										
				aOut.write("source_status=");
				aOut.write(theParm.getAdvSrchParam().getSourceMatchStatus()+"\n");
										
				aOut.write("pathway_status=");
				aOut.write(theParm.getAdvSrchParam().getPathwayMatchStatus()+"\n");
										
				aOut.write("x_score_linkage_filter=");
				if(theParm.getAdvSrchParam().isFilterSelected())
					aOut.write(theParm.getAdvSrchParam().getLinkagePercent()+"\n");
				else
					aOut.write("-1"+"\n");

				// The database key is written only when the trimmed name is non-empty.
				if(!theParm.getAdvSrchParam().getDatabaseName().trim().equals(""))
				{
					aOut.write("database=");
					aOut.write(theParm.getAdvSrchParam().getDatabaseName()+"\n");
				}											
							
			
			if(theParm.getIsGlycoPepSearch())
			{
				aOut.write("peptidemass=");
				aOut.write(theParm.getPeptideParameter().getPeptideMass()+"\n");
										
				aOut.write("peptidesequence=");
				aOut.write(theParm.getPeptideParameter().getPeptideSeq()+"\n");
				
			}	

			
				aOut.write("project_name=");
				aOut.write(theProjectName + "\n");
				
				aOut.write("computername=");
				aOut.write(aProdInfo.getComputerName()+ "\n");
				
				aOut.write("isSGEE_Client=");
				aOut.write(ServerInfo.isEE + "\n");
				
				// The fragmentation block is appended last; it contributes nothing when no pattern
				// data is set.
				aOut.write(createFragmentSelectionRequest(theParm));
			 
			aOut.close();
		} 
		catch (Exception pce) 
		{
			pce.printStackTrace();
		}
	}
	
	
	
	/**
	 * Writes the same parameter header as the parameter-only variant, then a per-peptide section
	 * for quality-control glycopeptide searches, and finally the project, computer, client and
	 * fragmentation lines.
	 */
	public void createGPQCRequestParamTxtFile(StandardSearchParameters theParm , String theFilePath ,  String theProjectName)
	{
		try 
		{
			BufferedWriter aOut = new BufferedWriter(new FileWriter(theFilePath));
			
		    ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
			
			aOut.write("productregkey=");
			aOut.write(aProdInfo.getProdRegKey() + "\n");
			
			aOut.write("productversion=");
			aOut.write(aProdInfo.getVersion() + "_" +PApplication.BUILD_VERSION + "\n");
			aOut.write("emailid=");
			aOut.write(aProdInfo.getEmailId() + "\n");
			
			aOut.write("machineid=");
			aOut.write(aProdInfo.getMachineId() + "\n");
			
			aOut.write("actmode=");
			aOut.write(aProdInfo.getActMode() + "\n");
			
			
			aOut.write("runide=");	
			if(Application.IS_RUNNING_IDE)
				aOut.write("TRUE\n");
			else if(!Application.IS_RUNNING_IDE)
				aOut.write("FALSE\n");
				
				
		
			
				aOut.write("parentionerror=");
				aOut.write(theParm.getParentIonError()+"\n");
				aOut.write("productchargestate=");
				aOut.write(theParm.getProductChargeState()+"\n");
				aOut.write("peakstolerance=");
				aOut.write(theParm.getPeakTolerance()+"\n");
				aOut.write("errortoleranceunit=");
				aOut.write(theParm.getErrorTolUnit()+"\n");
				aOut.write("peaktoleranceunit=");
				aOut.write(theParm.getPeak_Error_Tol_Unit()+"\n");

				aOut.write("derivatisation=");
				aOut.write((theParm.getSelectedDerivitisation()-1)+"\n");
			
			
				aOut.write("ionmode=");
				aOut.write(theParm.getSelectedIonMode()+"\n");	

				aOut.write("adduct=");
				aOut.write(theParm.getAdductType() + "\n");

				aOut.write("adductmass=");
				aOut.write(theParm.getAdductMass() + "\n");

				aOut.write("UserDef_Adduct_For_Search_Name=");
				if(theParm.isUserDefAdductCombinationForSearch() == false)
				{
					aOut.write("\n");
				}
				else
				{
					aOut.write(theParm.getUserDefAdductCombinationData().getParseableAdductString()+"\n");
				}


				if(theParm.isUserDefAdductCombinationForSearch())
				{
					Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
					List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);

					for(int i=0;i<aPrimaryAdducts_ChargeStates_FormattedStringsList.size();i++) 
					{
						aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
						aOut.write(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + "\n");
					}
				}
				else
				{
					aOut.write("UserDef_Adduct_For_Search_Primary_Adduct=");
					aOut.write("\n");
				}



				aOut.write("class=");
				aOut.write(theParm.getAdvSrchParam().getSelectedClass()+"\n");
										
				aOut.write("subclass=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSubClass()+"\n");
										
				aOut.write("source=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSource()+"\n");
										
				aOut.write("pathway=");
				aOut.write(theParm.getAdvSrchParam().getSelectedPathway()+"\n");
										
				aOut.write("searchstructure=");
				aOut.write(theParm.getAdvSrchParam().getSelectedSearchStructure()+"\n");
										
				aOut.write("glycantype=");
				aOut.write(theParm.getAdvSrchParam().getSelectedGalmetiaType()+"\n");
										
				aOut.write("reducingsugar=");
				aOut.write(theParm.getAdvSrchParam().getSelectedReducingSugar()+"\n");
											
				aOut.write("nonreducingsugar=");
				String aNonReducingSugarStr[] = theParm.getAdvSrchParam().getSelectedNonReducingSugar();
				for(int i = 0; i < aNonReducingSugarStr.length; i++)
				{ 
					aOut.write(aNonReducingSugarStr[i]);
					// This writer joins non-reducing sugars with ",*" rather than "*", so A and B
					// become A,*B.
					if(i != aNonReducingSugarStr.length -1)
						aOut.write(",*");
				}
				aOut.write("\n");
				
				aOut.write("substituentstatus=");
				aOut.write(""+theParm.getIsSubstituentToBeIncluded()+"\n");
				 

				aOut.write("aglyca=");
				aOut.write(theParm.getAdvSrchParam().getisAGlycaIncluded()+"\n");

				aOut.write("bio_src=");
				aOut.write(theParm.getAdvSrchParam().getisBioSourceincluded()+"\n");	
				 
				aOut.write("class_status=");
				aOut.write(theParm.getAdvSrchParam().getClassMatchStatus()+"\n");
										
				aOut.write("subclass_status=");
				aOut.write(theParm.getAdvSrchParam().getSubClassMatchStatus()+"\n");
										
				aOut.write("source_status=");
				aOut.write(theParm.getAdvSrchParam().getSourceMatchStatus()+"\n");
										
				aOut.write("pathway_status=");
				aOut.write(theParm.getAdvSrchParam().getPathwayMatchStatus()+"\n");
										
				aOut.write("x_score_linkage_filter=");
				if(theParm.getAdvSrchParam().isFilterSelected())
					aOut.write(theParm.getAdvSrchParam().getLinkagePercent()+"\n");
				else
					aOut.write("-1"+"\n");

				if(!theParm.getAdvSrchParam().getDatabaseName().trim().equals(""))
				{
					aOut.write("database=");
					aOut.write(theParm.getAdvSrchParam().getDatabaseName()+"\n");
				}											
							
			
			// The peptide section is written only for a GPQC search that has a peptide map.
			// Otherwise the file goes straight from the search filters to project_name.
			if(theParm.isGPQCSearch() && theParm.getPeptideParameterMap() != null)
			{
				aOut.write("peptide_count=");
				// The peptide count is the number of map entries, and one peptide block follows
				// for each entry, in the map's key iteration order.
				aOut.write(theParm.getPeptideParameterMap().size() + "\n");
				
				Map<Integer, GPQCPeptideParameter> aMapOfPeptideParam = theParm.getPeptideParameterMap();
				
				int aCount = 0;
				
				for(Iterator aIt = aMapOfPeptideParam.keySet().iterator();aIt.hasNext();)
				{
					Integer aPeptideID = (Integer)aIt.next();
					GPQCPeptideParameter aPeptideParameter = aMapOfPeptideParam.get(aPeptideID);
					
					aOut.write("Peptide_id=");
					aOut.write(aPeptideParameter.getPeptideID() + "\n");
					
					aOut.write("Sequence=");
					aOut.write(aPeptideParameter.getPeptideSeq() + "\n");
					
					aOut.write("PeptideMass=");
					aOut.write(aPeptideParameter.getPeptideMass() + "\n");
					
					aOut.write("TotalGSite=");
					aOut.write(aPeptideParameter.getNoOfGSites() + "\n");
					
					Set aSet = aPeptideParameter.getGSiteGTypeMap().keySet();
					int aGSitePosCount = 0;
					// Each glycosylation site gets its position, its type and its filter and
					// carbohydrate values. A marker line with no equals sign, GsiteCount followed
					// by an index that restarts at 0 for each peptide, closes each site.
					for(Iterator aIterator = aSet.iterator(); aIterator.hasNext(); )
					{
						Integer aKey= (Integer) aIterator.next();
						aOut.write("GSite="); 
						aOut.write((aKey +"\n"));
						
						aOut.write("GType=");
						PepGSiteInformation aGSiteInformation = ((PepGSiteInformation)aPeptideParameter.getGSiteGTypeMap().get(aKey));
						aOut.write(aGSiteInformation.getGalmetiaType()+ "\n");
						
						aOut.write("GReducingEndMonosFilter=");
						aOut.write(aGSiteInformation.getReducingEndMonosFilter()+ "\n");
						
						aOut.write("GReducingEndGroupFilter=");
						aOut.write(aGSiteInformation.getReducingEndGroupFilter()+ "\n");
						
						aOut.write("AvailableCarbohydrates=");
						aOut.write(aGSiteInformation.getAvailableCarbohydrates()+ "\n");

						aOut.write("GsiteCount" + aGSitePosCount  + "\n");
						aGSitePosCount++;

					}
				
					List aList = aPeptideParameter.getSelectedModificationsList();
					
					// A null or empty modification list writes no ModificationCount key and no
					// modification entries for that peptide.
					if(aList != null && !aList.isEmpty())
					{
						// Only modifications with a positive position and mass are written
						int aValidModPosCount = 0;
						// A first pass counts only modifications whose position and mass are both
						// positive, so the count can be written before the entries. For example,
						// three modifications with one at position 0 give a count of 2.
						for(Iterator aIterator = aList.iterator();aIterator.hasNext();)
						{
							PeptideModification aPeptideModification = (PeptideModification) aIterator.next();
							if(aPeptideModification.getModPos() > 0 && aPeptideModification.getModMass() > 0)
							{
								aValidModPosCount++;
							}
						}
						
						aOut.write("ModificationCount=");
						aOut.write(aValidModPosCount + "\n");
						
						int aModPosCount = 0;
						// A second pass writes the same subset in list order, closing each entry
						// with a mod marker whose index counts only the written entries and starts
						// at 0.
						for(Iterator aIterator = aList.iterator();aIterator.hasNext();)
						{
							PeptideModification aPeptideModification = (PeptideModification) aIterator.next();
							if(aPeptideModification.getModPos() > 0 && aPeptideModification.getModMass() > 0)
							{
								aOut.write("ModType=");
								aOut.write(aPeptideModification.getModType() + "\n");
								
								aOut.write("ModDesc=");
								aOut.write(aPeptideModification.getModDesc() + "\n");
								
								aOut.write("ModPos=");
								aOut.write(aPeptideModification.getModPos() + "\n");
								
								aOut.write("ModMass=");
								aOut.write(aPeptideModification.getModMass() + "\n");
								
								aOut.write("mod" + aModPosCount + "\n");
								aModPosCount++;
							}
						}
					}
					
					// Each peptide block ends with a pep marker line whose index counts from 0
					// across the whole map.
					aOut.write("pep" + 	aCount + "\n");
					aCount++; 
				}
			}
				
			aOut.write("project_name=");
			aOut.write(theProjectName + "\n");
			
			aOut.write("computername=");
			aOut.write(aProdInfo.getComputerName()+ "\n");
			
			aOut.write("isSGEE_Client=");
			aOut.write(ServerInfo.isEE + "\n");
			
			aOut.write(createFragmentSelectionRequest(theParm));
			 
			aOut.close();
		} 
		catch (Exception pce) 
		{
			pce.printStackTrace();
		}
	}
	
	/**
	 * Returns an empty string when the parameters carry no fragmentation pattern data, so callers
	 * append nothing. Otherwise it returns 27 newline-terminated lines: 19 glycan cleavage flags,
	 * 6 peptide cleavage flags and 2 combined flags, each written as the boolean's lower-case
	 * text.
	 */
	private String createFragmentSelectionRequest(StandardSearchParameters theParam)
	{
		FragmentationPatternData aFragmentationPatternData = theParam.getFragmentationPatternData();
		String aFragSelectionStr = "";
		if(aFragmentationPatternData != null)
		{
			aFragSelectionStr = "Gly_B_Cleavage="+aFragmentationPatternData.isB_Cleavage()+
			"\nGly_C_Cleavage="+aFragmentationPatternData.isC_Cleavage()+
			"\nGly_Y_Cleavage="+aFragmentationPatternData.isY_Cleavage()+
			"\nGly_Z_Cleavage="+aFragmentationPatternData.isZ_Cleavage()+
			"\nGly_A_Cleavage="+aFragmentationPatternData.isA_Cleavage()+
			"\nGly_X_Cleavage="+aFragmentationPatternData.isX_Cleavage()+
			"\nGly_ZZ_Cleavage="+aFragmentationPatternData.isZZ_Cleavage()+
			"\nGly_YY_Cleavage="+aFragmentationPatternData.isYY_Cleavage()+
			"\nGly_BY_YB_Cleavage="+aFragmentationPatternData. isBY_YB_Cleavage()+
			"\nGly_CZ_ZC_Cleavage="+aFragmentationPatternData.isCZ_ZC_Cleavage()+
			"\nGly_ZY_YZ_Cleavage="+aFragmentationPatternData.isZY_YZ_Cleavage()+
			"\nGly_BZ_ZB_Cleavage="+aFragmentationPatternData.isBZ_ZB_Cleavage()+
			"\nGly_CY_YC_Cleavage="+aFragmentationPatternData. isCY_YC_Cleavage()+
			"\nGly_AY_YA_Cleavage="+aFragmentationPatternData. isAY_YA_Cleavage()+
			"\nGly_AZ_ZA_Cleavage="+aFragmentationPatternData.isAZ_ZA_Cleavage()+
			"\nGly_XY_YX_Cleavage="+aFragmentationPatternData.isXY_YX_Cleavage()+
			"\nGly_XZ_ZX_Cleavage="+aFragmentationPatternData. isXZ_ZX_Cleavage()+
			"\nGly_XB_BX_Cleavage="+aFragmentationPatternData. isXB_BX_Cleavage()+
			"\nGly_XC_CX_Cleavage="+aFragmentationPatternData. isXC_CX_Cleavage()+
			
			"\nPep_a_Cleavage="+aFragmentationPatternData. is_a_Cleavage()+
			"\nPep_b_Cleavage="+aFragmentationPatternData. is_b_Cleavage()+
			"\nPep_c_Cleavage="+aFragmentationPatternData. is_c_Cleavage()+
			"\nPep_x_Cleavage="+aFragmentationPatternData. is_x_Cleavage()+
			"\nPep_y_Cleavage="+aFragmentationPatternData. is_y_Cleavage()+
			"\nPep_z_Cleavage="+aFragmentationPatternData. is_z_Cleavage()+
			
			"\nGlycosidic_PeptideCleavage="+aFragmentationPatternData. isGlycosidic_PeptideCleavage()+
			"\nCrossRing_PeptideCleavage="+aFragmentationPatternData. isCrossRing_PeptideCleavage()+"\n";
					
		}
		// The returned text already ends with a newline, so the caller can write the next key
		// straight after it.
		return aFragSelectionStr;
	}

}

/*
 * Parses a text file of key=value lines and delimited number blocks, entirely within the
 * constructor, into a search-parameter object, product and run settings, and three numeric lists.
 * Each line is routed by substring tests on the whole line, tried in a fixed order so that the
 * first key found wins, which is why keys containing other keys are tested first. After the file
 * is read, two derived settings are applied: a computed reducing-end mass for two terminal labels,
 * and a fixed ion mode for one adduct. Callers then read the results through getters, which return
 * the fields themselves, or copy a subset of search settings onto another parameter object with
 * updateGSearchParameters.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads a batch parameter text file of "key=value" lines and block lists into a
 * StandardSearchParameters and plain fields. All parsing happens in the constructor; any exception
 * (a missing file, a malformed value) stops parsing and is thrown to the caller.
 */
public class BatchParameterTxtReader{
	
	/**
	 * Path given to the constructor; the file is opened and read only there.
	 */
	String itsFileName;
	String itsProductRegKey;
	/**
	 * Numeric part of the productversion value, taken from before any "_".
	 */
	float itsProductVersion;
	/**
	 * Text after the first "_" of productversion, or "00" when there is none.
	 */
	String itsBuildVersion;
	String itsProductEmailID;
	long itsProductMachineID;
	/**
	 * Stays empty when the file has no project_name line.
	 */
	String itsProjectName = "";
	String itsActMode;
	String itsRunningIDE;
	StandardSearchParameters itsParameters;
	/**
	 * These three lists are filled only from their start/end marker blocks and stay empty when a
	 * block is absent.
	 */
	ArrayList itsMByZList = new ArrayList();
	ArrayList itsIntensityList = new ArrayList();
	ArrayList itsChargePerMZList = new ArrayList();
	/**
	 * Set through Boolean parsing, so only "true" in any letter case gives true and any other
	 * value gives false.
	 */
	private boolean isSGEE_Client= false;
	
	public BatchParameterTxtReader(String theFileName) throws Exception{
		itsFileName = theFileName;
		
		try {
			BufferedReader aReader = new BufferedReader(new FileReader(itsFileName));
			
			String aStr = "", aTemp;
			itsParameters = new StandardSearchParameters();
			// Starts false; only a peptidesequence or peptidemass line turns it on.
			itsParameters.setIsGlycoPepSearch(false);
			while ( (aStr = aReader.readLine()) != null ) {
				
				// Lines without "=" are skipped here, so a block start marker line must also
				// contain "=" to be recognised; lines inside a block are read by the inner loops
				// and do not pass this test.
				if(aStr.indexOf("=") == -1)
					continue;
				// The value is the trimmed text after the first "=", e.g. "parentionerror = 0.5"
				// gives "0.5", while the key test below searches the whole line.
				aTemp = aStr.substring((aStr.indexOf("=")+1)).trim();
				// Keys are found with indexOf anywhere in the line, and the first branch that
				// matches consumes it, so order matters wherever one key contains another.
				if(aStr.indexOf("productregkey") != -1){
					itsProductRegKey = aTemp;
					continue;
				}
				else if(aStr.indexOf("productversion") != -1){
					// "3.2_07" gives version 3.2 and build "07"; "3.2" yields a single token, so
					// the build becomes "00". A non-numeric first token throws and ends parsing.
					StringTokenizer aToken = new StringTokenizer(aTemp, "_");
					if(aToken.hasMoreTokens()){
						itsProductVersion = (new Float(aToken.nextToken())).floatValue();
						if(aToken.hasMoreTokens()){
							itsBuildVersion = aToken.nextToken();	
						}else{
							itsBuildVersion = "00";
						}	
						
					}else{
						itsBuildVersion = "00";
						itsProductVersion = Float.parseFloat(aTemp);
					}
					continue;	
				}
				else if(aStr.indexOf("emailid") != -1){
					itsProductEmailID = aTemp;	
					continue;
				}
				else if(aStr.indexOf("project_name") != -1){
					 itsProjectName = aTemp;
					 continue;
				}
				else if(aStr.indexOf("isSGEE_Client") != -1){
					isSGEE_Client= (new Boolean(aTemp)).booleanValue();
					 continue;
				}
				else if(aStr.indexOf("machineid") != -1 && !aTemp.equals("")){
					itsProductMachineID = Long.parseLong(aTemp);
					continue;
				}
				else if(aStr.indexOf("actmode") != -1){
					itsActMode = aTemp;	
					continue;
				}
				else if(aStr.indexOf("runide") != -1){
					itsRunningIDE = aTemp;	
					continue;
				}
				else if(aStr.indexOf("parentionmyz") != -1){
					itsParameters.setParentIon(Double.parseDouble(aTemp));	
					continue;
				}
				else if(aStr.indexOf("productchargestate") != -1){
					itsParameters.setProductChargeState(Integer.parseInt(aTemp));	
					continue;
				}
				else if(aStr.indexOf("parentionerror") != -1){
					itsParameters.setParentIonError(Float.parseFloat(aTemp));	
					continue;
				}
				else if(aStr.indexOf("peakstolerance") != -1){
					itsParameters.setPeakTolerance(Float.parseFloat(aTemp));	
					continue;
				}
				else if(aStr.indexOf("errortoleranceunit") != -1){
					itsParameters.setErrorTolUnit(Integer.parseInt(aTemp));	
					continue;
				}
				else if(aStr.indexOf("peaktoleranceunit") != -1){
					itsParameters.setPeak_Error_Tol_Unit(Integer.parseInt(aTemp));	
					continue;
				}
				else if(aStr.indexOf("derivatisation") != -1){
					itsParameters.setDerivitisation(Integer.parseInt(aTemp));	
					continue;
				}
				else if(aStr.indexOf("chargestate") != -1){
					itsParameters.setSelectedChargedItem(aTemp);	
					continue;
				}
				else if(aStr.indexOf("reducingterminalstring") != -1){
					itsParameters.setSelectedReducingTerString(aTemp);	
					continue;
				}
				else if(aStr.indexOf("substituentstatus") != -1){
					// Compared case-sensitively with "true", so "TRUE" sets false, unlike the
					// Boolean parsing used for isSGEE_Client and match_status.
					if(aTemp.equals("true")){
						itsParameters.setIsSubstituentToBeIncluded(true);
					}else{
						itsParameters.setIsSubstituentToBeIncluded(false);	
					}
					continue;
				}
				else if(aStr.indexOf("aglyca") != -1){
					if(aTemp.equals("true")){
						itsParameters.getAdvSrchParam().setisAGlycaIncluded(true);
					}else{
						itsParameters.getAdvSrchParam().setisAGlycaIncluded(false);	
					}
					continue;
				}
				else if(aStr.indexOf("bio_src") != -1){
					if(aTemp.equals("true")){
						itsParameters.getAdvSrchParam().setisBioSourceIncluded(true);
					}else{
						itsParameters.getAdvSrchParam().setisBioSourceIncluded(false);	
					}
					continue;
				}
				else if(aStr.indexOf("ionmode") != -1){
					itsParameters.setIonMode(Integer.parseInt(aTemp));
					continue;
				}
				else if(aStr.indexOf("adduct=") != -1){
					// The integer adduct type is turned into its name string by Utility; that
					// string is what the Formate check after the loop compares.
					itsParameters.setSelectedAdduct(Utility.getAdductStr_By_AdductType(Integer.parseInt(aTemp)));
					continue;
				}
				else if(aStr.indexOf("UserDef_Adduct_For_Search_Name=") != -1){
					if(aTemp.length() > 0){
					
						// Expected form is "n1*A1+n2*A2" or with "-". "+" is tested first, so a
						// value containing both joins on "+". Example: "2*Na+1*K" gives factors 2
						// and 1, adducts "Na" and "K". A value without "*" throws and ends
						// parsing, and the constructor throws.
						if(aTemp.indexOf("+") != -1)
							itsParameters.getUserDefAdductCombinationData().setJoiningIonMode("+");
						else if(aTemp.indexOf("-") != -1)
							itsParameters.getUserDefAdductCombinationData().setJoiningIonMode("-");
						itsParameters.getUserDefAdductCombinationData().setMultiplicativeFactor1(Utility.getIntFromString(aTemp.substring(0,aTemp.indexOf("*"))));
						itsParameters.getUserDefAdductCombinationData().setMultiplicativeFactor2(Utility.getIntFromString(aTemp.substring(aTemp.indexOf(itsParameters.getUserDefAdductCombinationData().getJoiningIonMode())+1, aTemp.lastIndexOf("*"))));
						itsParameters.getUserDefAdductCombinationData().setAdduct1(aTemp.substring(aTemp.indexOf("*")+1,aTemp.lastIndexOf(itsParameters.getUserDefAdductCombinationData().getJoiningIonMode())));
						itsParameters.getUserDefAdductCombinationData().setAdduct2(aTemp.substring(aTemp.lastIndexOf("*")+1));
						// The combination's string form becomes the selected adduct, replacing one
						// set by an earlier adduct line; a later adduct line would in turn replace
						// it.
						itsParameters.setSelectedAdduct(itsParameters.getUserDefAdductCombinationData().toString());
					}
					
						continue;
				}
				else if(aStr.indexOf("subclass_status") != -1){
					// The status keys are tested before subclass, class, source and pathway, whose
					// names they contain, and subclass before class for the same reason.
					itsParameters.getAdvSrchParam().setSubClassMatchStatus(Integer.parseInt(aTemp));
					continue;
				}
				else if(aStr.indexOf("class_status") != -1){
					itsParameters.getAdvSrchParam().setClassMatchStatus(Integer.parseInt(aTemp));
					continue;
				}
				else if(aStr.indexOf("source_status") != -1){
					itsParameters.getAdvSrchParam().setSourceMatchStatus(Integer.parseInt(aTemp));
					continue;
				}
				else if(aStr.indexOf("pathway_status") != -1){
					itsParameters.getAdvSrchParam().setPathwayMatchStatus(Integer.parseInt(aTemp));
					continue;
				}
				else if(aStr.indexOf("subclass") != -1){
					itsParameters.getAdvSrchParam().setSelectedSubClass(aTemp);
					continue;
				}
				else if(aStr.indexOf("class") != -1){
					itsParameters.getAdvSrchParam().setSelectedClass(0,aTemp);
					continue;
				}
				else if(aStr.indexOf("source") != -1){
					itsParameters.getAdvSrchParam().setSelectedSource(0,aTemp);
					continue;
				}
				else if(aStr.indexOf("searchstructure") != -1){
					itsParameters.getAdvSrchParam().setSelectedSearchStructure(0,aTemp);
					continue;
				}
				else if(aStr.indexOf("glycantype") != -1){
					itsParameters.getAdvSrchParam().setSelectedGalmetiaType(0,aTemp);
					continue;
				}
				else if(aStr.indexOf("database") != -1){
					itsParameters.getAdvSrchParam().setDatabaseName(aTemp);
					continue;
				}
				else if(aStr.indexOf("nonreducingsugar") != -1){
					// The value is not used; an empty list and array are passed. This branch must
					// precede reducingsugar, which its key contains.
					String [] aStrArray = new String[0];
					itsParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(),aStrArray);
					continue;
				}
				else if(aStr.indexOf("reducingsugar") != -1){
					// Passes index -1, whereas the other selections here use index 0.
					itsParameters.getAdvSrchParam().setSelectedReducingSugar(-1,aTemp);
					continue;
				}
				else if(aStr.indexOf("pathway") != -1){
					itsParameters.getAdvSrchParam().setSelectedPathway(0,aTemp);
					continue;
				}
				else if(aStr.indexOf("match_status") != -1){
					itsParameters.getAdvSrchParam().setMatchStatus(new Boolean(aTemp).booleanValue());
					continue;
				}
				else if(aStr.indexOf("userreducingterstatus") != -1){
					if(aTemp.equals("true")){
						itsParameters.setUserTerminalStatus(true);
					}else{
						itsParameters.setUserTerminalStatus(false);	
					}
					continue;
				}
				else if(aStr.indexOf("userreducingtervalue") != -1){
					itsParameters.setUsrTerminal(Float.parseFloat(aTemp));	
					continue;
				}
				else if(aStr.indexOf("peptidesequence") != -1){
					// Either peptide line marks the search as a glycopeptide search.
					itsParameters.getPeptideParameter().setPeptideSeq(aTemp);
					itsParameters.setIsGlycoPepSearch(true);
					continue;
				}
				else if(aStr.indexOf("substituentstatus") != -1){
					if(aTemp.equals("true")){
						itsParameters.setIsSubstituentToBeIncluded(true);
					}else{
						itsParameters.setIsSubstituentToBeIncluded(false);	
					}
					continue;
				}
				else if(aStr.indexOf("peptidemass") != -1){
					
					itsParameters.getPeptideParameter().setPeptideMass(Float.parseFloat(aTemp));
					itsParameters.setIsGlycoPepSearch(true);
					continue;
				}else if(aStr.indexOf("mbyzstart") != -1){
					
					// Reads one number per line until a line containing the end marker. If the
					// file ends first, readLine returns null and the resulting exception stops
					// parsing and is thrown. A non-numeric line does the same.
					while( (aStr = aReader.readLine()).indexOf("mbyzend") == -1)
						itsMByZList.add(new Double(aStr.trim()));
					continue;
				}				
				else if(aStr.indexOf("intensitystart") != -1){
					
					// Read like the block above, one number per line until the intensityend line,
					// with the same failure on a missing end marker or non-numeric line.
					while( (aStr = aReader.readLine()).indexOf("intensityend") == -1)
						itsIntensityList.add(new Double(aStr.trim()));
					continue;
					}
				else if(aStr.indexOf("chargepermzstart") != -1){
					while( (aStr = aReader.readLine()).indexOf("chargepermzend") == -1)
						itsChargePerMZList.add(new Integer(aStr.trim()));
					continue;
					}
								
				else if(aStr.indexOf("peptide_count") != -1){
					// Only the flag is set; the value after "=" is ignored.
					itsParameters.setIsGPQCSearch(true);
					continue;
					}		
		}
			aReader.close();
			// For the 2-AA and 2-AB labels in any case, the user terminal mass is recomputed from
			// the label and derivatisation, overwriting any userreducingtervalue line wherever it
			// appeared in the file.
			if(itsParameters.getSelectedReducingTerString().equalsIgnoreCase("2-AA") || itsParameters.getSelectedReducingTerString().equalsIgnoreCase("2-AB")){
				itsParameters.setUsrTerminal((float)Utility.getMassForRedEndChmclDeriv(itsParameters.getSelectedReducingTerString(),itsParameters.getSelectedDerivitisation()));
			}
			// Formate forces ion mode 1, overriding any ionmode line. A file without an adduct
			// line (a profile file) leaves the ion mode as read.
			if("Formate".equalsIgnoreCase(itsParameters.getSelectedAdduct())){
				itsParameters.setIonMode(1);
			}
					
		} catch (Exception e) {
			// Rethrown unchanged, so the caller sees the original exception type.
			throw e;
		}
	}
	
	public String getProductRegKey(){
		return itsProductRegKey;
		
	}
	public String getActMode(){
		// An empty actmode value yields "RUNIDE"; any other stored value is returned as is.
		if(!itsActMode.equals(""))
		return itsActMode;
		else
			return "RUNIDE";
	}
	public String getProductEmailId(){
		return itsProductEmailID ;
		
	}
	
	public String getRunningIDE(){
		return itsRunningIDE ;
		
	}
	
	public long getProductMachineId(){
		return itsProductMachineID;
		
	}
	
	public float getProductVerion(){
		return itsProductVersion;
		
	}
	
	public String getBuildVersion(){
		return itsBuildVersion;
		
	}
	
	public StandardSearchParameters getStandardSearchParameters(){
		return itsParameters;
		
	}
	
	/**
	 * Returns the list field itself, so changes made by the caller show up in this reader.
	 */
	public List getIntensityList(){
		return itsIntensityList;
	}
	
	public List getMByZList(){
		return itsMByZList;
	}
	
	
	/**
	 * Copies only parent ion, charge item, reducing terminal string, user terminal status and
	 * value, peptide sequence and mass, and the glycopeptide flag onto the given object; its other
	 * settings are left as they were.
	 */
	public void updateGSearchParameters(StandardSearchParameters theGParameters){
		theGParameters.setParentIon(itsParameters.getParentIon());
		theGParameters.setSelectedChargedItem(itsParameters.getSelectedChargedItem());
		theGParameters.setSelectedReducingTerString(itsParameters.getSelectedReducingTerString());
		theGParameters.setUserTerminalStatus(itsParameters.getUseTerminalStatus());
		theGParameters.setUsrTerminal(itsParameters.getUseTerminal());
		theGParameters.getPeptideParameter().setPeptideSeq(itsParameters.getPeptideParameter().getPeptideSeq());
		theGParameters.getPeptideParameter().setPeptideMass(itsParameters.getPeptideParameter().getPeptideMass());
		theGParameters.setIsGlycoPepSearch(itsParameters.getIsGlycoPepSearch());
		
	}

	public String getProjectName() {
		return itsProjectName;
	}

	public boolean isSGEE_Client() {
		return isSGEE_Client;
	}

	public ArrayList getChargePerMZList() {
		return itsChargePerMZList;
	}
	
}

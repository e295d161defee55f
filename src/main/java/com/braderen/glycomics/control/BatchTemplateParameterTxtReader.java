package com.braderen.glycomics.control;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads a key=value batch template file once, in the constructor, into product fields, a
 * TemplateParameters object and three numeric lists read from start/end blocks.
 */
public class BatchTemplateParameterTxtReader {

	String	itsFileName;
	String	itsProductRegKey;
	float 	itsProductVersion;
	String	itsBuildVersion;
	String	itsProductEmailID;
	long	itsProductMachineID;
	String  itsProjectName="";
	String  itsActMode;
	String	itsRunningIDE;
	
	TemplateParameters itsParameters;
	
	ArrayList itsMByZList = new ArrayList();
	ArrayList itsIntensityList = new ArrayList();
	ArrayList itsChargePerMZList = new ArrayList();
	private boolean isSGEE_Client = false;
	
	public BatchTemplateParameterTxtReader(String aFileName) throws Exception {
		itsFileName=aFileName;
		// Any failure, including a missing file or a bad number, stops reading and is thrown to
		// the caller.
		try {
			BufferedReader aReader = new BufferedReader(new FileReader(itsFileName));
			String aStr ="";
			itsParameters = new TemplateParameters();
			itsParameters.setRBttnNoSel(1);
			itsParameters.setAdvancedSearchParameters(new AdvancedSearchParameters());
			
			while((aStr=aReader.readLine())!=null){
				
				// Lines without '=' are skipped, which means the block markers and their values
				// are only seen when a marker line itself contains '='.
				if (aStr.indexOf("=") != -1) {
					String aTemp = aStr.substring(aStr.indexOf("=")+1).trim();
					
					// Keys are matched by substring in this order, so a more specific key must be
					// tested before any key it contains: "subclass_status" before "class_status"
					// before "subclass" before "class", and "nonreducingsugar" before
					// "reducingsugar".
					if(aStr.indexOf("productregkey") != -1) {
						itsProductRegKey = aTemp;
					}// product Version Detail
					else if(aStr.indexOf("productversion") != -1) {
					    // A value such as "3.5_12" gives version 3.5 and build "12"; without an
					    // underscore part the build falls back to "00".
					    StringTokenizer aToken = new StringTokenizer(aTemp,"_");
					    if(aToken.hasMoreTokens()) {
					        itsProductVersion = new Float(aToken.nextToken()).floatValue();
					        if(aToken.hasMoreTokens()){
					        	itsBuildVersion = aToken.nextToken();
					        } else
					        {
					        	// In build version is not present
					        	itsBuildVersion = "00";
					        }
					    } else {
					    	itsBuildVersion = "00";
					        itsProductVersion = Float.parseFloat(aTemp);
					    }
					}
					else if(aStr.indexOf("emailid") != -1) {
						itsProductEmailID = aTemp;
					}
					else if(aStr.indexOf("project_name") != -1){
						itsProjectName = aTemp;
					}
					else if (aStr.indexOf("isSGEE_Client") != -1) {
						isSGEE_Client = (new Boolean(aTemp)).booleanValue();
					}
					else if(aStr.indexOf("machineid") !=-1 && !aTemp.equals("")){								
							itsProductMachineID = (Long.parseLong(aTemp));
					}
					else if(aStr.indexOf("actmode") !=-1){
						itsActMode = aTemp;
					}
					else if(aStr.indexOf("runide") !=-1){
						itsRunningIDE = aTemp;
					}
					else if(aStr.indexOf("parentionmyz") != -1) {
						continue;
					}
						
					else if(aStr.indexOf("productchargestate") != -1){
						itsParameters.setProductChargeState(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("parentionerror") != -1){
						itsParameters.setParentIonError((Float.parseFloat(aTemp)));
					}
					
					else if (aStr.indexOf("peakstolerance")!= -1)
					{
						itsParameters.setPeakTolerance((Float.parseFloat(aTemp)));
					}
					else if (aStr.indexOf("errortoleranceunit")!= -1)
					{
						itsParameters.setErrorTolUnit(Integer.parseInt(aTemp));
					}
					else if (aStr.indexOf("peaktoleranceunit")!= -1)
					{
						itsParameters.setPeak_Error_Tol_Unit(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("derivatisation") != -1) {
						itsParameters.setDerivitisation(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("reducingterminalstring") != -1) {
						itsParameters.setSelReducingEnd(aTemp);
					}
					else if(aStr.indexOf("aglyca") != -1) {
						
						if(aTemp.equals("true"))
						{
						itsParameters.getAdvancedSearchParameters().setisAGlycaIncluded(true);
						}else{
							itsParameters.getAdvancedSearchParameters().setisAGlycaIncluded(false);
						}
					}
					else if(aStr.indexOf("bio_src") != -1) {
						
						if(aTemp.equals("true"))
						{
						itsParameters.getAdvancedSearchParameters().setisBioSourceIncluded(true);
						}else{
							itsParameters.getAdvancedSearchParameters().setisBioSourceIncluded(false);
						}
					}
					else if(aStr.indexOf("ionmode") != -1) {
						// The file stores the ion mode one higher than TemplateParameters, so a
						// file value of 1 becomes 0.
						itsParameters.setIonMode(Integer.parseInt(aTemp)-1);
					}
					else if(aStr.indexOf("adduct=") != -1) {
						itsParameters.setSelectedAdduct(com.braderen.product.utility.Utility.getAdductStr_By_AdductType(Integer.parseInt(aTemp)));
					}
					else if(aStr.indexOf("UserDef_Adduct_For_Search_Name=") != -1) {
						// A value like "2*A+1*B" gives factors 2 and 1, adducts "A" and "B",
						// joined by '+'. '+' is checked before '-', so a value holding both joins
						// on '+'.
						if(aTemp.length()>0){
							if(aTemp.indexOf("+") != -1) {
								itsParameters.getUserDefAdductCombinationData().setJoiningIonMode("+");
							} else if(aTemp.indexOf("-") != -1) {
								itsParameters.getUserDefAdductCombinationData().setJoiningIonMode("-");
							}
							itsParameters.getUserDefAdductCombinationData().setMultiplicativeFactor1(com.braderen.product.utility.Utility.getIntFromString(aTemp.substring(0, aTemp.indexOf("*"))));
							itsParameters.getUserDefAdductCombinationData().setMultiplicativeFactor2(com.braderen.product.utility.Utility.getIntFromString(aTemp.substring(aTemp.indexOf(itsParameters.getUserDefAdductCombinationData().getJoiningIonMode())+1, aTemp.lastIndexOf("*"))));
							itsParameters.getUserDefAdductCombinationData().setAdduct1(aTemp.substring(aTemp.indexOf("*")+1, aTemp.lastIndexOf(itsParameters.getUserDefAdductCombinationData().getJoiningIonMode())));
							itsParameters.getUserDefAdductCombinationData().setAdduct2(aTemp.substring(aTemp.lastIndexOf("*")+1));
							itsParameters.setSelectedAdduct(itsParameters.getUserDefAdductCombinationData().toString());
						}
					}
					else if(aStr.indexOf("subclass_status") != -1) {
						itsParameters.getAdvancedSearchParameters().setSubClassMatchStatus(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("class_status") != -1) {
						itsParameters.getAdvancedSearchParameters().setClassMatchStatus(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("source_status") != -1) {
						itsParameters.getAdvancedSearchParameters().setSourceMatchStatus(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("pathway_status") != -1) {
						itsParameters.getAdvancedSearchParameters().setPathwayMatchStatus(Integer.parseInt(aTemp));
					}
					else if(aStr.indexOf("subclass") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedSubClass(aTemp);
					}
					else if(aStr.indexOf("class") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedClass(0,aTemp);
					}
					else if(aStr.indexOf("source") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedSource(0,aTemp);
					}
					else if(aStr.indexOf("searchstructure") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedSearchStructure(0,aTemp);
					}
					else if(aStr.indexOf("glycantype") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedGalmetiaType(0,aTemp);
					}
					else if(aStr.indexOf("database") != -1) {
						itsParameters.getAdvancedSearchParameters().setDatabaseName(aTemp);
					}
					else if(aStr.indexOf("nonreducingsugar") != -1) {
						// The file value is not used; the non-reducing sugar selection is always
						// reset to empty.
						String[] aStrArray = new String[0];
						itsParameters.getAdvancedSearchParameters().setSelectedNonReducingSugar(new ArrayList(),aStrArray);
					}
					else if(aStr.indexOf("reducingsugar") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedReducingSugar(-1,aTemp);
					}
					else if(aStr.indexOf("pathway") != -1) {
						itsParameters.getAdvancedSearchParameters().setSelectedPathway(0,aTemp);
					}
					else if(aStr.indexOf("match_status") != -1) {
						itsParameters.getAdvancedSearchParameters().setMatchStatus((new Boolean(aTemp)).booleanValue());
					}
					else if(aStr.indexOf("userreducingtervalue") != -1) {
						itsParameters.setSelectedUserTerminal(Float.parseFloat(aTemp));
					}
					else if(aStr.indexOf("peptidesequence") != -1) {
						// Peptide sequence and peptide mass each replace the PeptideParameter, so
						// whichever comes later in the file wins, along with its RBttnNoSel value
						// of 2 or 3.
						itsParameters.setPeptideParameter(new PeptideParameter());
						itsParameters.getPeptideParameter().setPeptideSeq(aTemp);
						itsParameters.setRBttnNoSel(2);
					}
					else if(aStr.indexOf("peptidemass") != -1) {
						itsParameters.setPeptideParameter(new PeptideParameter());
						itsParameters.getPeptideParameter().setPeptideMass(Float.parseFloat(aTemp));
						itsParameters.setRBttnNoSel(3);
					}
					else if(aStr.indexOf("mbyzstart") != -1) {
						// Reads raw lines until the end marker; a file that ends before the marker
						// makes readLine return null and the loop throws, which the outer catch
						// throws on to the caller.
						while(((aStr=aReader.readLine()).indexOf("mbyzend")==-1)){
							itsMByZList.add(new Double(aStr.trim()));
						}
					}
					else if(aStr.indexOf("intensitystart") != -1) {
						while(((aStr=aReader.readLine()).indexOf("intensityend")==-1)){
							itsIntensityList.add(new Double(aStr.trim()));
						}
					}
					else if(aStr.indexOf("chargepermzstart") != -1) {
						while(((aStr=aReader.readLine()).indexOf("chargepermzend")==-1)){
							itsChargePerMZList.add(new Integer(aStr.trim()));
						}
					}
				}
			}
			
				// Runs after the whole file is read so both the reducing end and the
				// derivatisation are known, whatever order they appeared in.
				if(itsParameters.getSelReducingEnd()!=null){
					if(itsParameters.getSelReducingEnd().equalsIgnoreCase("2-AA")||itsParameters.getSelReducingEnd().equalsIgnoreCase("2-AB")) {
						itsParameters.setSelectedUserTerminal((float)com.braderen.product.utility.Utility.getMassForRedEndChmclDeriv(itsParameters.getSelReducingEnd(), itsParameters.getSelectedDerivitisation()));
					}
				}
				// Formate overrides any ionmode read from the file. A file without an adduct line
				// (a profile file) leaves the ion mode as read.
				if("Formate".equalsIgnoreCase(itsParameters.getSelectedAdduct())){
					itsParameters.setIonMode(1);
				}
		}
		catch (Exception e) {
			throw e;
		}
	}
	
	public String getProductRegKey() {
		return itsProductRegKey;
	}
	
	/**
	 * An absent or empty actmode falls back to "RUNIDE".
	 */
	public String getActMode() {
		if(itsActMode != null && !itsActMode.equals(""))
		{
		return itsActMode;
		}else
		{	
		return "RUNIDE";
		}	

	}
	
	public String getProductEmailId(){
		return itsProductEmailID;
	}

	public String getRunningIDE() {
		return itsRunningIDE;
	}
	
	public long getProductMachineId(){
		return itsProductMachineID;
	}
	
	public float getProductVerion() {
		 return itsProductVersion;
	}
	
	public String getBuildVersion() {
		return itsBuildVersion;
	}
	
	public TemplateParameters getTemplateParameters() {
		return itsParameters;
	}	
	
	public List getIntensityList() {
		return itsIntensityList;
	}

	public List getMByZList() {
		return itsMByZList;
	}
	
	public String getProjectName() {
		return itsProjectName;
	}
	
	public boolean isSGEE_Client() {
		return isSGEE_Client;
	}
	
	public ArrayList getChargePerMZList(){
		return itsChargePerMZList;
	}
	
	/**
	 * Copies the reducing end and user terminal value into the given parameters, then sets
	 * RBttnNoSel from its peptide data: 1 with no peptide, 2 with a non-empty sequence, otherwise
	 * 3.
	 */
	public void  updateTemplateParameter (TemplateParameters theTemplateParameters){
		theTemplateParameters.setSelReducingEnd(itsParameters.getSelReducingEnd ());
		theTemplateParameters.setSelectedUserTerminal(itsParameters.getSelectedUserTerminalValue());
		
		if(theTemplateParameters.getPeptideParameter () == null)
		{
			theTemplateParameters.setRBttnNoSel(1);
		}
		else if(theTemplateParameters.getPeptideParameter () != null && theTemplateParameters.getPeptideParameter().getPeptideSeq().length() >0){
			theTemplateParameters.setRBttnNoSel(2);
		}
		else if(theTemplateParameters.getPeptideParameter () != null){
			theTemplateParameters.setRBttnNoSel(3);
		}
	}
}

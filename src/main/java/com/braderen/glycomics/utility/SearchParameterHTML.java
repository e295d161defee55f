/*
 * Turns one set of search parameters into an HTML report for display. The constructors store the
 * inputs and call setParameter, which works out the labels for adduct, ion mode and
 * derivatisation. createReport then finds the profile number from the selected project tree node
 * and picks a search type from 0 to 4. That type decides which sections it appends: headings,
 * parameter lines, an advanced-parameter table and the fragmentation flags. The two peptide
 * helpers draw a sequence with glycosylation sites in red and modifications as blue superscripts.
 * They also set the instance's modification flags, which then stay true for later calls on the
 * same object.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One instance describes one parameter set. The labels from the constructor, plus the modification
 * flags set while drawing peptides, are kept between calls.
 */
public class SearchParameterHTML{

	/*
	 * Function for creating HTML string of the search parameter selected for the data.
	 */

	
	private TopFrame itsTopFrame;
	/**
	 * Almost every value in the report is read from this object. The constructors pass it straight
	 * to setParameter, so it must not be null.
	 */
	private  StandardSearchParameters itsSearchParameters;
	private String itsProfileName;
	private String itsReducingTerminalString = "";
	private String itsTitle;
	/**
	 * This starts empty and is only replaced for search types 0 to 4, so any other type leaves the
	 * text after "Search Type:" blank.
	 */
	private String itsSubTitle = "";
	/**
	 * This and the next two labels are filled once by setParameter during construction, and
	 * createReport appends them unchanged.
	 */
	private String itsSelectedAdduct;
	private String itsSelectedIon;
	private String itsSelectedDerivitisation;
	/**
	 * These four flags are only ever set to true, by the peptide helpers, when they write a
	 * superscript. The cysteine and methionine flags decide whether the legend lines for those
	 * modifications are written.
	 */
	private boolean itsIsCysteineMod = false;
	private boolean itsIsMethionineMod = false;
	private boolean itsIsN_TerminalMod = false;
	private boolean itsIsC_TerminalMod = false;
	/**
	 * When true, the report adds the profile name, parent ion, charge states and product charge,
	 * and the search type is read from the profile module.
	 */
	private boolean isToIncludeProfileSpecificDetails = true;
	/**
	 * -1 means no type was given. The value is only used when profile-specific details are off.
	 */
	private int itsParamType=-1;
	/**
	 * Constructor to get HTML version of search parameters.
	 * @param theTopFrame Reference to Top frame
	 * @param theTitle Title to be displayed at header
	 * @param theSearchParameters Standard search parameters which will be captured
	 * @param theProfileName Profile name for which search parameters are captured
	 * @param theReducingTerminal Type of reducing terminal
	 * @param theisToIncludeProfileSpecificDetails True to include profile specific search parameters.
	 */
	public SearchParameterHTML(TopFrame theTopFrame,	String theTitle,StandardSearchParameters theSearchParameters,String theProfileName
			,String theReducingTerminal,boolean theisToIncludeProfileSpecificDetails)
	{
		// Stores the inputs without a param type, so itsParamType stays -1 and createReport always
		// asks the profile module for the search type.
		itsTopFrame = theTopFrame;
		itsSearchParameters= theSearchParameters;
		itsProfileName = theProfileName;
		itsReducingTerminalString = theReducingTerminal;
		itsTitle = theTitle;
		this.isToIncludeProfileSpecificDetails = theisToIncludeProfileSpecificDetails;
		// The display labels must be ready before createReport runs, because it appends them as
		// they are.
		setParameter(itsSearchParameters);
	}

	/**
	 * Constructor to get HTML version of search parameters.
	 * @param theTopFrame Reference to Top frame
	 * @param theTitle Title to be displayed at header
	 * @param theSearchParameters Standard search parameters which will be captured
	 * @param theProfileName Profile name for which search parameters are captured
	 * @param theReducingTerminal Type of reducing terminal
	 * @param theisToIncludeProfileSpecificDetails True to include profile specific search parameters.
	 * @param theParamType Param type used when profile specific details are not included.
	 */
	public SearchParameterHTML(TopFrame theTopFrame,	String theTitle,StandardSearchParameters theSearchParameters,String theProfileName
			,String theReducingTerminal,boolean theisToIncludeProfileSpecificDetails, int theParamType)
	{
		itsTopFrame = theTopFrame;
		itsSearchParameters= theSearchParameters;
		itsProfileName = theProfileName;
		itsReducingTerminalString = theReducingTerminal;
		itsTitle = theTitle;
		this.isToIncludeProfileSpecificDetails = theisToIncludeProfileSpecificDetails;
		// An explicit type lets a common search form, with profile details off, report a search
		// type without looking up a profile.
		this.itsParamType = theParamType;
		setParameter(itsSearchParameters);
	}

	/**
	 * function to set the search parameters in HTML format.
	 * @return HTML string of search parameters
	 */

	public StringBuffer createReport()
	{

		// The buffer is returned even if an exception stops the build part way, so callers can get
		// a partial report.
		StringBuffer theBuffer = new StringBuffer();
		// Any exception from the chain of getters below is printed, and whatever HTML was already
		// appended is kept.
		try{
			itsSearchParameters.getSelectedReducingTerString();
			// This stays 0 when the selected node is neither a ProfileTreeNode nor an
			// LCMSDataAnalysisTreeNode, and 0 is then used for the profile lookup.
			int aProfileNo=0;
			if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				aProfileNo = ((LCMSDataAnalysisTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
			
			// The type comes from the profile module's stored result type for aProfileNo whenever
			// profile details are on or no type was given. Otherwise the constructor's type is
			// used. For example, building with false and 2 gives 2, but building with true and 2
			// still asks the module.
			int aSearchType;
			//Set search Type
			if(isToIncludeProfileSpecificDetails || itsParamType==-1)
				aSearchType =((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
			else
				aSearchType = itsParamType;

			// Each type 0 to 4 picks one subtitle key. Type 4 also turns on the peptide-map
			// listing and the intensity filter line. It drops the class, subclass, pathway and
			// sugar rows, and it adds the glycopeptide cleavage flags.
			if(aSearchType==0)
				itsSubTitle = MenuBundle.getValue("SEARCH_PARAM");
			else if(aSearchType==1)
				itsSubTitle = MenuBundle.getValue("SEARCH_PARAM_GLYCOPEPTIDE");
			else if(aSearchType==2)
				itsSubTitle = MenuBundle.getValue("GLYCOPEPTIDE_SEARCH_TITLE");
			else if(aSearchType==3)
				itsSubTitle = MenuBundle.getValue("SEARCH_PARAM_HIGH");
			else if(aSearchType==4)
				itsSubTitle = MenuBundle.getValue("SEARCH_PARAM_GPQC");

			// The title and the profile name are placed into the HTML as given, without escaping.
			theBuffer.append("<H2 align=center><FONT COLOR =black>"+itsTitle+"</FONT></H2>");
			theBuffer.append("<H3 align=left>Search Type: <FONT COLOR =blue>"+itsSubTitle+"</FONT></H3>");

			//Profile level details
			if(isToIncludeProfileSpecificDetails){
				// These three profile-level lines appear only in the per-profile form.
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_PROFILE_NAME")+": " +
						"<FONT COLOR=blue>"+itsProfileName+"</FONT>"+"   ");
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_P_MZ")+": " +
						"<FONT COLOR=blue>"+itsSearchParameters.getParentIon()+"</FONT>"+"   ");

				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_CHARGED_STATE")+": " +
						"<FONT COLOR=blue>"+itsSearchParameters.getSelectedChargedItem()+"</FONT>"+"   ");
			}
			else //If profile specific details are not included then we are in Common search form and we will put this text.
			{
				// In the common search form, this heading stands in for the profile lines.
				theBuffer.append("<BR><b><font face=Verdana, sans-serif><font size=4>Common parameters for all profiles in search: </FONT></b><BR>");
			}

			//Common params
			String aPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(itsSearchParameters.getParentIonError_GUI());
			// Both tolerances go through the nine-digit decimal formatter. Each one gets its own
			// unit, read from a separate unit field through getHRAMUnitFromValue.
			String aPeakErrorTol   = Utility.getBigDecimalNineDigitDecimalFormattedValue(itsSearchParameters.getPeakTolerance_GUI());
			theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_ERROR_TOL")+":   " +
					""+MenuBundle.getValue("SEQ_ERROR_TOL_PRECURSOR")+": <FONT COLOR=blue>"+aPrecusorMbyzErrorTol+" " +
					Utility.getHRAMUnitFromValue(itsSearchParameters.getErrorTolUnit())+"</FONT>"+"    "+
					""+MenuBundle.getValue("SEQ_ERROR_TOL_FRAGMENT")+": <FONT COLOR=blue>"+aPeakErrorTol+" " +
					Utility.getHRAMUnitFromValue(itsSearchParameters.getPeak_Error_Tol_Unit())+"</FONT>");

			//Profile level product charge
			if(isToIncludeProfileSpecificDetails)
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("PRODUCT_CHARGE_STATE_HTML")+"" +
						"<FONT COLOR=blue>"+itsSearchParameters.getProductChargeState()+"</FONT>"+"   ");

			//Common
			theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_ADDUCT")+": " +
					"<FONT COLOR=blue>"+itsSelectedAdduct+"</FONT>"+"   ");
			// The protonated-hydrogen Yes/No line is written only when the adduct type is neither
			// 0 nor 10.
			if(itsSearchParameters.getAdductType()!=0 && itsSearchParameters.getAdductType()!=10)
				if(itsSearchParameters.isWithHydrogenAdduct())
					theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("INCLUDE_PROTONATED_H")+": <FONT COLOR=blue>"+" Yes "+"</FONT>");
				else
					theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("INCLUDE_PROTONATED_H")+": <FONT COLOR=blue>"+" No "+"</FONT>");
			theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_ION_MODE")+": <FONT COLOR=blue>"+ itsSelectedIon + "</FONT>"+"   ");
			theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_CHEM_DERIVATIZATION")+": <FONT COLOR=blue>" +
					itsSelectedDerivitisation + "</FONT>");
			
			
			// For GPQC, every entry in the peptide parameter map is listed. Each value must be a
			// GPQCPeptideParameter, or the cast fails and the report stops there.
			if(aSearchType==4){

				Map aMap = itsSearchParameters.getPeptideParameterMap();
				if(aMap!=null)
				{
					// Peptides appear in the order of the map's key set.
					Iterator aIterator = aMap.keySet().iterator();

					while(aIterator.hasNext()){

						GPQCPeptideParameter aGPQCPeptideParameter = (GPQCPeptideParameter)aMap.get(aIterator.next());

						// Peptides that have selected modifications are drawn by the helper.
						// Because hasNext is checked after next, only the last entry asks for the
						// abbreviation legend. The modification flags carry over from earlier
						// peptides in the loop, so that last legend can include cysteine or
						// methionine lines set by an earlier entry.
						if(aGPQCPeptideParameter.getSelectedModificationsList().size() >0){
							theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_PEPTIDESEQ")+": " +
									(getGPQCPeptideSeqWithModifications(aGPQCPeptideParameter.getPeptideSeq(),
											aGPQCPeptideParameter.getPeptideMass(),aGPQCPeptideParameter,!aIterator.hasNext())));
						}else{
							// Peptides without modifications show as plain text, such as
							// sequence(mass).
							theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_PEPTIDESEQ")+": " +
									aGPQCPeptideParameter.getPeptideSeq()+"("+aGPQCPeptideParameter.getPeptideMass()+")");

						}
					}				
				}
			}
			else
			{
				// The reducing terminal is compared without regard to case. "Peptide" with a
				// non-empty sequence draws the modified sequence with the reducing-end mass.
				// "Peptide" with an empty sequence shows the reducing modification and its mass.
				// Any other terminal shows the delta-mass line.
				if((itsSearchParameters.getSelectedReducingTerString()).equalsIgnoreCase("Peptide")&& !( itsSearchParameters.getPeptideParameter().getPeptideSeq()
						.equals("")))
					theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_PEPTIDESEQ")+": " +
							getPepSeqWithModifications(itsSearchParameters.getPeptideParameter().getPeptideSeq(), itsSearchParameters.getReducingEndTerminalMass_UI()));
				else if((itsSearchParameters.getSelectedReducingTerString()).equalsIgnoreCase("Peptide"))
					theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_REDUCING_MOD")+": "+
							"<FONT COLOR=blue>"+ itsSearchParameters.getSelectedReducingTerString() + " (" + itsSearchParameters.getReducingEndTerminalMass_UI()+" Da)</FONT>");
				else 
				
					theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_REDUCING_MOD_DELTA_MASS")+": "+
							"<FONT COLOR=blue>"+ itsSearchParameters.getSelectedReducingTerString() + " (" + itsSearchParameters.getReducingEndTerminalMass_UI()+" Da)</FONT>");

			}
			
			//Common 
			if(itsSearchParameters.getIsSubstituentToBeIncluded())
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SUBSTITUENT_INCLUDED")+": <FONT COLOR=blue>"+ " Yes " + "</FONT>");
			else
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SUBSTITUENT_INCLUDED")+": <FONT COLOR=blue>"+ " No " + "</FONT>");

			//GPQC
			if(aSearchType==4){
				// The relative intensity filter is a GPQC-only setting, printed as a percentage.
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("RELATIVE_INTENSITY_LBL")+": <FONT COLOR=blue>"+ itsSearchParameters.getIntenstiyFilterValue() 
					+ " % </FONT><BR></P>");
			}
			//Custom DB
			if(ServerInfo.isEE && itsSearchParameters.isSearchFromCustomDB()){
				// The retention lines appear only when ServerInfo.isEE is set and the search uses
				// a custom database. Going through BigDecimal.toPlainString prints the time in
				// plain decimal form, not exponent notation.
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("RETENTION_TIME_IN_MIN_LBL")+" <FONT COLOR=blue>"+ 
						" "+BigDecimal.valueOf(itsSearchParameters.getRetentionTimeVal()).toPlainString() +" </FONT>");
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("RETENTION_TIME_TOLERANCE_IN_MIN_LBL")+" <FONT COLOR=blue>"+ 
						" "+ itsSearchParameters.getRetentionTimeTolVal() + "</FONT>"); 
				// This starts at "Yes" and becomes "No" only when database-specific precursor m/z
				// is turned off.
				String useDatabaseSpecificMz="Yes";
				if(!itsSearchParameters.isToUseDbSpecificPrecursorMz())
					useDatabaseSpecificMz="No";
				theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("USE_DB_SPECIFIC_MZ_FOR_SEARCH_LBL")+": <FONT COLOR=blue>"+ 
						" "+useDatabaseSpecificMz + "</FONT>"); 
			}
			// Joins the non-reducing sugars with " / " between them and none at the end. For
			// example, ["Gal","Fuc"] becomes "Gal / Fuc", and an empty array gives "".
			String[] aNonReducingEndSugarArray = itsSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar();
			String aNonReducingEndSugarValue="";
			for(int i=0;i<aNonReducingEndSugarArray.length;++i){
				aNonReducingEndSugarValue = aNonReducingEndSugarValue + aNonReducingEndSugarArray[i];
				if(i<aNonReducingEndSugarArray.length-1)
					aNonReducingEndSugarValue = aNonReducingEndSugarValue + " / ";
			}
			theBuffer.append("</table>");
			
			theBuffer.append("<BR>");
			// From here on, the advanced parameters are laid out as a table with a label column
			// and a value column.
			theBuffer.append("<H3><FONT COLOR = black>"+MenuBundle.getValue("ADVANCED_SEARCH_PARAMETERS")+":</FONT></H4>");

			theBuffer.append("<BR>");//Advance param
			theBuffer.append("<table cellpadding=0.0 cellspacing=0.0 border=1.0 width=70%>");//Advance param
			// The class, subclass and pathway rows are left out for GPQC searches.
			if(aSearchType!=4){
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Class</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>"+itsSearchParameters.getAdvSrchParam().getSelectedClass() +"</FONT>"+"   "+"</font></font>");
	
				// A null subclass is shown as "Unknown" rather than the text "null".
				String aSubClass = itsSearchParameters.getAdvSrchParam().getSelectedSubClass();
				if(aSubClass==null)
					aSubClass="Unknown"; 
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>SubClass</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>"+ aSubClass +"</FONT>"+"   "+"</font></font>");
	
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Pathway</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>" +itsSearchParameters.getAdvSrchParam().getSelectedPathway()+"</FONT>"+"   "+"</font></font>");

			}

			// The biological source, search structure and Galmetia type rows appear for every
			// search type.
			theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Biological Source</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
					"<FONT COLOR=blue>" +itsSearchParameters.getAdvSrchParam().getSelectedSource()+"</FONT>"+"   "+"</font></font>");
	
			theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Search Structure</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
					"<FONT COLOR=blue>" +itsSearchParameters.getAdvSrchParam().getSelectedSearchStructure()+"</FONT>"+"   "+"</font></font>");	
	
			theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Galmetia Type</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
					"<FONT COLOR=blue>" +itsSearchParameters.getAdvSrchParam().getSelectedGalmetiaType()+"</FONT>"+"   "+"</font></font>");
			
			// The reducing and non-reducing sugar rows are left out for GPQC. The non-reducing
			// value is the string joined above.
			if(aSearchType!=4){
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Reducing Sugar</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>" +itsSearchParameters.getAdvSrchParam().getSelectedReducingSugar()+"</FONT>"+"   "+"</font></font>");
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>Non-Reducing Sugar</font></font></p></td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>" +aNonReducingEndSugarValue+"</FONT>"+"   "+"</font></font>");
			}
			// The custom database row uses the same condition as the retention lines and lists
			// only the selected databases.
			if(ServerInfo.isEE && itsSearchParameters.isSearchFromCustomDB())
				theBuffer.append("<tr valign=top></td> <td width=15%> <p ><font face=Verdana, sans-serif><font size=3>" +MenuBundle.getValue("CUSTOM_DATABASE_LBL") +"</font></font></p>"+
				"</td><td width=55%><p ><font face=Verdana, sans-serif><font size=3>" +
						"<FONT COLOR=blue>" +this.getCustomDBList() +"</FONT>"+"   "+"</font></font>");
			theBuffer.append("</table>");

			theBuffer.append("<BR><BR>");
			// The fragmentation section is skipped when no pattern data is set. Each cleavage flag
			// shows as Yes or No.
			FragmentationPatternData aFragPatternData = itsSearchParameters.getFragmentationPatternData();
			if(aFragPatternData!=null)
			{
				theBuffer.append("<HR><B>"+MenuBundle.getValue("FRAGMENTATION_PATTERN")+":</B><BR>");
				// Single glycosidic cleavages B, C, Y and Z.
				theBuffer.append("Glycosidic:"+"<BR>"+"B <FONT COLOR=blue>" +(aFragPatternData.isB_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"C <FONT COLOR=blue>" +(aFragPatternData.isC_Cleavage() ? "Yes" : "No")+
						"</FONT>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"Y <FONT COLOR=blue>" +(aFragPatternData.isY_Cleavage() ? "Yes" : "No")+
						"</FONT>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"Z <FONT COLOR=blue>" +(aFragPatternData.isZ_Cleavage() ? "Yes" : "No")+"</FONT>"+"<BR>");

				// Cross-ring cleavages A and X.
				theBuffer.append("Crossring:"+"<BR>"+"A <FONT COLOR=blue>" +(aFragPatternData.isA_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"X <FONT COLOR=blue>" +(aFragPatternData.isX_Cleavage() ? "Yes" : "No")+"</FONT>"+"<BR>");

				// The double glycosidic pairs are spread over this append and the next two, and
				// all of them stay on one line.
				theBuffer.append("Glycosidic/Glycosidic:"+"<BR>"+"ZZ <FONT COLOR=blue>" +(aFragPatternData.isZZ_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"YY <FONT COLOR=blue>" +(aFragPatternData.isYY_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"BY/YB <FONT COLOR=blue>" +(aFragPatternData.isBY_YB_Cleavage() ? "Yes" : "No")+"</FONT>");

				theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"CZ/ZC <FONT COLOR=blue>" +(aFragPatternData.isCZ_ZC_Cleavage() ? "Yes" : "No")+"</FONT>");

				theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"ZY/YZ <FONT COLOR=blue>" +(aFragPatternData.isZY_YZ_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"BZ/ZB <FONT COLOR=blue>" +(aFragPatternData.isBZ_ZB_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"CY/YC <FONT COLOR=blue>" +(aFragPatternData.isCY_YC_Cleavage() ? "Yes" : "No")+"</FONT>"+"<BR>");
				
				// Pairs that combine a cross-ring and a glycosidic cleavage.
				theBuffer.append("Crossring/Glycosidic:"+"<BR>"+"AY/YA <FONT COLOR=blue>" +(aFragPatternData.isAY_YA_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"AZ/ZA <FONT COLOR=blue>" +(aFragPatternData.isAZ_ZA_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"XY/YX <FONT COLOR=blue>" +(aFragPatternData.isXY_YX_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"XZ/ZX <FONT COLOR=blue>" +(aFragPatternData.isXZ_ZX_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"XB/BX <FONT COLOR=blue>" +(aFragPatternData.isXB_BX_Cleavage() ? "Yes" : "No")+"</FONT>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"XC/CX <FONT COLOR=blue>" +(aFragPatternData.isXC_CX_Cleavage() ? "Yes" : "No")+"</FONT>");

				// Peptide backbone cleavages are listed only for a glycopeptide search or for
				// search type 4.
				if(itsSearchParameters.getIsGlycoPepSearch() ||  (aSearchType==4)){

					theBuffer.append("<BR>"+"Peptide:"+"<BR>"+"a <FONT COLOR=blue>" +(aFragPatternData.is_a_Cleavage() ? "Yes" : "No")+"</FONT>" +
							"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"b <FONT COLOR=blue>" +(aFragPatternData.is_b_Cleavage() ? "Yes" : "No")+"</FONT>" +
							"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"c <FONT COLOR=blue>" +(aFragPatternData.is_c_Cleavage() ? "Yes" : "No")+"</FONT>");

					theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"x <FONT COLOR=blue>" +(aFragPatternData.is_x_Cleavage() ? "Yes" : "No")+"</FONT>");

					theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"y <FONT COLOR=blue>" +(aFragPatternData.is_y_Cleavage() ? "Yes" : "No")+"</FONT>");

					// The z flag's font tag is left open. For type 4, the glycopeptide append
					// below starts by closing it.
					theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"z <FONT COLOR=blue>" +(aFragPatternData.is_z_Cleavage() ? "Yes" : "No"));

					// The glycosidic/peptide and cross-ring/peptide cleavage flags exist only for
					// GPQC.
					if(aSearchType==4){
						theBuffer.append("</FONT>"+"<BR>"+"Glycopeptide:"+"<BR>"+"Glycosidic/Peptide: <FONT COLOR=blue>" 
								+(aFragPatternData.isGlycosidic_PeptideCleavage() ? "Yes" : "No")+"</FONT>");
						theBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"CrossRing/Peptide: <FONT COLOR=blue>"
								+(aFragPatternData.isCrossRing_PeptideCleavage() ? "Yes" : "No"));
					}
				}

			}
		}catch(Exception aPEx){
			// The stack trace is printed and the method falls through to return the partial
			// buffer.
			aPEx.printStackTrace();
		}
		return theBuffer;
	}

	/**
	 * Function to return the Peptide seq with modification.
	 * @param thePepSeq Peptide Seq
	 * @param thePepMass Peptide mass
	 * @param theGPQCPeptideParameter Peptide parameters holding the glycosylation sites and selected modifications
	 * @param isToAddModificationAbreviation True if Modification abreviation is to be added else false
	 * @return String Peptide seq with its posttranslation modification
	 */
	private String getGPQCPeptideSeqWithModifications(String thePepSeq, double thePepMass, GPQCPeptideParameter theGPQCPeptideParameter,
			boolean isToAddModificationAbreviation) {

		// Builds the sequence label for one GPQC peptide. The modifications come from that
		// peptide's selected list, and the glycosylation sites come from the keys of its site map.
		String aLblString = "";
		GPQCPeptideParameter aGPQCPeptideParameter = theGPQCPeptideParameter;
		boolean itsIsSiteOfGlycosylation;
		// The site keys are 1-based residue positions, checked below against loop index + 1.
		Set itsSiteofGlycosylationSet = aGPQCPeptideParameter.getGSiteGTypeMap().keySet();
		List aList = aGPQCPeptideParameter.getSelectedModificationsList();

		// Sorts the selected modifications by type. For N- and C-terminal modifications, the last
		// one in the list wins. For cysteine and methionine, the last description wins, but every
		// position is collected.
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		String itsN_Terminal_Modification = "";
		String itsC_Terminal_Modification="";
		String itsCysteineModification = "";
		String itsMethionineModification = "";
		int i = 0;
		PeptideModification aPeptideModification;

		while(i < aList.size())
		{
			aPeptideModification = (PeptideModification)aList.get(i);

			// Types other than the four names matched here are ignored.
			if(aPeptideModification.getModType().equals("N_Terminal"))
				itsN_Terminal_Modification = aPeptideModification.getModDesc();
			else if(aPeptideModification.getModType().equals("C_Terminal"))
				itsC_Terminal_Modification = aPeptideModification.getModDesc();
			else if (aPeptideModification.getModType().equals("Cysteine"))
			{
				itsCysteineModification = aPeptideModification.getModDesc();
				itsCysteineModList.add(aPeptideModification.getModPos());
			}

			else if(aPeptideModification.getModType().equals("Methionine"))
			{
				itsMethionineModification = aPeptideModification.getModDesc();
				itsMethionineModList.add(aPeptideModification.getModPos());
			}
			i++;
		}
		if(aGPQCPeptideParameter.getNoOfGSites()>0)
			itsIsSiteOfGlycosylation = true;
		else 
			itsIsSiteOfGlycosylation = false;

		// Merges all four modification tables into one lookup keyed by modification name. Later
		// putAll calls replace earlier entries that have the same name.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		char[] aAminoAcidArray = thePepSeq.toCharArray();
		boolean isUnderScoreAdded = false;
		// Walks the residues in order and appends each one, followed by any superscripts that
		// belong to it.
		for(int aAminoAcidCount =0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
		{
			isUnderScoreAdded = false;
			// The boxed index+1 must match an Integer key. For example, with sites {3} and
			// sequence "NGS", the third residue 'S' is drawn in red.
			if(itsSiteofGlycosylationSet.contains((aAminoAcidCount+1)))
			{
				aLblString = aLblString + "<FONT color = \"red\">"+ aAminoAcidArray[aAminoAcidCount]+"</FONT>";
				isUnderScoreAdded = true;

			}
			if(!isUnderScoreAdded)
				aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
			// The C-terminal notation goes after the last residue, and only if the name resolves
			// in the merged map. "None" or an unknown name adds nothing.
			if(aAminoAcidCount == (aAminoAcidArray.length-1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification))!=null
					)

			{
				aLblString = aLblString + "<FONT color =  \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsC_TerminalMod = true;
			}
			// The N-terminal notation is placed right after the first residue. For a one-residue
			// peptide, it comes after the C-terminal notation.
			if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsN_TerminalMod = true;
			}



			// A cysteine superscript needs a description, a collected position equal to index+1,
			// and a notation entry in the map.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains((new Integer(aAminoAcidCount+1)))
					&& ((ModificationData)itsModificationsMap.get(itsCysteineModification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsCysteineMod = true;
			}
			if(!itsMethionineModification.equals("") && itsMethionineModList.contains((aAminoAcidCount)+1)
					&& ((ModificationData)itsModificationsMap.get(itsMethionineModification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsMethionineMod = true;
			}

		}

		// The peptide mass is appended after the sequence in Daltons, using the double's default
		// string form.
		aLblString = aLblString + " <FONT color =  \"blue\">" + " ("+ thePepMass + " Da) </FONT>";

		// Only the report's last GPQC peptide asks for this legend, and each line has the form
		// notation=name.
		if(isToAddModificationAbreviation)
		{
			aLblString = aLblString + "<FONT size = 2 color = \"gray\")>";

			// The N- and C-terminal legend lines depend only on the name not being empty or
			// "None". The name must be in the merged map, or getNotation fails and the report
			// stops.
			if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
				aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()
				+"="+itsN_Terminal_Modification+ " " ;
			if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))

				aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()
				+"="+itsC_Terminal_Modification+ " " ;

			// The cysteine and methionine lines also need their flag set. That flag may have been
			// set while drawing this peptide or an earlier one on the same instance.
			if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))

				aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()
				+"="+itsCysteineModification+ " " ;

			if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
				aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()
				+"="+itsMethionineModification+ " " ;
			aLblString = aLblString + "</FONT>";

		}
		return aLblString;
	}

	/**
	 * Function to return the Peptide seq with modification.
	 * @param thePepSeq Peptide Seq
	 * @param thePepMass Peptide mass
	 * @return String Peptide seq with its posttranslation modification
	 */
	private String getPepSeqWithModifications(String thePepSeq, float thePepMass) {

		// Builds the label for a single peptide search. Everything except the sequence and mass is
		// read from the search parameters' PeptideParameter.
		String aLblString = "";
		PeptideParameter aPeptideParameter = itsSearchParameters.getPeptideParameter();
		boolean itsIsSiteOfGlycosylation;
		// There is only one glycosylation site here, as a 1-based position. It is compared
		// directly with index+1.
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		itsIsSiteOfGlycosylation = aPeptideParameter.isSiteOfGlycosylation();
		// Maps each cysteine position to whether it is modified. Only positions whose value is
		// true are collected, in the TreeMap's ascending key order.
		TreeMap aPositionTreeMap  = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		if(aPositionTreeMap!=null)
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext())
			{
				Integer aPosition = (Integer)aPositionMapIterator.next();
				if(((Boolean)aPositionTreeMap.get(aPosition)).booleanValue())
				{
					itsCysteineModList.add(aPosition);
				}

			}
		}
		// The same variable and the same filter are reused for methionine positions. A null map
		// leaves the list empty.
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap!=null)
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			while(aPositionMapIterator.hasNext())
			{
				Integer aPosition = (Integer)aPositionMapIterator.next();
				if(((Boolean)aPositionTreeMap.get(aPosition)).booleanValue())
				{
					itsMethionineModList.add(aPosition);
				}

			}
		}
		// Same merge as in the GPQC helper, so a name that appears in several tables resolves to
		// the last table merged.
		Map itsModificationsMap = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());


		char[] aAminoAcidArray = thePepSeq.toCharArray();
		boolean isUnderScoreAdded = false;
		for(int aAminoAcidCount =0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
		{
			isUnderScoreAdded = false;


			// For example, with a site of 2 and the sequence "NST", 'S' is drawn in red.
			if(((aAminoAcidCount+1) == itsSiteofGlycosylation))
			{
				aLblString = aLblString + "<FONT color = \"red\">"+ aAminoAcidArray[aAminoAcidCount]+"</FONT>";
				isUnderScoreAdded = true;

			}
			if(!isUnderScoreAdded)
				aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
			// Terminal superscripts work as in the GPQC helper: C-terminal after the last residue,
			// N-terminal after the first, only when the name resolves.
			if(aAminoAcidCount == (aAminoAcidArray.length-1) && ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification))!=null)

			{
				aLblString = aLblString + "<FONT color =  \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsC_TerminalMod = true;
			}
			if(aAminoAcidCount == 0 && ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsN_TerminalMod = true;
			}

			// Modified cysteine and methionine positions get their notation after the residue at
			// that 1-based position.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount+1))
					&& ((ModificationData)itsModificationsMap.get(itsCysteineModification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsCysteineMod = true;
			}
			if(!itsMethionineModification.equals("") && itsMethionineModList.contains((Integer)(aAminoAcidCount)+1)
					&& ((ModificationData)itsModificationsMap.get(itsMethionineModification))!=null)
			{
				aLblString = aLblString + "<FONT color = \"blue\">"+"<sup>"
				+ ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>" ;
				itsIsMethionineMod = true;
			}

		}

		// The gray legend font is opened every time here, because this helper always writes its
		// legend.
		aLblString = aLblString + " <FONT color =  \"blue\">" + " ("+ thePepMass + " Da) </FONT> <FONT size = 2 color = \"gray\")>";

		// As in the GPQC helper, a terminal modification name other than empty or "None" must
		// exist in the merged map.
		if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None")) 
			aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+
			"=" + itsN_Terminal_Modification+ " " ;

		if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None")) 
			aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+
			"=" + itsC_Terminal_Modification+ " " ;

		// The flags are checked here after the loop, so a legend line can also come from a flag
		// set by an earlier call on the same instance.
		if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))
			aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+
			"=" + itsCysteineModification+ " " ;

		if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
			aLblString = aLblString + " <BR>"+ ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()
			+"="+itsMethionineModification+ " " ;


		aLblString = aLblString + "</FONT>";
		return aLblString;
	}


	/**
	 * Resolves the display labels for adduct, ion mode and derivatisation.
	 * @param theSearchParam Search parameters to read the selections from
	 */
	private void setParameter(StandardSearchParameters theSearchParam) {
		// Cuts the adduct label at the first "-H2O", dropping it and anything after it. For
		// example, "M+Na-H2O" becomes "M+Na".
		if(theSearchParam.getSelectedAdduct().contains("-H2O"))
			itsSelectedAdduct = theSearchParam.getSelectedAdduct().substring(0,theSearchParam.getSelectedAdduct().indexOf("-H2O"));
		else
			itsSelectedAdduct = theSearchParam.getSelectedAdduct();
		// Ion mode 1 shows as "-ve", and any other value shows as "+ve".
		int aTempIon = theSearchParam.getSelectedIonMode();
		if (aTempIon == 1)
			itsSelectedIon = "-ve";
		else
			itsSelectedIon = "+ve";

		// The stored code is shifted down by one before the test. So only a stored 2 gives
		// "Underivatized", and every other code shows "Permethylated".
		int aTempDerivitisation = theSearchParam.getSelectedDerivitisation() - 1;
		if (aTempDerivitisation == 1)
			itsSelectedDerivitisation = "Underivatized";
		else
			itsSelectedDerivitisation = "Permethylated";

	}


	/**
	 * Returns the names of the selected custom databases as one string.
	 * @return Names of the selected custom databases, empty if there are none
	 */
	private String getCustomDBList() {

		// Returns "" when there is no list or it is empty, so the custom database row shows an
		// empty value.
		String aCustomDBCommaSeperatedList ="";
		List aDBNameList = new ArrayList();
		List <CustomDBParam> aCustomDBNameList = itsSearchParameters.getCustomDBInfoList();
		if(aCustomDBNameList==null || aCustomDBNameList.isEmpty())
			return aCustomDBCommaSeperatedList;
		else
		{
			Iterator<CustomDBParam> aCustomDBIterator = aCustomDBNameList.iterator();
			CustomDBParam aCustomDBParam;
			// Only databases marked as selected are named, in list order.
			while(aCustomDBIterator.hasNext())
			{
				aCustomDBParam = aCustomDBIterator.next();
				if(aCustomDBParam.isCustomDBSelected())
					aDBNameList.add(aCustomDBParam.getCustomDBName());
			}
			// The selected names are joined into one string by Utility.getListAsString. If none
			// are selected, an empty list is passed in.
			aCustomDBCommaSeperatedList = Utility.getListAsString(aDBNameList);
			return aCustomDBCommaSeperatedList;
		}
	}



}

package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.BufferedWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds tab-separated HTP report rows for one profile. The profile/sheet names, charge state,
 * search parameters, default parameters, profile number and parsed galmetia list are read from
 * fields, so they must be set before a report method runs.
 */
public class ReportGenerator
{
	
	BufferedWriter itsBufferedWriter = null;
	
	// Index 0 holds the profile prefix (may be empty), index 1 the sheet/file name
	private List itsProfile_SheetNameList ;
	
	private int itsChargeState = 1;
	
	private DefaultParameter itsDefaultParameter ;
	private StandardSearchParameters itsStandardSearchParameters ;
	private int itsHTPProfileNo = -1;
	ArrayList itsParsedList;
	
	/**
	 * Writes one tab-separated HTP row per parsed galmetia, or a single
	 * "No Results Found" row when no glycans were parsed.
	 */
	public void createGalmetiaHTPCSVReport(BufferedWriter theBufferedWriter, String theProfileName,
			GenerateReportParam theGenerateReportParam, String theFileType, int theProfileInfoColSpan,
			int theIntensityIsotopeClusterColSpan, int theGalmetiaIDCompMassSeqColSpan, int thePercentageMatchColSpan,
			int theGalmetiaRankScoreOtherInfoStructureColSpan)
	{
		try{
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			
			itsBufferedWriter = theBufferedWriter;
			
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			double aNormalizedIntensity = 0.0;
			// Formatted once outside the row loop, because every row of the profile shows the same
			// precursor m/z.
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			double aPrecursorIntensity = 0;
			
			if (itsDefaultParameter != null)
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			
			// Writes at least one decimal and at most five. For example, 1234.567891 is written as
			// "1234.56789" and 0 as ".0".
			DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");
			
			MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (itsDefaultParameter != null) {
				theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();
			
				List<Double> intensityListL = null;
				if (theCorrectionInfoObj != null) {
					intensityListL = theCorrectionInfoObj.getIntensityList();
		    		// The first correction intensity replaces the precursor intensity taken from
		    		// the default parameters. Every precursor, normalized and relative-quantity
		    		// cell below uses this value.
		    		aPrecursorIntensity = intensityListL.get(0);
		    	    
		    		// Total intensity: sum of the first isotope intensities, capped at the list size
		    		if(theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
		    				|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
		    				|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType))){
		    			int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();
		    			// Caps the count at size-1 because the loop below is inclusive (i <= n).
		    			// With 4 intensities and a request for 6, n becomes 3 and indices 0..3 are
		    			// summed. A request of 2 sums three values, indices 0, 1 and 2.
		    			if(numberOfIsotopeIntensityToBeSummedL >= intensityListL.size())
		    				numberOfIsotopeIntensityToBeSummedL = intensityListL.size()-1;
			    		for(int i =0; i<= numberOfIsotopeIntensityToBeSummedL ;i++){
			    			// Summed without rounding the correction intensities
			    			totalIntensityOfIsotopicClusterL +=intensityListL.get(i);
			    		}
		    		}
				}
		    		
			}
			
			// A negative intensity becomes 0 so that the "> 0" checks below write an empty cell
			// instead of a negative number.
			if(aPrecursorIntensity < 0){
				aPrecursorIntensity = 0.0;
			}
			
			
			PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
			
			if (itsParsedList != null)
			{
				int aProfileGalmetiaID = -1;
				
				GalmetiaInfo aGalmetiaInfo = null;
				double aGalmetiaMass = 0.0;
				double aPeptideMatch = 0.0;
				String aGlyca = "" ;
				
				List aIsotopeClusterIntensityList = null;
				
				for (int i = 0; i < itsParsedList.size(); i++)
				{
					aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
					
					// When a profile prefix exists, the first cell is "prefix@sheet", for example
					// "P1@Sheet1". Otherwise it is just the sheet name.
					if((itsProfile_SheetNameList.get(0)) != null && itsProfile_SheetNameList.get(0).toString().length() > 0){
						itsBufferedWriter.write(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1) + "\t");
					}
					else{
						itsBufferedWriter.write(itsProfile_SheetNameList.get(1) + "\t");
					}
					//MSLevel
					if(aGenerateReportParam.getMSLevel()){
						// MS level 0 or below writes a blank cell.
						if(itsDefaultParameter.getMSLevel() > 0){
							itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+ "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
				//Retention Time
					if(aGenerateReportParam.getRetentionTime()){
						if(itsDefaultParameter.getRetentionTime().trim().length() >0){
							itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+ "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
				//Precursor M/Z
					if(aGenerateReportParam.getPrecursorMZ()){
						itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
					}
					//Charge State
						itsBufferedWriter.write(aCharge + "\t");
					//Precursor Intensity
					if(aGenerateReportParam.getPrecursorIntensity()){
						// With the clamp above, an intensity of zero or below writes a blank cell.
						if(aPrecursorIntensity > 0){
							itsBufferedWriter.write(aPrecursorIntensity + "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
					//Normalize Abundance
					if(aGenerateReportParam.getNormalizeAbundance()){
						
				//Internal Standard Weight Intensity
						if(aGenerateReportParam.getInternalStandardIntensity()){
							itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue() + "\t");
						}
						if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								// Normalized intensity is precursor intensity divided by the
								// abundance value. For example, 5000 / 2000 = 2.5. Relative
								// quantity below multiplies that by the amount value, so with an
								// amount of 10 it is 25.
								aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();
							}else{							
								aNormalizedIntensity = 0.0;
							}
				//Normalized Intensity
							if(aGenerateReportParam.getNormalizedIntensity()){
								if(aPrecursorIntensity > 0){
									itsBufferedWriter.write(aNormalizedIntensity + "\t");
								}else{
									itsBufferedWriter.write("\t");	
								}
							}
				//RelativeQuatity
							if(aGenerateReportParam.getRelativeQuantity()){
								if(aPrecursorIntensity > 0){
									itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue()) + "\t");
								}else{
									itsBufferedWriter.write(" \t");	
								}
							}	
						}
					}
					// List index 0 is the monoisotopic intensity used as the precursor intensity,
					// so the M1..M5 columns read indices 1..5. A missing index writes an empty
					// cell so the later columns stay aligned.
					if (aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
					{
						// Isotope values are written only for the three listed file types. For any
						// other type, and when no correction info exists, the else branch writes
						// the same number of empty cells.
						if (theCorrectionInfoObj != null && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
								|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
								|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))	
						{
							aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
							if (aGenerateReportParam.getMOne())
							{
								if(aIsotopeClusterIntensityList.size() > 1){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMTwo())
							{
								if(aIsotopeClusterIntensityList.size() > 2){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMThree())
							{
								if(aIsotopeClusterIntensityList.size() > 3){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMFour())
							{
								if(aIsotopeClusterIntensityList.size() > 4){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMFive())
							{
								if(aIsotopeClusterIntensityList.size() > 5){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							// The total is non-zero only when the summing block above ran, which
							// requires the same file types plus both the isotopic-cluster and
							// total-intensity flags.
							if(aGenerateReportParam.getIncludeTotalIntensity())
								itsBufferedWriter.write(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL) + "\t");
						}
						else
						{
							// One tab per selected isotope column keeps this row's column count
							// equal to rows that carry values.
							if (aGenerateReportParam.getMOne())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMTwo())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMThree())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMFour())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMFive())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getIncludeTotalIntensity())
								itsBufferedWriter.write("\t");
						}
					}
					
					if (aGenerateReportParam.getGalmetiaID())
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID() + "\t");
						
					if (aGenerateReportParam.getGalmetiaComposition())
						itsBufferedWriter.write(aGalmetiaInfo.getComposition() + "\t");
					
					if (aGenerateReportParam.getGalmetiaMass()) {
						// The profile galmetia ID is looked up from the profile number and the
						// galmetia number. The text returned for it is appended directly after the
						// mass, with no separator.
						aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
						aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
						aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
						
						if (!aGlyca.equals(""))
							itsBufferedWriter.write(aGalmetiaMass + aGlyca + "\t");
						else
							itsBufferedWriter.write(aGalmetiaMass + "\t");
					}
					
					
					if (aGenerateReportParam.getCarbohydrateMass())
						itsBufferedWriter.write(aGalmetiaInfo.getCompMass() + "\t");
						
					if (aGenerateReportParam.getThresholdPrecursorMZ())
						itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ() + "\t");
					
					if(aGenerateReportParam.getPepMass()){
						if (aPeptideParameter.getPeptideMass() > 0)
							itsBufferedWriter.write(aPeptideParameter.getPeptideMass() + "\t");
						else
							itsBufferedWriter.write("\t");
					}
					
					if(aGenerateReportParam.getGalmetiaSequence())
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq() + "\t");
				
					if(aGenerateReportParam.getPepSeq()){
						// The peptide sequence cell is left empty when either the sequence is
						// empty or no glycosylation site is set (-1).
						if ((aPeptideParameter.getPeptideSeq().equals("")) || (aPeptideParameter.getSiteOfGlycosylation() == -1))
							itsBufferedWriter.write("\t");
						else
							itsBufferedWriter.write(aPeptideParameter.getPeptideSeq() + "\t");
					}
					if(aGenerateReportParam.getSiteOfGlycosylation()){
						// A site of -1 means no site, so that case writes an empty cell.
						if(aPeptideParameter.getSiteOfGlycosylation() > -1)
							itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation() + "\t");
						else
							itsBufferedWriter.write("\t");
					}
					
					if(aGenerateReportParam.getPercentMatch()){
						// A negative match value is reported as "N/A". Zero and above are written
						// as numbers.
						if(aGalmetiaInfo.getSGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getSGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getGGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getGGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getSCMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getSCMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getCGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getCGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						
					}
					if(aGenerateReportParam.getPercentPeptideMatch()){
						// A peptide match exists only for glycopeptide searches. Other searches
						// get an empty cell in this column.
						if(itsStandardSearchParameters.getIsGlycoPepSearch()) {
							aPeptideMatch = ManagerFactory.getGalmetiaManager().getPeptideMatch(aProfileGalmetiaID);
							
							if(aPeptideMatch >= 0){
								itsBufferedWriter.write(aPeptideMatch + "\t");
							}else{
								itsBufferedWriter.write("N/A\t");
							}
						} else {
							itsBufferedWriter.write("\t");
						}
							
					}
					if(aGenerateReportParam.getGalmetiaRank()){
						itsBufferedWriter.write(aGalmetiaInfo.getScore() + "\t");
					}
					if(aGenerateReportParam.getProximityScore()){
						itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+ "\t");
					}
					
					if(aGenerateReportParam.getNames())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getName() + "\t");
					}
					if(aGenerateReportParam.getClassItem())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaClass() + "\t");
					}
					if(aGenerateReportParam.getPathway())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getPathwayInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getReaction())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getReactionInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getEnzyme())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getEnzymeInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getOtherDB())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getOtherDBInfo().getName() + "\t");
					}
					
					// One line per parsed galmetia. Every row has the same column layout, chosen by
					// the flags.
					itsBufferedWriter.newLine();
				}
			}
			else
			{
				
				// When there is no parsed list, a single row is written. It has the same leading
				// columns as a galmetia row, so the header still lines up.
				if((itsProfile_SheetNameList.get(0)) != null && itsProfile_SheetNameList.get(0).toString().length() > 0){
					itsBufferedWriter.write(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1) + "\t");
				}else{
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1) + "\t");
				}
				
				//MSLevel
				if(aGenerateReportParam.getMSLevel()){
					if(itsDefaultParameter.getMSLevel() > 0){
						itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+ "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
				
			//Retention Time
				if(aGenerateReportParam.getRetentionTime()){
					if(itsDefaultParameter.getRetentionTime().trim().length() >0){
						itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+ "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
			//Precursor M/Z
				if(aGenerateReportParam.getPrecursorMZ()){
					itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
				}
				//Charge State
					itsBufferedWriter.write(aCharge + "\t");
				//Precursor Intensity
				if(aGenerateReportParam.getPrecursorIntensity()){
					if(aPrecursorIntensity > 0){
						itsBufferedWriter.write(aPrecursorIntensity + "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
				//Normalize Abundance
				if(aGenerateReportParam.getNormalizeAbundance()){
					
			//Internal Standard Weight Intensity
					if(aGenerateReportParam.getInternalStandardIntensity()){
						itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue() + "\t");
					}
					if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();
						}else{							
							aNormalizedIntensity = 0.0;
						}
			//Normalized Intensity
						if(aGenerateReportParam.getNormalizedIntensity()){
							if(aPrecursorIntensity > 0){
								itsBufferedWriter.write(aNormalizedIntensity + "\t");
							}else{
								itsBufferedWriter.write("\t");	
							}
						}
			//RelativeQuatity
						if(aGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue()) + "\t");
							}else{
								itsBufferedWriter.write(" \t");	
							}
						}	
					}
				}
				if (aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
				{
					if (theCorrectionInfoObj != null && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
							|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
							|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))	
					{
						List aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
						if (aGenerateReportParam.getMOne())
						{
							if(aIsotopeClusterIntensityList.size() > 1){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMTwo())
						{
							if(aIsotopeClusterIntensityList.size() > 2){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMThree())
						{
							if(aIsotopeClusterIntensityList.size() > 3){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMFour())
						{
							if(aIsotopeClusterIntensityList.size() > 4){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMFive())
						{
							if(aIsotopeClusterIntensityList.size() > 5){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
							itsBufferedWriter.write(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL) + "\t");
					}
					else
					{
						if (aGenerateReportParam.getMOne())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMTwo())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMThree())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMFour())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMFive())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getIncludeTotalIntensity())
							itsBufferedWriter.write("\t");
					}
				}
				
				// The galmetia ID column carries the "No Results Found" marker. Every later selected
				// column gets exactly one empty cell.
				if (aGenerateReportParam.getGalmetiaID())
					itsBufferedWriter.write("No Results Found \t");
					
				if (aGenerateReportParam.getGalmetiaComposition())
					itsBufferedWriter.write("\t");
				
				if (aGenerateReportParam.getGalmetiaMass()) {
					itsBufferedWriter.write("\t");
				}
				
				
				if (aGenerateReportParam.getCarbohydrateMass())
					itsBufferedWriter.write("\t");
					
				if (aGenerateReportParam.getThresholdPrecursorMZ())
					itsBufferedWriter.write("\t");
				
				if(aGenerateReportParam.getPepMass()){
					itsBufferedWriter.write("\t");
				}
				
				if(aGenerateReportParam.getGalmetiaSequence())
					itsBufferedWriter.write("\t");
			
				if(aGenerateReportParam.getPepSeq()){
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getSiteOfGlycosylation()){
					itsBufferedWriter.write("\t");
				}
				
				// Four cells, matching the four match values written for each galmetia when percent
				// match is selected.
				if(aGenerateReportParam.getPercentMatch()){
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					
				}
				// One cell, matching the single peptide-match cell of a galmetia row.
				if(aGenerateReportParam.getPercentPeptideMatch()){
					itsBufferedWriter.write("\t");
						
				}
				if(aGenerateReportParam.getGalmetiaRank()){
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getProximityScore()){
					itsBufferedWriter.write("\t");
				}
				
				if(aGenerateReportParam.getNames())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getClassItem())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getPathway())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getReaction())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getEnzyme())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getOtherDB())
				{
					itsBufferedWriter.write("\t");
				}
				
				itsBufferedWriter.newLine();
			}
		}catch(Exception theException){
			
			// Exceptions are printed and not rethrown, so the caller gets no signal. Any part of a
			// row already written stays in the writer.
			theException.printStackTrace();
		}
	}
	
}

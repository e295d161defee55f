package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;

public class XLSReportGenerator {


	
	private TopFrame 						itsTopFrame						= null;	
	private ArrayList 						itsParsedList 					= null;
	private List 							itsProfile_SheetNameList 		= null;

	private DefaultParameter itsDefaultParameter 				= null; 
	private StandardSearchParameters 	itsStandardSearchParameters 	= null;
	private int 							itsChargeState;
	
	private GalmetiaModule 					itsGalmetiaModule 				= null;
	private int itsHTPProfileNo;
	
	/**
	 * This counter is static, so it is shared by every generator and every call in the process. It
	 * is a per-sheet budget of data rows, kept below the 65536-row limit of the .xls format. That
	 * leaves room for the header and the "continued" link row.
	 */
	private static int 	itsRemainingRowCount 					= 65525;
	private boolean 	isNewSheet 								= false;
	private String		itsSearchParameterPath 					= "";
	
	private void createReport(HSSFSheet theSheet, String theProfileName, GenerateReportParam theGenerateReportParam, String theFileType, MonoisotopeCorrectionInfo theCorrectionInfoObj, boolean isNewFile){
		
		int aRowIndex = 0;
		int aColIndex = 0;
		
		// Check if the records exceed the rows left in this sheet; if yes, create a new sheet
		// and continue the xls data in that
		if((itsRemainingRowCount < 65525) && (itsParsedList != null) && (itsParsedList.size() > itsRemainingRowCount)){

			HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
			HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
			// The target name is built from the sheet count plus one before the new sheet exists.
			// It therefore equals the name given to the sheet created just below. For example,
			// with 2 sheets the link points at '<XLS_SHEET>_3'!A1, and the next sheet is named
			// <XLS_SHEET>_3.
			alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
			HSSFCell aCell = aRow.createCell(5);
			aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
			aCell.setHyperlink(alink);
			itsRemainingRowCount = 65525;
			// The counter is reset before the sheet is created, so the new sheet starts with the
			// full budget.
			theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+
					(theSheet.getWorkbook().getNumberOfSheets()+1));
			isNewSheet = true;
		} 
		
		// The column header is written only at the start of a file or of a sheet opened for
		// continuation. Otherwise rows are appended below the existing data.
		if(isNewFile || isNewSheet){
			createColumnForMainSheet(theSheet, theGenerateReportParam, isNewFile);
		}
		
		// Writing continues from the sheet's last row index, which follows the header or earlier
		// profiles.
		aRowIndex = theSheet.getLastRowNum();
		
		// +++++++common info to write in the xls file+++++++++++++
		
		// charge state
		int aChargeState 					= itsChargeState;
		// Precursor m/z
		double aPrecursorMbyZ 				= itsStandardSearchParameters.getParentIon();
		double aNormalizedIntensity 		= 0.0;
		String aPrecursorMbyZStr 			= String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
		float aPrecursorIntensity 			= 0.0f;
		
		if(itsDefaultParameter != null){
			aPrecursorIntensity 			= itsDefaultParameter.getPrecursorIntensity();
		}
		
		// A negative precursor intensity is clamped to 0, which every later intensity check treats
		// as "no value" and writes as a blank cell.
		if(aPrecursorIntensity < 0.0f){
			aPrecursorIntensity 			= 0;
		}
		
		// peptideParameter object from standardSearchParameter object
		PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter() ;
		// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		HSSFRow aRow = theSheet.createRow(aRowIndex);
		// ---------------------------------------------------------------------
		HSSFFont aFont 		= theSheet.getWorkbook().createFont();
		HSSFFont aColorFont = theSheet.getWorkbook().createFont();
		HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
		// ---------------------------------------------------------------------
		if(itsParsedList != null){
			int aProfileGalmetiaID 			= -1;
			GalmetiaInfo aGalmetiaInfo 			= null;
			double aGalmetiaMass 				= 0.0;
			double aPeptideMatch 			= 0.0;
			String aGlyca 					= "";
			// list containing isotopic cluster intensities
			List aIsotopeClusterIntensityList = null; 

			for(int i = 0; i < itsParsedList.size(); i++){
				
				aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
				HSSFCell aCell;
				// profile
				if(itsProfile_SheetNameList.get(0) != null && itsProfile_SheetNameList.get(0).toString().length() > 0) {
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1));
				}
				else {
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsProfile_SheetNameList.get(1)+"");
				}

				if(theGenerateReportParam.getMSLevel()){
					if(itsDefaultParameter.getMSLevel() > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				if(theGenerateReportParam.getRetentionTime()){
					if(itsDefaultParameter.getRetentionTime().trim().length() > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				// Precursor m/z
				if(theGenerateReportParam.getPrecursorMZ()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aPrecursorMbyZStr+"");
				}
				// Charge state
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(aChargeState+"");

				// Precursor intensity
				if(theGenerateReportParam.getPrecursorIntensity()){
					if(aPrecursorIntensity > 0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPrecursorIntensity+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				if(theGenerateReportParam.getNormalizeAbundance()){
					// intensity of the internal std table
					if(theGenerateReportParam.getInternalStandardIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
					}
					if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							// Normalized intensity is the precursor intensity divided by the
							// internal standard abundance. Relative quantity multiplies that by
							// the amount value. For example, 2000 / 500 = 4.0, and with an amount
							// of 10 the relative quantity is 40.0. The value is computed only when
							// at least one of the two columns is requested.
							aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
						}else{
							aNormalizedIntensity = 0.0;
						}
						
						if(theGenerateReportParam.getNormalizedIntensity()){
							if(aPrecursorIntensity > 0){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aNormalizedIntensity+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue((aNormalizedIntensity* theGenerateReportParam.getAmountValue())+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
					}
				}

				if(theGenerateReportParam.getIsotopicCluster()){
					// Isotope cluster values are written only for Thermo RAW input that has
					// correction info. Any other input gets blank cells in the same columns, so
					// every row lines up with the header.
					if((theCorrectionInfoObj != null) && (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))){
						aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();

						if(theGenerateReportParam.getMOne()){
							// M1 to M5 are read from list indices 1 to 5, and index 0 is never
							// written. An index the list does not reach becomes a blank cell
							// rather than shifting later columns.
							if(aIsotopeClusterIntensityList.size() > 1){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMTwo()){
							if(aIsotopeClusterIntensityList.size() > 2){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMThree()){
							if(aIsotopeClusterIntensityList.size() > 3){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMFour()){
							if(aIsotopeClusterIntensityList.size() > 4){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getMFive()){
							if(aIsotopeClusterIntensityList.size() > 5){
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
							}else{
								aCell = aRow.createCell(aColIndex++);
								aCell.setCellValue("");
							}
						}
						if(theGenerateReportParam.getIncludeTotalIntensity()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
						}
					}else{
						// These blanks mirror the selected isotope columns one for one, so column
						// positions stay the same as in the branch above.
						if(theGenerateReportParam.getMOne()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMTwo()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMThree()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMFour()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getMFive()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
						if(theGenerateReportParam.getIncludeTotalIntensity()){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
				}

				// Galmetia ID
				if(theGenerateReportParam.getGalmetiaID()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaID()+"");
				}
				
				// Galmetia Composition
				if(theGenerateReportParam.getGalmetiaComposition()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getComposition()+"");
				}
				
				// The profile galmetia ID is looked up once per row because the mass suffix,
				// chemical formula, peptide match and annotation file all key on it rather than on
				// the galmetia number.
				aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
				
				// Galmetia mass
				if(theGenerateReportParam.getGalmetiaMass()){ 
					aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
					// Whatever text getFuncNodes returns is appended directly to the mass. With no
					// text, the cell holds only the mass.
					if(!aGlyca.equals("")) {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaMass + aGlyca + "");
					}
					else {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaMass+"");
					}
				}
				// Carbohydrate mass
				if(theGenerateReportParam.getCarbohydrateMass()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getCompMass()+"");
				}
				// Threshold for Precursor m/z
				if(theGenerateReportParam.getThresholdPrecursorMZ()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getParentIonMbyZ()+"");
				}
				// Peptide mass 
				// 1st chk if the peptideMass exists. If so, then in that case write the pep mass from peptideParameter object. If not, then go for the else block.
				if(theGenerateReportParam.getPepMass()){
					// A positive peptide mass from the peptide parameters wins. Otherwise the
					// reducing-end terminal mass is used, but only when the selected reducing
					// terminal is "Peptide". In every other case the cell is blank.
					if(aPeptideParameter.getPeptideMass() > 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPeptideParameter.getPeptideMass()+"");
					}else if(itsStandardSearchParameters.getSelectedReducingTerString().equalsIgnoreCase("Peptide")){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				// Chemical formula
				HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aProfileGalmetiaID)+"");
				// The chemical formula column is always written, whatever the report options, so
				// it has no flag check.
				aCell = aRow.createCell(aColIndex++);
				aChemicalFormula = Utility.getScriptedChemicalFormula( aFont, aChemicalFormula );
				aCell.setCellValue(aChemicalFormula);
				
				// Galmetia sequence
				if(theGenerateReportParam.getGalmetiaSequence()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaSeq()+"");
				}
				
				// Peptide sequence
				// 1st chk whether peptideSeq is present or not for the Report..if so, add to the Excel report, else dont.
				if(theGenerateReportParam.getPepSeq()){
					// A sequence is written only when it is non-empty and a glycosylation site is
					// set (not -1). Otherwise the cell is left blank.
					if(!aPeptideParameter.getPeptideSeq().equals("") && aPeptideParameter.getSiteOfGlycosylation() != -1){
						aCell = aRow.createCell(aColIndex++);
						HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aPeptideParameter.getPeptideSeq()+"");
						if(aPeptideParameter.getPeptideSeq() != null && !aPeptideParameter.getPeptideSeq().isEmpty()) {
							aPeptideSequence = getPepSeqWithModifications(aPeptideSequence, aColorFont, aSuperFont);
						}
						
						aCell.setCellValue(aPeptideSequence);
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// SGP
				// 1st chk whether the site of Glycosylation exists for that peptide...If so, then add it to the report
				if(theGenerateReportParam.getSiteOfGlycosylation()){
					if(aPeptideParameter.getSiteOfGlycosylation() > -1){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aPeptideParameter.getSiteOfGlycosylation()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// Percent match
				if(theGenerateReportParam.getPercentMatch()){
					// Negative match values are shown as "N/A", while zero is still written as a
					// number. The four match columns always come in this fixed order.
					if(aGalmetiaInfo.getSGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getSGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getGGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getGGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getSCMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getSCMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
					if(aGalmetiaInfo.getCGMatch() >= 0.0){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(aGalmetiaInfo.getCGMatch()+"");
					}else{
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("N/A");
					}
					
				}
				
				// Percent Match for Peptide
				if(theGenerateReportParam.getPercentPeptideMatch()){
					// Outside a glycopeptide search the column is still emitted, left blank, so
					// later columns keep their position.
					if(itsStandardSearchParameters.getIsGlycoPepSearch()) {
						aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
						if(aPeptideMatch >= 0.0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aPeptideMatch+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("N/A");
						}
					}
					else {
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
				
				// Galmetia rank
				if(theGenerateReportParam.getGalmetiaRank()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getScore()+"");
				}
				
				// Proximity score
				if(theGenerateReportParam.getProximityScore()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getP_Score()+"");
				}
				
				// Names
				if(theGenerateReportParam.getNames()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getName()+"");
				}
				
				// Class
				if(theGenerateReportParam.getClassItem()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getGalmetiaClass()+"");
				}
				
				// Pathways
				if(theGenerateReportParam.getPathway()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getPathwayInfo().getName()+"");
				}
				
				// Reaction
				if(theGenerateReportParam.getReaction()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getReactionInfo().getName()+"");
				}
				
				// Enzyme
				if(theGenerateReportParam.getEnzyme()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getEnzymeInfo().getName()+"");
				}
				
				// Other DB
				if(theGenerateReportParam.getOtherDB()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aGalmetiaInfo.getOtherDBInfo().getName()+"");
				}
				
				// *****************************CREATING LINK TO THE SEARCH PARAMETERS FILE**************************************
				// Search Parameters
				HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
				// hyperlink to the file holding the search parameters, referenced by its file name
				File aSearchParameterFilePath = new File(itsSearchParameterPath);
				try{
					// Only the file name is stored, so the link resolves relative to the
					// workbook's own location. If setting the address fails, the error is printed
					// and the cell is still written without a working target.
					aFile_link.setAddress(aSearchParameterFilePath.getName());
				}catch(Exception theEx){
					theEx.printStackTrace();
				}
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
				aCell.setHyperlink(aFile_link);
			
				// Annotated Peaklist
				if(theGenerateReportParam.getIsAnnotatedPeaklist()){
					String aFormatedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
					// Write the annotation file and link to it from the report
					
					String aFilePath = writeAnnotationFileforAnnotationFragments(
							aProfileGalmetiaID,
							-1,
							-1,
							aFormatedProfileName,
							aGalmetiaInfo.getGalmetiaID(),
							itsHTPProfileNo,
							theGenerateReportParam,
							itsStandardSearchParameters,
							1,
							null);
					
					// A fresh hyperlink object is created here because the one above is already
					// attached to the search parameters cell.
					aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
					// The link path is relative: the annotation folder followed by the returned
					// file name, so it works only beside that folder.
					aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER")+System.getProperty("file.separator")+aFilePath);
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("Annotated Peaklist");
					aCell.setHyperlink(aFile_link);
				}
				
				// Galmetia structure
				if(theGenerateReportParam.getGalmetiaStructure()){
					// Galmetia structure as an image, scaled by the chosen image size
					BufferedImage aImage = getImage(aGalmetiaInfo.getGalmetiaID(), theGenerateReportParam);
					ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
					// Row height grows by getImageSize()*10 percent of the image height, using
					// integer division, and is then multiplied by 15. For example, a height of 100
					// with size 5 gives 100 + 5000/100 = 150, then 150*15 = 2250.
					int aImageHeight = aImage.getHeight() + (aImage.getHeight() * theGenerateReportParam.getImageSize()*10) / 100;
					aImageHeight *= 15;
					// The row height is set before the picture is added, so the resized picture
					// lands in a row tall enough to hold it.
					aRow.setHeight((short) (aImageHeight));
					
					try {
						ImageIO.write(aImage,"jpg",aArrayOutputStream);
						aArrayOutputStream.flush();
						byte[] imageInByte = aArrayOutputStream.toByteArray();
						aArrayOutputStream.close();

						// The anchor starts at the current column, which is the next free cell
						// after all text columns of this row.
						HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
						aClientAnchor.setCol1(aColIndex);
						aClientAnchor.setRow1(aRowIndex);
						aClientAnchor.setCol2(aColIndex);
						aClientAnchor.setRow2(aRowIndex);
						aClientAnchor.setAnchorType(3);

						// 5 = JPEG picture type
						int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, 5);
						Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
						Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor, aImageIndex);
						// The scale factor uses the same percentage as the row height above, so
						// the picture fits the enlarged row. Size 5 gives 1 + 0.5 = 1.5, matching
						// the 150% row height.
						aPict.resize(1 + (theGenerateReportParam.getImageSize()/10.0));

					} catch (IOException theEx) {
						theEx.printStackTrace();
					}
				}

				// Formula evaluation and column autosizing run for every data row, so their cost
				// grows with the number of rows written.
				HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());
				
				for(int j = 0; j<aColIndex; j++) theSheet.autoSizeColumn(j);
				
				// Moving to the next row resets the column index and uses up one row of the
				// per-sheet budget.
				aRowIndex++;
				aColIndex = 0;
				itsRemainingRowCount--;
				
				// When the budget runs out mid-list, a link to the next sheet is placed one row
				// below the last data row. A new sheet with its own header is then opened, and
				// writing continues there.
				if(itsRemainingRowCount==0)
				{
					aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
					HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
					alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
					aCell = aRow.createCell(5);
					aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
					aCell.setHyperlink(alink);
					itsRemainingRowCount = 65525;
					theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+
							(theSheet.getWorkbook().getNumberOfSheets()+1));
									
					// isNewFile is passed as false because this is a continuation sheet within the
					// same workbook.
					createColumnForMainSheet(theSheet, theGenerateReportParam, false);
					aRowIndex = theSheet.getLastRowNum();
				}
				
				// The next row is created ahead of time, so an empty row is left after the last
				// record.
				aRow = theSheet.createRow(aRowIndex);
			}
		}else{
			// With no parsed list, one placeholder row is written whose columns follow the same
			// order and the same option checks as the data rows. The header therefore stays
			// aligned.
			HSSFCell aCell;
			// profile info
			if(itsProfile_SheetNameList.get(0) != null && itsProfile_SheetNameList.get(0).toString().length() > 0) {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1));
			}
			else {
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(itsProfile_SheetNameList.get(1)+"");
			}

			// MS LEVEL
			if(theGenerateReportParam.getMSLevel()){
				if(itsDefaultParameter.getMSLevel() > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// RETENTION TIME
			if(theGenerateReportParam.getRetentionTime()){
				if(itsDefaultParameter.getRetentionTime().trim().length() > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// PRECURSOR M/Z
			if(theGenerateReportParam.getPrecursorMZ()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue(aPrecursorMbyZStr+"");
			}
			// CHARGE
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(aChargeState+"");
			// PRECURSOR INTENSITY
			if(theGenerateReportParam.getPrecursorIntensity()){
				if(aPrecursorIntensity > 0){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(aPrecursorIntensity+"");
				}else{
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue("");
				}
			}
			// NORMALIZE ABUNDANCE
			if(theGenerateReportParam.getNormalizeAbundance()){
				// Internal standard intensity
				if(theGenerateReportParam.getInternalStandardIntensity()){
					aCell = aRow.createCell(aColIndex++);
					aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
				}
				// Normalized intensity & relative quantity
				if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
					if(aPrecursorIntensity > 0){
						aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
					}else{
						aNormalizedIntensity = 0.0;
					}
					// Normalized intensity
					if(theGenerateReportParam.getNormalizedIntensity()){
						if(aPrecursorIntensity > 0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aNormalizedIntensity+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					// Relative quantity
					if(theGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue((aNormalizedIntensity* theGenerateReportParam.getAmountValue())+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
				}
			}
			// Isotopic cluster includes m/z, total intensity column etc
			if(theGenerateReportParam.getIsotopicCluster()){
				if((theCorrectionInfoObj != null) && (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))){
					// list containing isotopic cluster intensities
					List aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList(); 

					if(theGenerateReportParam.getMOne()){
						if(aIsotopeClusterIntensityList.size() > 1){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMTwo()){
						if(aIsotopeClusterIntensityList.size() > 2){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMThree()){
						if(aIsotopeClusterIntensityList.size() > 3){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMFour()){
						if(aIsotopeClusterIntensityList.size() > 4){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getMFive()){
						if(aIsotopeClusterIntensityList.size() > 5){
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
						}else{
							aCell = aRow.createCell(aColIndex++);
							aCell.setCellValue("");
						}
					}
					if(theGenerateReportParam.getIncludeTotalIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
					}
				}else{
					if(theGenerateReportParam.getMOne()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMTwo()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMThree()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMFour()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getMFive()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
					if(theGenerateReportParam.getIncludeTotalIntensity()){
						aCell = aRow.createCell(aColIndex++);
						aCell.setCellValue("");
					}
				}
			}
			// Galmetia ID
			if(theGenerateReportParam.getGalmetiaID()){
			// The "no result" message goes into the galmetia ID column in red bold, so it stands out
			// among the blank cells.
			aColorFont.setColor(HSSFFont.COLOR_RED);
			aColorFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			HSSFRichTextString aGalmetiaID = new HSSFRichTextString(MSGBundle.getValue("NO_RESULT_FOUND"));
			aGalmetiaID.applyFont(aColorFont);
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(aGalmetiaID);
			}
			// Galmetia Composition
			if(theGenerateReportParam.getGalmetiaComposition()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Galmetia mass
			if(theGenerateReportParam.getGalmetiaMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Carbohydrate mass
			if(theGenerateReportParam.getCarbohydrateMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Threshold mass
			if(theGenerateReportParam.getThresholdPrecursorMZ()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Peptide mass
			if(theGenerateReportParam.getPepMass()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Chemical formula
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue("");
			// Galmetia sequence
			if(theGenerateReportParam.getGalmetiaSequence()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Peptide sequence
			if(theGenerateReportParam.getPepSeq()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// SGP
			if(theGenerateReportParam.getSiteOfGlycosylation()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Percent match takes four columns
			if(theGenerateReportParam.getPercentMatch()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Percent Matched Peptide
			if(theGenerateReportParam.getPercentPeptideMatch()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Rank
			if(theGenerateReportParam.getGalmetiaRank()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Proximity score
			if(theGenerateReportParam.getProximityScore()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Names
			if(theGenerateReportParam.getNames()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Class
			if(theGenerateReportParam.getClassItem()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Pathways
			if(theGenerateReportParam.getPathway()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Reaction
			if(theGenerateReportParam.getReaction()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Enzyme
			if(theGenerateReportParam.getEnzyme()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Other DB
			if(theGenerateReportParam.getOtherDB()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Search Parameters
			HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);
			// hyperlink to the file holding the search parameters, referenced by its file name
			File aSearchParameterFilePath = new File(itsSearchParameterPath);
			try{
				aFile_link.setAddress(aSearchParameterFilePath.getName());
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));
			aCell.setHyperlink(aFile_link);
			// Annotated peaklist
			if(theGenerateReportParam.getIsAnnotatedPeaklist()){
				aCell = aRow.createCell(aColIndex++);
				aCell.setCellValue("");
			}
			// Galmetia structure
			aCell = aRow.createCell(aColIndex++);
			aCell.setCellValue("");

			// Like the data branch, this leaves a fresh empty row after the placeholder.
			aRowIndex++;
			aRow = theSheet.createRow(aRowIndex);
		}
	}
}

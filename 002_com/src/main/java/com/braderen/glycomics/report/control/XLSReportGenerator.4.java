package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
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
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;

/**
 * This class generates a Microsoft Excel spreadsheet having HTP profile data.
 */
public class XLSReportGenerator
{
    private TopFrame             itsTopFrame;
    private DefaultParameter        itsDefaultParameter;
    private StandardSearchParameters            itsStandardSearchParameters;
    private int                    itsChargeState;
    private GalmetiaModule         itsGalmetiaModule;
   
    private GPQCModule             itsGPQCModule;
    private int itsHTPProfileNo;
    private List itsPepGlycansList;
    /**
     * Shared by every instance and kept between calls, so the row budget carries over from one
     * report to the next. It stays below the 65,536-row limit of the .xls format, which leaves
     * room for the header and the "continued" link row.
     */
    private static int    itsRemainingRowCount = 65525;
    private boolean isNewSheet= false;
    private String itsSearchParameterPath ="";
    
    /**
   	 * This method is used to create header columns and its respective contents in the main sheet 
   	 * @param theSheet
   	 * @param theProfileName
     * @param theGenerateReportParam
     * @param theFileType
   	 * @param theSelectedGalmetiaParametersString
   	 * @param theCorrectionInfoObj
     * @param isNewFile
   	 */
    private void createGPQAReport( HSSFSheet  theSheet,                                 
                                   String     theProfileName,
                                   GenerateReportParam           theGenerateReportParam,
                                   String     theFileType,
                                   String     theSelectedGalmetiaParametersString,
                                   MonoisotopeCorrectionInfo  theCorrectionInfoObj,
                                 boolean isNewFile)
    {
     // This runs before any row is written. If earlier calls have used part of the budget and this
     // list would not fit in what is left, the report moves to a fresh sheet first, so the list
     // does not start on the old sheet and then break partway through.
     if(itsRemainingRowCount<65525 && itsPepGlycansList != null && itsPepGlycansList.size()>itsRemainingRowCount){
 		
 		// The link row is placed one blank row below the last data row.
 		HSSFRow aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
 		HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
 	    // The target name uses the sheet count plus one, read before the new sheet exists. It
 	    // therefore matches the name created below. For example, with one sheet the link points to
 	    // "<XLS_SHEET>_2"!A1 and the next sheet is named "<XLS_SHEET>_2".
 	    alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
 	    HSSFCell aCell = aRow.createCell(5);
 	    aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
 	    aCell.setHyperlink(alink);
 		
 	    itsRemainingRowCount = 65525;
 		// From here on, theSheet refers to the new sheet. The caller's reference still points to
 		// the old one.
 		theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1));
 		isNewSheet = true;
 		}
 	 // Header columns are written only when the file or the sheet is new. Appending to an existing
 	 // sheet adds data rows under the header already there.
 	 if(isNewFile || isNewSheet){
      	createColumnForMainSheet_GPQA(theSheet,theGenerateReportParam,isNewFile);
      	
      }
      // The first data row is created at the index of the last row already in the sheet.
      int        aRowIndex            = theSheet.getLastRowNum();
      int aChargeState = itsChargeState;
      double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
      String aPrecursorMbyZStr = "";
      double aNormalizedIntensity = 0;
      aPrecursorMbyZStr           = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
      float aPrecursorIntensity = 0.0f;
      DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");

      if(itsDefaultParameter!=null) {
    	  aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
      }
      
      // A negative intensity is treated as zero. The intensity-based columns below then show
      // blanks rather than negative numbers.
      if(aPrecursorIntensity<0.0f)
      {
    	  aPrecursorIntensity = 0.0f;
      }
      List aIsotopeClusterIntensityList = null;
      HSSFRow    aRow                 = theSheet.createRow(aRowIndex);
      int        aColIndex            = 0;
      // Each createFont call adds a font to the workbook's font table, even when the result is not
      // kept.
      theSheet.getWorkbook().createFont();
      HSSFFont aColorFont = theSheet.getWorkbook().createFont();
      HSSFFont aSuperFont = theSheet.getWorkbook().createFont();
      
      try
      {
          if(itsPepGlycansList != null && itsPepGlycansList.size()>0){
          int aProfilePepID = -1;
          int aPeptideProfileGalmetiaID1 = -1;
          int aPeptideProfileGalmetiaID2 = -1;
          int aGSiteCount = -1;
          String aTempString = "";
          String aGlyca  = "";
          String aGlycopeptideMass ="";
          String aFormattedProfileName = "";
          File aSearchParameterFilePath = new File(itsSearchParameterPath);
          boolean isGalmetia1Exists = false;
          boolean isGalmetia2Exists = false;
          
          double aGalmetiaMass        = 0.0;
          double aMatchValue        = 0.0;
          GPQCExportData aGPQCExportData = null;
          GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
          GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
          GPQCPeptideInfo aGPQCPeptideInfo = null;
          GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
          List aPepPercentMatch = null;
          List aGSiteList = null;
          
          HSSFFont aFont = theSheet.getWorkbook().createFont();
          
        	  for(int i=0; i<itsPepGlycansList.size(); i++){
        		  aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
        		  aProfilePepID = aGPQCExportData.getProfilePeptideId();
        		  aPeptideProfileGalmetiaID1 = aGPQCExportData.getProfileGalmetiaId1();
        		  aPeptideProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
        		  
        		aPeptideProfileGalmetiaInfo1 = itsGalmetiaModule.getGalmetiaInfo(aPeptideProfileGalmetiaID1, theSelectedGalmetiaParametersString, theGenerateReportParam);
      		  	aPeptideProfileGalmetiaInfo2 = itsGalmetiaModule.getGalmetiaInfo(aPeptideProfileGalmetiaID2, theSelectedGalmetiaParametersString, theGenerateReportParam);
        		  
      		  	aGPQCPeptideInfo = itsGPQCModule.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
      		  	aGPQCGalmetiaInfo = itsGPQCModule.getGPQCPeptideGalmetiaInfo(itsHTPProfileNo,aProfilePepID , aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
      		  	// A galmetia ID of -1 means that glycosylation site is empty. The site count is
      		  	// therefore 0, 1 or 2 and is passed on to the glycopeptide mass calculation.
      		  	aGSiteCount = 0;
      		  	if (aPeptideProfileGalmetiaID1 != -1)  {
      		  		isGalmetia1Exists = true;
      		  		aGSiteCount = aGSiteCount+1;
      		  	}else{
      		  		isGalmetia1Exists = false;
      		  	}
      		  	if(aPeptideProfileGalmetiaID2 != -1)  { 
      		  		isGalmetia2Exists = true;
      		  		aGSiteCount = aGSiteCount+1;
      		  	}else{
      		  		isGalmetia2Exists = false;
      		  	}
      		  	
        		// The cells must be written in exactly the order of the headers from
        		// createColumnForMainSheet_GPQA. Every optional column writes a blank cell when it
        		// has no value, so the later columns stay under the right headers.
        		HSSFCell aCell = aRow.createCell(aColIndex++);
                aCell.setCellValue(theProfileName);
                
                if(theGenerateReportParam.getMSLevel()){
                	if(itsDefaultParameter.getMSLevel()>0){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue(itsDefaultParameter.getMSLevel()+"");
                	}else{
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
                	}
                }
                
                if(theGenerateReportParam.getRetentionTime()){
                	if(itsDefaultParameter.getRetentionTime().trim().length()>0){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue(itsDefaultParameter.getRetentionTime()+"");
                	}else{
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
                	}
                }
                
                if(theGenerateReportParam.getPrecursorMZ()){
                	aCell       = aRow.createCell(aColIndex++);
                	aCell.setCellValue(aPrecursorMbyZStr+"");
                }

                // The charge state column is always written, whatever the report options are.
                aCell = aRow.createCell(aColIndex++);
                aCell.setCellValue(aChargeState+"");
                if(theGenerateReportParam.getPrecursorIntensity()) {
	                if(aPrecursorIntensity>0.0f) {
	                	aCell = aRow.createCell(aColIndex++);
		                aCell.setCellValue(aPrecursorIntensity+"");
	                } else {
	                	aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");
	                }
                }
                if(theGenerateReportParam.getNormalizeAbundance()){
                    if(theGenerateReportParam.getInternalStandardIntensity()){
                    	aCell = aRow.createCell(aColIndex++);
                    	aCell.setCellValue(theGenerateReportParam.getAbundanceValue()+"");
                    }
                    if(theGenerateReportParam.getNormalizedIntensity() || theGenerateReportParam.getRelativeQuantity()){
                    	// The normalized intensity is the precursor intensity divided by the
                    	// abundance value. For example, 2000 / 400 = 5. With an amount value of
                    	// 10, the relative quantity is 5 * 10 = 50. A zero intensity gives blank
                    	// cells for both.
                    	if(aPrecursorIntensity>0.0f){
                        	aNormalizedIntensity = aPrecursorIntensity/theGenerateReportParam.getAbundanceValue();
                        }else{
                        	aNormalizedIntensity = 0;
                        }
                    	if(theGenerateReportParam.getNormalizedIntensity()) {
	                    	if(aPrecursorIntensity>0.0f){
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue(aNormalizedIntensity+"");
	                        } else {
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue("");
	                        }	
                    	}
                        if(theGenerateReportParam.getRelativeQuantity()) {
	                        if(aPrecursorIntensity>0.0f){
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue((aNormalizedIntensity*theGenerateReportParam.getAmountValue())+"");
	                        }  else{
	                        	aCell = aRow.createCell(aColIndex++);
	                        	aCell.setCellValue("");
	                        }
                        }
                    }
                }
                  
                if(theGenerateReportParam.getIsotopicCluster()) {
	                // Isotope cluster values are filled only for Thermo raw files that have
	                // correction info. Otherwise the else branch writes the same number of blank
	                // cells, which keeps the columns aligned.
	                if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
	            		aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
	                	if(theGenerateReportParam.getMOne()){
	                		// Index 0 of the intensity list is never printed. Indexes 1 to 5 fill
	                		// the M1 to M5 columns, and a shorter list leaves the missing ones
	                		// blank.
	                		if(aIsotopeClusterIntensityList.size()>1){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(1)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMTwo()){ 
	                		if(aIsotopeClusterIntensityList.size()>2){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(2)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMThree()){
	                		if(aIsotopeClusterIntensityList.size()>3){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(3)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMFour()){ 
	                		if(aIsotopeClusterIntensityList.size()>4){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(4)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getMFive()){
	                		if(aIsotopeClusterIntensityList.size()>5){
	                			aCell = aRow.createCell(aColIndex++);
	                			aCell.setCellValue(aIsotopeClusterIntensityList.get(5)+"");
	            	    	} else {
	            	    		aCell = aRow.createCell(aColIndex++);        	    	
	            	    		aCell.setCellValue("");
	            	    	}
	            	    }
	                	
	                	if(theGenerateReportParam.getIncludeTotalIntensity()) {
	                		aCell = aRow.createCell(aColIndex++);
	            	    	aCell.setCellValue(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");                	    	
	            	    } 

	                	
	                } else {
	                	if(theGenerateReportParam.getMOne()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMTwo()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMThree()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMFour()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getMFive()) {
	                		aCell = aRow.createCell(aColIndex++);
	                		aCell.setCellValue("");
	                	}
	                	
	                	if(theGenerateReportParam.getIncludeTotalIntensity()) {
	                		aCell = aRow.createCell(aColIndex++);
	            	    	aCell.setCellValue("");
	            	    }
	                }
                }
                
                if(isGalmetia1Exists){
		                if(theGenerateReportParam.getGalmetiaID()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaID()+"");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getComposition()+"");
		                }

		                
		                // The galmetia mass cell holds the nine-digit mass followed by any text from
		                // getFuncNodes, appended directly after the number.
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aGlyca = itsGalmetiaModule.getFuncNodes(aPeptideProfileGalmetiaID1);
		                	
		                	
		                	aGalmetiaMass        = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getMass());
		                	if(!aGlyca.equals("")) {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+""+aGlyca);
		                	}else {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+"");
		                	}
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1.getCompMass())+"");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaSeq()+"");
		                }
		                
	                // The chemical formula column has no report option. It is always written, for
	                // both galmetia sites, and the empty-site branches write a blank cell in its
	                // place.
	                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID1)+"");	                
		                aCell = aRow.createCell(aColIndex++);
	                	// The formula text is restyled with the shared font before it is stored,
	                	// so the cell keeps rich-text formatting.
	                	aChemicalFormula =Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
	                	aCell.setCellValue(aChemicalFormula);

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getName()+"");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getGalmetiaClass()+"");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getPathwayInfo().getName()+"");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getReactionInfo().getName()+"");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getEnzymeInfo().getName()+"");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo1.getOtherDBInfo().getName()+"");                  
		                } 
                }else{
                	if(theGenerateReportParam.getGalmetiaID()){
                		aCell = aRow.createCell(aColIndex++);
                		aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
                		
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                // This blank cell matches the chemical formula column, which is always
		                // present.
		                aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");                  
		                } 
                }
                	if(isGalmetia2Exists){
		                if(theGenerateReportParam.getGalmetiaID()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaID()+"");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getComposition()+"");
		                }

		                
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aGlyca = itsGalmetiaModule.getFuncNodes(aPeptideProfileGalmetiaID2);
		                	
		                	
		                	aGalmetiaMass        = Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getMass());
		                	if(!aGlyca.equals("")) {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+""+aGlyca);
		                	}else {
		                		aCell = aRow.createCell(aColIndex++);
		                		aCell.setCellValue(aGalmetiaMass+"");
		                	}
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue(Utility.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2.getCompMass())+"");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaSeq()+"");
		                }
		                
	                HSSFRichTextString aChemicalFormula = new HSSFRichTextString(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetiaWithoutHTMLTag(aPeptideProfileGalmetiaID2)+"");
	                	               
		                aCell = aRow.createCell(aColIndex++);
	                	aChemicalFormula =Utility.getScriptedChemicalFormula(aFont, aChemicalFormula);
	                	aCell.setCellValue(aChemicalFormula);

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getName()+"");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getGalmetiaClass()+"");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getPathwayInfo().getName()+"");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getReactionInfo().getName()+"");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getEnzymeInfo().getName()+"");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue(aPeptideProfileGalmetiaInfo2.getOtherDBInfo().getName()+"");                  
		                } 
                	}else{
                		if(theGenerateReportParam.getGalmetiaID()){
                			aCell = aRow.createCell(aColIndex++);
                			aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaComposition()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
                		
		                if(theGenerateReportParam.getGalmetiaMass()) {
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                if(theGenerateReportParam.getCarbohydrateMass()){
		                	aCell = aRow.createCell(aColIndex++);
	                    	aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getGalmetiaSequence()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }
		                
		                aCell = aRow.createCell(aColIndex++);
	                	aCell.setCellValue("");

		                if(theGenerateReportParam.getNames()){
		                	aCell = aRow.createCell(aColIndex++);
		                	aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getClassItem()){
		                    aCell = aRow.createCell(aColIndex++);
		                    aCell.setCellValue("");
		                }

		                if(theGenerateReportParam.getPathway()){
		                	aCell = aRow.createCell(aColIndex++);
    	                    aCell.setCellValue("");
		                }
		                if(theGenerateReportParam.getReaction()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");          		                    
		                }
		                if(theGenerateReportParam.getEnzyme()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");  		                    
		                }
		                if(theGenerateReportParam.getOtherDB()){
		                	aCell = aRow.createCell(aColIndex++);
	                        aCell.setCellValue("");                  
		                } 
                		
                		
                	}
                  
                  if(theGenerateReportParam.getPepSeq()) {
                	  aCell = aRow.createCell(aColIndex++);
	                  // The peptide sequence is styled with color and superscript fonts for its
	                  // modifications, which are looked up by profile peptide ID.
	                  HSSFRichTextString aPeptideSequence = new HSSFRichTextString(aGPQCPeptideInfo.getSequence());
	                  aPeptideSequence =getGPQCPepSeqWithModifications(aPeptideSequence,aColorFont,aSuperFont,aProfilePepID); 
	                  aCell.setCellValue(aPeptideSequence);
                  }
                  if(theGenerateReportParam.getPepMass()){
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue(aGPQCPeptideInfo.getPeptideMass()+"");
                  }
                 
                  
                  aGlycopeptideMass = "";
                  // With substituents included, the glycopeptide mass uses the full galmetia mass.
                  // Otherwise it uses the composition mass. Both galmetia infos are passed every
                  // time, and the site count tells the mass calculation how many of them apply.
                  if(itsStandardSearchParameters.getIsSubstituentToBeIncluded()){
                	  aGlycopeptideMass = itsGPQCModule.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aPeptideProfileGalmetiaInfo1.getMass(),aPeptideProfileGalmetiaInfo2.getMass(),aGSiteCount);
                  }else{
                	  aGlycopeptideMass = itsGPQCModule.getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aPeptideProfileGalmetiaInfo1.getCompMass(),aPeptideProfileGalmetiaInfo2.getCompMass(),aGSiteCount);
                  }
                  aCell = aRow.createCell(aColIndex++);
                  // The glycopeptide mass column is always written.
                  aCell.setCellValue(aGlycopeptideMass+"");
                  if(theGenerateReportParam.getThresholdPrecursorMZ()) {
	                  aCell = aRow.createCell(aColIndex++);
	                  
	                  // The threshold m/z is calculated from the glycopeptide mass string, parsed
	                  // back to a double. The charge comes from the selected charge item parsed as
	                  // an int, so both must be numeric text or an exception ends the report loop.
	                  double aPrecursorMbyZ1 = Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),itsStandardSearchParameters.getAdductMass(),false,"",0.0f,Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsStandardSearchParameters.getSelectedIonMode(),1,itsStandardSearchParameters.getUserDefAdductCombinationData());
	                  
	                  aCell.setCellValue( aPrecursorMbyZ1+"");
                  }
                  if(theGenerateReportParam.getSiteOfGlycosylation()){
                	  aGSiteList = itsGPQCModule.getGSiteList(aProfilePepID);
                	  	aTempString = "";
                	  // At most the first two glycosylation sites are listed, joined by a comma,
                	  // for example "12,45". With no sites the cell is empty.
                	  if(aGSiteList.size()>0) aTempString  = aGSiteList.get(0)+"";
                	  if(aGSiteList.size()>1) aTempString += ","+aGSiteList.get(1);
                	  
	                  aCell = aRow.createCell(aColIndex++);
	                  aCell.setCellValue( aTempString+"");
                  }
                  
                  // The match list is read by position. Indexes 0 to 3 are written in the order 0,
                  // 2, 1, 3 to follow the header order, index 4 is the peptide match and index 5
                  // is always written. A negative value is shown as "N/A".
                  aPepPercentMatch = itsGPQCModule.getPercentageMatches(itsHTPProfileNo,aProfilePepID,aPeptideProfileGalmetiaID1,aPeptideProfileGalmetiaID2);
                  
                  if(theGenerateReportParam.getPercentMatch()){
                	  aMatchValue = Double.parseDouble(aPepPercentMatch.get(0).toString());
                  if(aMatchValue>=0){
                      aCell = aRow.createCell(aColIndex++);
                      aCell.setCellValue(aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                  
              	  aMatchValue = Double.parseDouble(aPepPercentMatch.get(2).toString());
              	  if(aMatchValue>=0){
		              	aCell = aRow.createCell(aColIndex++);
		              	aCell.setCellValue(aMatchValue+"");
	              	} else {
	              		aCell = aRow.createCell(aColIndex++);
	              		aCell.setCellValue("N/A");
	              	}

                   aMatchValue = Double.parseDouble(aPepPercentMatch.get(1).toString());
                   if(aMatchValue>=0){
 	                  aCell = aRow.createCell(aColIndex++);
	                      aCell.setCellValue(aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                   
                   aMatchValue = Double.parseDouble(aPepPercentMatch.get(3).toString());
                   if(aMatchValue>=0){
  	                  aCell = aRow.createCell(aColIndex++);
 	                      aCell.setCellValue(aMatchValue+"");
                   } else {
                	   aCell = aRow.createCell(aColIndex++);
                	   aCell.setCellValue("N/A");
                   }
                  	
                  
                  }
                  if(theGenerateReportParam.getPercentPeptideMatch()) {
	                  aMatchValue = Double.parseDouble(aPepPercentMatch.get(4).toString());
	                  if(aMatchValue>=0){
	                      aCell = aRow.createCell(aColIndex++);
	                      aCell.setCellValue(aMatchValue+"");
	                  } else {
	                	  aCell = aRow.createCell(aColIndex++);
	                	  aCell.setCellValue("N/A");
	                  }
                  }
                  // This match column has no report option and appears on every row.
                  aMatchValue  = Double.parseDouble(aPepPercentMatch.get(5).toString());
                 
                  if(aMatchValue>=0){
	                  aCell = aRow.createCell(aColIndex++);
	                  aCell.setCellValue( aMatchValue+"");
                  } else {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue("N/A");
                  }
                  
                  if(theGenerateReportParam.getGalmetiaRank()) {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue(aGPQCGalmetiaInfo.getRankScore()+"");
                  }
                  if(theGenerateReportParam.getProximityScore()) {
                	  aCell = aRow.createCell(aColIndex++);
                	  aCell.setCellValue(aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))+"");
                  }
                   HSSFHyperlink aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);     
          			  
                   try {
          				 
          				   // Only the file name of the search parameter path is stored, so the
          				   // link resolves relative to the location of the saved workbook.
          				   aFile_link.setAddress(aSearchParameterFilePath.getName());
          				             				
          		        }catch(Exception theEx) {
          				 theEx.printStackTrace();
          			 }
          		  aCell = aRow.createCell(aColIndex++);
				  aCell.setCellValue(MenuBundle.getValue("SEARCH_PARAMETERS"));   		  
          		  aCell.setHyperlink(aFile_link);
          		  if(theGenerateReportParam.getIsAnnotatedPeaklist()) {
                  	
          	          aFormattedProfileName=  itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
          	          // The annotation file is written for each row. Its returned name is linked
          	          // inside the annotation folder, using the platform's file separator.
          	          String aFilePath = writeAnnotationFileforAnnotationFragments(aPeptideProfileGalmetiaID1,
          	        		  aPeptideProfileGalmetiaID2,aProfilePepID,aFormattedProfileName,"",itsHTPProfileNo,
                              theGenerateReportParam,
                              itsStandardSearchParameters,2,aGPQCPeptideInfo);
          	          aFile_link = new HSSFHyperlink(HSSFHyperlink.LINK_FILE);     		  
                 		  aFile_link.setAddress(FileBundle.getValue("ANNOTATION_FOLDER")+ System.getProperty("file.separator")+""+aFilePath);
                 		  aCell = aRow.createCell(aColIndex++);
          			      aCell.setCellValue("Annotated Peaklist");   		  
                 		  aCell.setHyperlink(aFile_link);
                  
              }
                    // Picture related code...
                    if(theGenerateReportParam.getGalmetiaStructure()){
                    	BufferedImage aImage = getImageForGPQAReport(aProfilePepID, aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2, theGenerateReportParam);
                        ByteArrayOutputStream aArrayOutputStream = new ByteArrayOutputStream();
                        // The image height is enlarged by ten percent for each image-size step and
                        // then multiplied by 15 to get the row height. For example, a height of
                        // 100 with a size of 2 gives 100 + 20 = 120, then 1800. The result is cast
                        // to short, so values above 32767 wrap around.
                        int aImageHeight = aImage.getHeight() + (aImage.getHeight()*theGenerateReportParam.getImageSize()*10)/100;
                        aImageHeight = aImageHeight * 15; // for setting readable height
                        aRow.setHeight((short) aImageHeight);
                        // The image is encoded as JPEG in memory so it can be added to the
                        // workbook as picture data.
                        ImageIO.write( aImage, "jpg", aArrayOutputStream );
                         aArrayOutputStream.flush();
                         byte[] imageInByte = aArrayOutputStream.toByteArray();
                         aArrayOutputStream.close();
                         HSSFClientAnchor aClientAnchor = new HSSFClientAnchor();
                         // The anchor starts at the cell after the last written column of this
                         // row, on the same row.
                         aClientAnchor.setCol1(aColIndex);
                         aClientAnchor.setRow1(aRowIndex);
                         aClientAnchor.setCol2(aColIndex);
                         aClientAnchor.setRow2(aRowIndex);
                         aClientAnchor.setAnchorType(HSSFClientAnchor.DONT_MOVE_AND_RESIZE);
                         int aImageIndex = theSheet.getWorkbook().addPicture(imageInByte, HSSFWorkbook.PICTURE_TYPE_JPEG);
                         // createDrawingPatriarch is called for every row that has an image.
                         Drawing aDrawingPatriarch = theSheet.createDrawingPatriarch();
                         Picture aPict = aDrawingPatriarch.createPicture(aClientAnchor,aImageIndex);
                         // The picture is scaled by 1 plus one tenth of the image size. For
                         // example, a size of 2 scales it to 1.2 times its original size.
                         aPict.resize(1 + ((double)theGenerateReportParam.getImageSize()/(double)10));
                        
                    }
             
                	// Formulas are evaluated and columns are auto-sized after every row, so the
                	// cost grows with both the row count and the column count.
                	HSSFFormulaEvaluator.evaluateAllFormulaCells(theSheet.getWorkbook());
                	
					
		        for( int j = 0; j < aColIndex; j++ ) {
		        	
		            theSheet.autoSizeColumn(j);
		           
		        }
         
		       aRowIndex++;	
		        aColIndex = 0;
 		   	    // The shared budget is reduced by one for each data row. When it reaches zero, a
 		   	    // link row and a new sheet with a fresh header are added, and writing continues
 		   	    // under that header.
 		   	    itsRemainingRowCount--; 
 			    if (itsRemainingRowCount==0){
 			    	aRow = theSheet.createRow(theSheet.getLastRowNum()+2);
 			    	HSSFHyperlink alink = new HSSFHyperlink(HSSFHyperlink.LINK_DOCUMENT);
 		        	  alink.setAddress("'"+MenuBundle.getValue("XLS_SHEET")+"_"+(theSheet.getWorkbook().getNumberOfSheets()+1)+"'!A1");
 		    	    aCell = aRow.createCell(5);
 		    	    aCell.setCellValue(MSGBundle.getValue("CONTINUED_IN_NEXT_SHEET"));
 		    	    aCell.setHyperlink(alink);
 			     itsRemainingRowCount = 65525;
 				 theSheet = theSheet.getWorkbook().createSheet(MenuBundle.getValue("XLS_SHEET")+"_"+ (theSheet.getWorkbook().getNumberOfSheets()+1));
                  createColumnForMainSheet_GPQA(theSheet,theGenerateReportParam,false);
                  // The next data row on the new sheet starts at the index of the header's last
                  // row.
                  aRowIndex = theSheet.getLastRowNum();
               }
            aRow       = theSheet.createRow(aRowIndex);
              
        	
        	  }
          }
      }
      catch( Exception theExp )
      {
          // Any failure stops the loop, but the rows already written stay in the workbook, and the
          // method returns normally.
          theExp.printStackTrace();
      }
      
   
    }
} 
/* end of file */

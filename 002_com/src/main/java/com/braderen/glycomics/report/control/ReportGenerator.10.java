package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.utility.Utility;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds tab-separated report rows from state held in fields; the writer passed in is kept in
 * itsBufferedWriter, so rows from every call go to whichever writer was given last.
 */
public class ReportGenerator 
{
    
        BufferedWriter itsBufferedWriter=null;
        ArrayList itsParsedList;
        private List itsProfile_SheetNameList;
        private DefaultParameter itsDefaultParameter;
        private StandardSearchParameters itsStandardSearchParameters;
        /**
         * Charge is fixed at 1 unless it is changed elsewhere; every row reports this value.
         */
        private int itsChargeState = 1;
        private GalmetiaModule itsGalmetiaModule;
        private int itsHTPProfileNo=-1;
	
    /**
     * Writes the galmetia HTP CSV report rows: one tab-separated line per parsed
     * galmetia, or a single placeholder line when there are no results.
     */
    public void createGalmetiaHTPCSVReport(BufferedWriter theBufferedWriter,String theProfileName,GenerateReportParam theGenerateReportParam,String theFileType,int theProfileInfoColSpan,int theIntensityIsotopeClusterColSpan,int theGalmetiaIDCompMassSeqColSpan,int thePercentageMatchColSpan,int theGalmetiaRankScoreOtherInfoStructureColSpan,MonoisotopeCorrectionInfo theCorrectionInfoObj){
        try
        {

            GalmetiaInfo aGalmetiaInfo = null;            
            GenerateReportParam aGenerateReportParam = theGenerateReportParam; 
            itsBufferedWriter = theBufferedWriter;
            PeptideParameter aPeptideParameter = null;
            List aIsotopeClusterIntensityList=null;
            int aCharge = itsChargeState;            
            // itsStandardSearchParameters must be set before this call; it supplies both the
            // parent ion and the peptide parameter.
            double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
            double aNormalizedIntensity=0.0;
            String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
            float aPrecursorIntensity = 0.0f;
            // itsDefaultParameter is null-checked only here; the MS level and retention time
            // columns below call it directly, so those options need it set.
            if(itsDefaultParameter != null)
            {
                aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
            }  
            // A negative precursor intensity is clamped to zero, so every later "greater than
            // zero" check treats it as missing and writes a blank cell.
            if (aPrecursorIntensity < 0.0f)
            {
               aPrecursorIntensity = 0.0f;
            }            
            
            //------------------------------------------------------------------
            // Peptide Parameter            
            aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
            // Data for Report table            
            if (itsParsedList != null)
            { 
                // Set only when the galmetia mass column is enabled; the percent peptide match
                // column reads it, so with mass turned off that column looks up -1, or the value
                // left from an earlier row.
                int aProfileGalmetiaNo=-1;    
                String aGlyca = "";
                for (int i = 0; i < itsParsedList.size(); i++)
                {                    
                    aGalmetiaInfo = (GalmetiaInfo) itsParsedList.get(i); 
                    
                    // Profile name and sheet name, or the sheet name alone
                    if(itsProfile_SheetNameList.get(0)!=null && itsProfile_SheetNameList.get(0).toString().length() > 0)
                    {
                        itsBufferedWriter.write(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1)+"\t");
                    }
                    else
                    {
                        itsBufferedWriter.write(itsProfile_SheetNameList.get(1)+"\t"); 
                    }
                    
                    //--------------------------------------------------------------
                    // Report Data for Scan Info              
                    if (aGenerateReportParam.getMSLevel())
                    {                            
                        if (itsDefaultParameter.getMSLevel() > 0)
                        {
                            itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"\t");
                        }                            
                        else
                        {
                            // The missing-value cell is a single space followed by a tab here;
                            // some other columns write just a tab.
                            itsBufferedWriter.write(" \t");
                        }                            
                    }                        
                    if (aGenerateReportParam.getRetentionTime())
                    {                            
                        if (itsDefaultParameter.getRetentionTime().trim().length() > 0)
                        {
                            itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write(" \t");
                        }                            
                    }                                                                               
                    if (aGenerateReportParam.getPrecursorMZ())
                    {                            
                       // The precursor m/z is formatted once before the loop and is the same on
                       // every row.
                       itsBufferedWriter.write(aPrecursorMbyZStr+"\t");
                    }
                    // Charge is always written, with no option to turn it off, so the header must
                    // always include this column.
                    itsBufferedWriter.write(aCharge +"\t");
                    if (aGenerateReportParam.getPrecursorIntensity())
                    {                        
                        // A precursor intensity of zero or less, including a clamped value, gives
                        // a single-space cell.
                        if (aPrecursorIntensity > 0.0f)
                        {
                            itsBufferedWriter.write(aPrecursorIntensity +"\t");
                        }                        
                        else
                        {                            
                            itsBufferedWriter.write(" \t");                            
                        }                        
                    } 
                    if (aGenerateReportParam.getNormalizeAbundance())
                    {                                                            
                        // The abundance value is written as given; it is also the divisor used for
                        // normalized intensity.
                        if (aGenerateReportParam.getInternalStandardIntensity())
                        {                                
                            itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"\t") ;                            
                        } 
                        if (aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
                        {
                            // Both normalized intensity and relative quantity depend on this one
                            // value, so it is computed once here and reused by both columns below.
                            if (aPrecursorIntensity > 0.0f)
                            {
                                // Normalized intensity is precursor intensity divided by the
                                // abundance value, e.g. 5000 / 2000 = 2.5. This runs only when
                                // precursor intensity is above zero; an abundance value of zero
                                // gives Infinity in the output rather than an exception.
                                aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();                                    
                            }   
                            else
                            {
                               aNormalizedIntensity = 0.0;
                            } 
                            if (aGenerateReportParam.getNormalizedIntensity())
                            {                                        
                                if (aPrecursorIntensity > 0.0f)
                                {
                                   itsBufferedWriter.write(aNormalizedIntensity+"\t");
                                }   
                                else
                                {
                                   itsBufferedWriter.write("\t");
                                }
                            }
                            if (aGenerateReportParam.getRelativeQuantity())
                            {                                        
                                if (aPrecursorIntensity > 0.0f)
                                {                                           
                                    // Relative quantity is normalized intensity times the amount
                                    // value, e.g. 2.5 × 4 = 10.0.
                                    itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue())+"\t");                                        
                                }    
                                else
                                {
                                   itsBufferedWriter.write(" \t");
                                }    
                            } 
                        } 
                    }                             
                    // The whole cluster block is skipped when the column span is zero, even if
                    // individual M columns are enabled, so the header has to use the same rule.
                    if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
                    {
                         // Isotope intensities are filled in only for the file type named by the
                         // THERMO_RAW_FILES bundle value; in every other case blank cells are
                         // written so the column count still matches the header.
                         if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
                         {
                             aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();                       
                             if(aGenerateReportParam.getMOne())  
                             {
                                 // Index 0 of the intensity list is never written; M1 to M5 read
                                 // indices 1 to 5, and any index past the end of the list gives an
                                 // empty cell.
                                 if(aIsotopeClusterIntensityList.size() > 1)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMTwo())      
                             {
                                 if(aIsotopeClusterIntensityList.size() > 2)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMThree())  
                             {
                                 if(aIsotopeClusterIntensityList.size() > 3)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }   
                             if(aGenerateReportParam.getMFour()) 
                             {
                                 if(aIsotopeClusterIntensityList.size() > 4)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4)+"\t");  
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMFive())
                             {
                                 if(aIsotopeClusterIntensityList.size() > 5)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5)+"\t");  
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                            if(aGenerateReportParam.getIncludeTotalIntensity())   
                            {
                                itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"\t");
                            }  
                         }
                         else
                         {
                             if(aGenerateReportParam.getMOne())  
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMTwo())      
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMThree())  
                             {
                                 itsBufferedWriter.write("\t");
                             }   
                             if(aGenerateReportParam.getMFour()) 
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMFive())
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                            if(aGenerateReportParam.getIncludeTotalIntensity())   
                            {
                                itsBufferedWriter.write("\t");
                            }  
                         }
                           
                    }
                    //---------------------------------------------------------                    
                    // Report Data for Galmetia Identification   
                    if (aGenerateReportParam.getGalmetiaID())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID()+"\t");
                    }
                    if (aGenerateReportParam.getGalmetiaComposition())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getComposition()+"\t");
                    }
                    if (aGenerateReportParam.getGalmetiaMass())
                    {
                        // The profile galmetia id depends on itsHTPProfileNo, which stays -1 unless
                        // it is set elsewhere before this call.
                        aProfileGalmetiaNo=itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,aGalmetiaInfo.getGalmetiaNo());                            
                        aGlyca=itsGalmetiaModule.getFuncNodes(aProfileGalmetiaNo);
                        double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());  
                        // Text from getFuncNodes is added directly after the formatted mass, with
                        // no separator, inside the same cell.
                        if(!aGlyca.equals(""))
                            itsBufferedWriter.write(aGalmetiaMass+aGlyca+"\t");
                        else
                            itsBufferedWriter.write(aGalmetiaMass+"\t");
                    } 
                    if (aGenerateReportParam.getCarbohydrateMass())
                    {                          
                        itsBufferedWriter.write(aGalmetiaInfo.getCompMass()+"\t");
                    }
                    if (aGenerateReportParam.getThresholdPrecursorMZ())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ()+"\t");
                    }
                    if (aGenerateReportParam.getPepMass())
                    {
                        if (aPeptideParameter.getPeptideMass() > 0.0)
                        {
                            itsBufferedWriter.write(aPeptideParameter.getPeptideMass()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }   
                    }
                    if (aGenerateReportParam.getGalmetiaSequence())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq()+"\t");
                    }
                    if (aGenerateReportParam.getPepSeq())
                    {
                        // An empty peptide sequence, or a glycosylation site of -1, blanks this
                        // cell; -1 means no site.
                        if (aPeptideParameter.getPeptideSeq().equals("") || aPeptideParameter.getSiteOfGlycosylation() == -1)
                        {
                            itsBufferedWriter.write("\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write(aPeptideParameter.getPeptideSeq()+"\t");
                        }                            
                    }
                    if (aGenerateReportParam.getSiteOfGlycosylation())
                    {                           
                        if (aPeptideParameter.getSiteOfGlycosylation() > -1)
                        {
                            itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }
                    } 
                    // Percent match always writes four cells in the order SG, GG, SC, CG. Negative
                    // values print as N/A.
                    if (aGenerateReportParam.getPercentMatch())
                    {                        
                        // A negative score means no match is available, so N/A is printed; zero
                        // counts as a real value.
                        if (aGalmetiaInfo.getSGMatch() >= 0.0)
                        {                           
                            itsBufferedWriter.write(aGalmetiaInfo.getSGMatch()+"\t");
                        }
                        else
                        {                              
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getGGMatch() >= 0.0)
                        {                            
                            itsBufferedWriter.write(aGalmetiaInfo.getGGMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getSCMatch() >= 0.0)
                        {
                            itsBufferedWriter.write(aGalmetiaInfo.getSCMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getCGMatch() >= 0.0)
                        {
                            itsBufferedWriter.write(aGalmetiaInfo.getCGMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }                            
                    }
                    if (aGenerateReportParam.getPercentPeptideMatch())
                    {
                        // For searches that are not glyco-peptide, the cell is left empty instead
                        // of showing N/A.
                        if (itsStandardSearchParameters.getIsGlycoPepSearch())  
                        {											      
                            double aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaNo);
                            if (aPeptideMatch >= 0.0)
                            {
                                itsBufferedWriter.write(aPeptideMatch+"\t");
                            }
                            else
                            {
                                itsBufferedWriter.write("N/A"+"\t");
                            }    
                        }
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }  
                    }                        
                    if (aGenerateReportParam.getGalmetiaRank())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getScore()+"\t");
                    }
                    if (aGenerateReportParam.getProximityScore())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+"\t");
                    }   
                    if (aGenerateReportParam.getNames())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getName()+"\t");
                    }
                    if (aGenerateReportParam.getClassItem())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaClass()+"\t");
                    }
                    // Pathway, reaction, enzyme and other-DB info objects are read without null
                    // checks, so each one must be present whenever its column is enabled.
                    if (aGenerateReportParam.getPathway())
                    {                         
                         itsBufferedWriter.write(aGalmetiaInfo.getPathwayInfo().getName()+"\t");                         
                    }
                    if (aGenerateReportParam.getReaction())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getReactionInfo().getName()+"\t");                          
                    }
                    if (aGenerateReportParam.getEnzyme())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getEnzymeInfo().getName()+"\t");                          
                    }   
                    if (aGenerateReportParam.getOtherDB())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getOtherDBInfo().getName()+"\t");                          
                    }   
                    // Each galmetia gets its own line, and the scan and peptide columns repeat the
                    // same values on every line.
                    itsBufferedWriter.newLine();   
                }   
            }
            else
            {
                // Profile name and sheet name, or the sheet name alone
                if(itsProfile_SheetNameList.get(0)!=null && itsProfile_SheetNameList.get(0).toString().length() > 0)
                {
                    itsBufferedWriter.write(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1)+"\t");
                }
                else
                {
                    itsBufferedWriter.write(itsProfile_SheetNameList.get(1)+"\t"); 
                }
                 //--------------------------------------------------------------
                // Report Data for Scan Info              
                if (aGenerateReportParam.getMSLevel())
                {                            
                    if (itsDefaultParameter.getMSLevel() > 0)
                    {
                        itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"\t");
                    }                            
                    else
                    {
                        itsBufferedWriter.write(" \t");
                    }                            
                }                        
                if (aGenerateReportParam.getRetentionTime())
                {                            
                    if (itsDefaultParameter.getRetentionTime().trim().length() > 0)
                    {
                        itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"\t");
                    }                            
                    else
                    {
                        itsBufferedWriter.write(" \t");
                    }                            
                }                                                                               
                if (aGenerateReportParam.getPrecursorMZ())
                {                            
                   itsBufferedWriter.write(aPrecursorMbyZStr+"\t");
                }
                itsBufferedWriter.write(aCharge +"\t");
                if (aGenerateReportParam.getPrecursorIntensity())
                {                        
                    if (aPrecursorIntensity > 0.0f)
                    {
                        itsBufferedWriter.write(aPrecursorIntensity +"\t");
                    }                        
                    else
                    {                            
                        itsBufferedWriter.write(" \t");                            
                    }                        
                } 
                if (aGenerateReportParam.getNormalizeAbundance())
                {                                                            
                    if (aGenerateReportParam.getInternalStandardIntensity())
                    {                                
                        itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"\t") ;                            
                    } 
                    if (aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
                    {
                        if (aPrecursorIntensity > 0.0f)
                        {
                            aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();                                    
                        }   
                        else
                        {
                           aNormalizedIntensity = 0.0;
                        } 
                        if (aGenerateReportParam.getNormalizedIntensity())
                        {                                        
                            if (aPrecursorIntensity > 0.0f)
                            {
                               itsBufferedWriter.write(aNormalizedIntensity+"\t");
                            }   
                            else
                            {
                               itsBufferedWriter.write("\t");
                            }
                        }
                        if (aGenerateReportParam.getRelativeQuantity())
                        {                                        
                            if (aPrecursorIntensity > 0.0f)
                            {                                           
                                itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue())+"\t");                                        
                            }    
                            else
                            {
                               itsBufferedWriter.write(" \t");
                            }    
                        } 
                    } 
                }                             
                if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
                {
                     if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
                     {
                         aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();                       
                         if(aGenerateReportParam.getMOne())  
                         {
                             if(aIsotopeClusterIntensityList.size() > 1)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMTwo())      
                         {
                             if(aIsotopeClusterIntensityList.size() > 2)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMThree())  
                         {
                             if(aIsotopeClusterIntensityList.size() > 3)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }   
                         if(aGenerateReportParam.getMFour()) 
                         {
                             if(aIsotopeClusterIntensityList.size() > 4)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4)+"\t");  
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMFive())
                         {
                             if(aIsotopeClusterIntensityList.size() > 5)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5)+"\t");  
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                        if(aGenerateReportParam.getIncludeTotalIntensity())   
                        {
                            itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"\t");
                        }  
                     }
                     else
                     {
                         if(aGenerateReportParam.getMOne())  
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMTwo())      
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMThree())  
                         {
                             itsBufferedWriter.write("\t");
                         }   
                         if(aGenerateReportParam.getMFour()) 
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMFive())
                         {
                             itsBufferedWriter.write("\t");
                         }    
                        if(aGenerateReportParam.getIncludeTotalIntensity())   
                        {
                            itsBufferedWriter.write("\t");
                        }  
                     }
                }
                //---------------------------------------------------------                    
                // Report Data for Galmetia Identification   
                if (aGenerateReportParam.getGalmetiaID())
                {
                    // The placeholder text takes the galmetia ID cell and carries an extra space
                    // before the tab.
                    itsBufferedWriter.write("No Results Found"+" \t");
                }
                if (aGenerateReportParam.getGalmetiaComposition())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getGalmetiaMass())
                {
                    itsBufferedWriter.write("\t");
                } 
                if (aGenerateReportParam.getCarbohydrateMass())
                {                          
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getThresholdPrecursorMZ())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPepMass())
                {
                     itsBufferedWriter.write("\t");   
                }
                if (aGenerateReportParam.getGalmetiaSequence())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPepSeq())
                {
                    itsBufferedWriter.write("\t");                            
                }
                if (aGenerateReportParam.getSiteOfGlycosylation())
                {                           
                    itsBufferedWriter.write("\t");
                } 
                // Four empty cells, matching the four match percentages written for real rows.
                if (aGenerateReportParam.getPercentMatch())
                {                        
                    itsBufferedWriter.write("\t");
                    itsBufferedWriter.write("\t");  
                    itsBufferedWriter.write("\t"); 
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPercentPeptideMatch())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getGalmetiaRank())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getProximityScore())
                {
                    itsBufferedWriter.write("\t");
                }    
                if (aGenerateReportParam.getNames())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getClassItem())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPathway())
                {                         
                     itsBufferedWriter.write("\t");                         
                }
                if (aGenerateReportParam.getReaction())
                {
                     itsBufferedWriter.write("\t");                          
                }
                if (aGenerateReportParam.getEnzyme())
                {
                     itsBufferedWriter.write("\t");                          
                }    
                if (aGenerateReportParam.getOtherDB())
                {
                     itsBufferedWriter.write("\t");                          
                }    
                itsBufferedWriter.newLine();
            }
        }
        catch(Exception theException)
        {
            theException.printStackTrace();    
        }   
    }
}

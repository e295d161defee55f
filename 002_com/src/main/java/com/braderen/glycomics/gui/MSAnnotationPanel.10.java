package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JTable;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {
    
    /**
     *Its the panel with table contains peak rows and output column
     */    
    private JTable itsTable;
    
    /**
     *Its the Table model contains the model for the output table
     */    
    private PDefaultTableModel itsTableModel;
    
    private FragmentInfoDetail itsFragmentInfoDetail;
    //to contain mass ad fragment type
    private Map itsMbyZFragObjMap;
    private Map itsRowNoFragTypeMap;
    private Map itsRowNoShowFragMap;
    LinkedHashMap itsFragIntensityMap;
    
    LinkedHashMap itsMatchedFragDeconv_MZ_Mass_Map;
    private List itsIndexList;
    
    private Map itsDrawGalmetiaDlgMap;
    
    private SGProgressBarDlg itsSGProgressBarDlg;
    
    private DecimalFormat itsDecimalFormat;
    
    
    private LinkedHashSet itsBFragSet = new LinkedHashSet();
    private LinkedHashSet itsCFragSet = new LinkedHashSet();
    private LinkedHashSet itsYFragSet = new LinkedHashSet();
    private LinkedHashSet itsZFragSet = new LinkedHashSet();
    private LinkedHashSet itsAFragSet = new LinkedHashSet();
    private LinkedHashSet itsXFragSet = new LinkedHashSet();
    private LinkedHashSet itsZZFragSet = new LinkedHashSet();
    private LinkedHashSet itsYYFragSet = new LinkedHashSet();
    private LinkedHashSet itsYBFragSet = new LinkedHashSet();
    private LinkedHashSet itsCZFragSet = new LinkedHashSet();
    private LinkedHashSet itsYZFragSet = new LinkedHashSet();
    private LinkedHashSet itsBZFragSet = new LinkedHashSet();
    private LinkedHashSet itsCYFragSet = new LinkedHashSet();
    private LinkedHashSet itsAYFragSet = new LinkedHashSet();
    private LinkedHashSet itsAZFragSet = new LinkedHashSet();
    private LinkedHashSet itsXYFragSet = new LinkedHashSet();
    private LinkedHashSet itsXZFragSet = new LinkedHashSet();
    
    private LinkedHashSet itsXBFragSet = new LinkedHashSet();
    private LinkedHashSet itsXCFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPBFragSet = new LinkedHashSet();
    private LinkedHashSet itsPCFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHBFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAAFragSet = new LinkedHashSet();
    private LinkedHashSet itsPABFragSet = new LinkedHashSet();
    private LinkedHashSet itsPXFragSet = new LinkedHashSet();
    private LinkedHashSet itsPYFragSet = new LinkedHashSet();
    private LinkedHashSet itsPZFragSet = new LinkedHashSet();
    private LinkedHashSet itsPHYFragSet = new LinkedHashSet();
    private LinkedHashSet itsPAYFragSet = new LinkedHashSet();
    
    private LinkedHashSet itsYAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYAAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYHAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYBPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYABPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYHBPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYCPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYXPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYYPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYAYPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYHYPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsYZPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZAAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZHAPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZBPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZABPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZHBPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZCPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZXPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZYPepFragSet = new LinkedHashSet();
    private LinkedHashSet itsZAYPepFragSet = new LinkedHashSet();

    /**
     Matches fragment m/z values to the peaks, fills the lookup maps and sets,
     and builds the rows of the annotation table.
     */
    public class SGGlycoPeptideFetchResults implements Runnable{
        
        private void execute() {
            
            itsMbyZFragObjMap = new LinkedHashMap();
            itsRowNoFragTypeMap = new LinkedHashMap();
            itsRowNoShowFragMap = new LinkedHashMap();
            itsFragIntensityMap = new LinkedHashMap();
            itsMatchedFragDeconv_MZ_Mass_Map = new LinkedHashMap();
            itsGlyPepGSitePosMap = new LinkedHashMap();
            
            DecimalFormat aFormat =new DecimalFormat("#.000");
            //aggregate matching statics for all glycans
            int aSGCountForBoth =0;
            int aGGCountForBoth =0;
            int aSCCountForBoth =0;
            int aCGCountForBoth =0;
            int aGPCountForBoth =0;
            int aTotalSGCountForBoth =0;
            int aTotalGGCountForBoth =0;
            int aTotalSCCountForBoth =0;
            int aTotalCGCountForBoth =0;
            int aTotalGPCountForBoth =0;
            if(isFor_GPQCSearchType){
                itsNTerminalMap = itsNTermFragInfo;
                itsCTerminalMap = itsCTermFragInfo;
                itsNTerminalVector = new Vector();
                itsCTerminalVector = new Vector();
                Set aNTerminalKeySet = itsNTerminalMap.keySet();
                Set aCTerminalKeySet = itsCTerminalMap.keySet();
                Iterator aIt=aNTerminalKeySet.iterator();
                String aFrgName="";
                while(aIt.hasNext()){
                    
                    aFrgName=(String)aIt.next();
                    NTerminalFragmentInfo aNTerminalFragmentInfo =(NTerminalFragmentInfo)itsNTerminalMap.get(aFrgName);
                    int aFragType = aNTerminalFragmentInfo.getClvgeType();
                    //keep only the terminal fragments selected in the fragmentation pattern.
                    if((aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage()||!(aFragType==41||aFragType==47||aFragType==44))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage()||!(aFragType==42||aFragType==48||aFragType==45))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage()||!(aFragType==43||aFragType==49||aFragType==46))
                            ){
                        itsNTerminalVector.add(aNTerminalFragmentInfo);
                        
                    }else{
                        continue;
                    }
                }
                aIt=aCTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    
                    aFrgName=(String)aIt.next();
                    CTerminalFragmentInfo aCTerminalFragmentInfo =(CTerminalFragmentInfo)itsCTerminalMap.get(aFrgName);
                    int aFragType = aCTerminalFragmentInfo.getClvgeType();
                    //keep only the terminal fragments selected in the fragmentation pattern.
                    
                    if((aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage()||!(aFragType==51||aFragType==57||aFragType==54))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage()||!(aFragType==52||aFragType==58||aFragType==55))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()||!(aFragType==53||aFragType==59||aFragType==56))
                            ){
                        itsCTerminalVector.add(aCTerminalFragmentInfo);
                        
                    }else{
                        continue;
                    }
                }
            }
            float aReducingEndMass = 0.0f;

            String aReducingEndTermialStr = "";
            float aPeptideMass = 0.0f; //peptide mass
            // The free reducing end (type 1) adds no terminal mass. Glycopeptide and GPQC searches
            // use the peptide branches below instead, and the loop later overwrites
            // aReducingEndMass with the peptide-based value.
            if(!itsIsPepSearch && !isFor_GPQCSearchType && aStandardSearchParameters!=null && Utility.getTypeForRedEndChmclDeriv(aStandardSearchParameters.getSelectedReducingTerString())!=1){//reducing end terminal other than free (type 1).
                aReducingEndMass =  aStandardSearchParameters.getUseTerminal();
                aReducingEndTermialStr =  aStandardSearchParameters.getSelectedReducingTerString();
            }
            else if (isFor_GPQCSearchType){
                int aSelRow = -1;
                if(!isItsGenerateReport){
                    // The peptide mass is read from the selected row of whichever GPQC results
                    // table is open. If no row is selected, getSelectedRow returns -1.
                    if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel() != null){
                        aSelRow = ((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel().getTable().getSelectedRow();
                        aPeptideMass = ((Double)((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,GPQCScorePanel.PEPTIDE_MASS_COL_INDEX)).floatValue();
                    }else if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC() != null){
                        aSelRow = ((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
                        aPeptideMass = Float.parseFloat(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow,6).toString());
                    }
                }else{
                    aPeptideMass = (float)itsPepMass;
                }
                aReducingEndTermialStr = "Peptide";
            }else{
                
                int aProfilePepId = 0;
                if(!isItsGenerateReport){
                    aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
                }else{
                    aProfilePepId = itsProfilePepID;
                }
                
                aPeptideMass = (float)ManagerFactory.getGlycopeptideManager().getPeptideModMass(aProfilePepId);
                aReducingEndTermialStr = "Peptide";
            }
            double aAnotherGalmetiaMass = 0;
            //with two glycans, the mass of the other galmetia (less water) is added to the reducing end mass
            
            for(int aI=0;aI<itsFragmentInfoDetailArray.length;aI++)  //loop for multiple glycans
            {
               
                // Only indices 0 and 1 are assigned, so at most two glycans get the other galmetia's
                // mass. Any further galmetia reuses the mass left from the previous iteration.
                if(itsGalmetiaMassArray.length>1)
                {
                    if(aI==0)
                        aAnotherGalmetiaMass =itsGalmetiaMassArray[1] ; //gets second Galmetia Mass
                    
                    if(aI==1)
                        aAnotherGalmetiaMass =itsGalmetiaMassArray[0] ; //gets first  Galmetia Mass
                }
                
                float aRedTermValue = aPeptideMass;
                if(itsGalmetiaMassArray.length>1)
                {
                    // With two glycans, each galmetia's reducing end carries the peptide plus the
                    // other galmetia, less one water. For example, a peptide of 1000.0 and another
                    // galmetia of 892.317 give 1000.0 + 892.317 - 18.0095 = 1874.3075.
                    aRedTermValue = (float) (aRedTermValue + (aAnotherGalmetiaMass - 18.0095));
                }
                aReducingEndMass = aRedTermValue;
                List aListOfPercentMatches = new ArrayList();
                
                int aSGCount =0;
                int aGGCount =0;
                int aSCCount =0;
                int aCGCount =0;
                int aGPCount =0;
                int aTotalSGCount =0;
                int aTotalGGCount =0;
                int aTotalSCCount =0;
                int aTotalCGCount =0;
                int aTotalGPCount =0;
                String aGalmetiaIDStr = " (" + itsGalmetiaIdArray[aI] + ")";
                //get drawing vectors
                Vector aGlyDrawingVector = itsFragmentInfoDetailArray[aI].getGlycosidicDrawingVector();
                Vector aCrossDrawingVector = itsFragmentInfoDetailArray[aI].getCrossRingDrawingVector();
                
                
                                        
                    // The filtering applies only to GPQC searches, and only when at least one
                    // fragment category is not fully selected. Otherwise the full drawing vectors
                    // are used unchanged.
                    if(isFor_GPQCSearchType && (!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_All_Cleavage() || !aStandardSearchParameters.getFragmentationPatternData().isCrossRing_All_Cleavage()
                    ||!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_Glycosidic_All_Cleavage() ||!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_CrossRing_All_Cleavage())){
                        //fill a list of the fragment selected from the fragmentation pattern selection
                        List aFragPatternSelectionList = getSelectedFragList(aStandardSearchParameters);
                        //filtering the glycosidic Fragments based on the fragmentation pattern selection.
                        aGlyDrawingVector = getFilteredGlycosidicFrag(itsFragmentInfoDetailArray[aI].getGlycosidicDrawingVector(),aFragPatternSelectionList);
                        
                        aCrossDrawingVector = getFilteredCrossRingFrag(itsFragmentInfoDetailArray[aI].getCrossRingDrawingVector(),aFragPatternSelectionList);
                        
                    }
                //sort drawing vectors by m/z
                Collections.sort(aGlyDrawingVector, new MZComparator());
                Collections.sort(aCrossDrawingVector, new MZComparator());
                itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
                
                itsFragmentInfoDetail.setGlycosidicDrawingVector(aGlyDrawingVector);
                itsFragmentInfoDetail.setCrossRingDrawingVector(aCrossDrawingVector);
                
                for(int aCharge=1;aCharge<=itsProductIonChargeState;aCharge++){
                    
                    for(int aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++){
                        
                        AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                        
                        // Only adducts defined for this charge state are tried, so each charge is
                        // paired only with the adducts that allow it.
                        if(aAdductData.getChargeStateList().contains(new Integer(aCharge))){

                            String aAdductString = aAdductData.getAdductName();
                           
                        int aLastIteratedGlyCounter = 0;
                        int aLastIteratedCrossCounter = 0;
                        int aLastIteratedCTerminalCounter = 0;
                        int aLastIteratedNTerminalCounter = 0;
                        for(int aMbyZCount=0; aMbyZCount<itsMbYZList.size();aMbyZCount++){
                            Double aDoubleVal= (Double)itsMbYZList.get(aMbyZCount);
                            // When a charge is recorded for each peak, a peak is matched only at
                            // that charge. Without that list, every peak is tried at every charge
                            // from 1 to itsProductIonChargeState.
                            if(itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()){
                                int aChargeWithMZ = (new Double(itsChargeStatePerMZList.get(aMbyZCount).toString())).intValue();
                                if(aCharge != aChargeWithMZ){
                                    continue;
                                }
                            }
                            // The intensity map is keyed on the raw Double text of the peak. The
                            // deconvolution map is keyed on the "#.000" rounded text. Lookups must
                            // use the matching form, as the tooltip call does with aFormat.
                            String aDoubleOrignalStr = "" + aDoubleVal;
                            String aDoubleStr=aFormat.format(aDoubleVal);
                            
                            
                            Double aUserMbyZVal = aDoubleVal;
                            
                            // Unit 3 derives the tolerance from each peak's own m/z, so
                            // aPeakTolerance is recomputed for the current peak and for the next
                            // peak. Other units use the single tolerance value computed
                            // beforehand.
                            if(itsPeakTolUnit==3)
                            {
                                //calculate the parent ion error
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(),(float)aToleranceVal,3);
                            }
                            double aMinVal = aDoubleVal.doubleValue() - aPeakTolerance;
                            double aMaxVal = aDoubleVal.doubleValue() + aPeakTolerance;
                            double aMinValNew = 0;
                            double aMaxValNew = 0;
                            // The last peak has no successor. Its "next" window stays at 0..0, so
                            // it never sets a restart index.
                            if(aMbyZCount < (itsMbYZList.size()-1))
                            {
                                Double aDoubleValNew= (Double)itsMbYZList.get(aMbyZCount+1);
                                
                                if(itsPeakTolUnit==3)
                                {
                                    //calculate the parent ion error
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleValNew.floatValue(),(float)aToleranceVal,3);
                                }
                                
                                aMinValNew = aDoubleValNew.doubleValue() - aPeakTolerance;
                                aMaxValNew = aDoubleValNew.doubleValue() + aPeakTolerance;
                                
                            }
                            boolean aGlyFlag= false;
                            boolean aCrossFlag = false;
                            boolean aNTerminalFlag = false;
                            boolean aCTerminalFlag = false;
                            // Both drawing vectors are sorted by m/z, so the scan can resume at
                            // aLastIteratedGlyCounter instead of index 0. When the next peak's
                            // window also covers a fragment, the first such index is saved as the
                            // restart point for that next peak.
                            for(int i=aLastIteratedGlyCounter;i<aGlyDrawingVector.size();i++){
                                List aFragObjsList = new ArrayList();
                                
                                double aMbyZ = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMbyZ();
                                
                                {
                                    aMbyZ = Utility.calculateMZ(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass(),aAdductData.getAdductMass(),(FragmentInfo)aGlyDrawingVector.elementAt(i),aReducingEndTermialStr,aReducingEndMass,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                }
                                    

                                // indexOf gives a position greater than zero only when the class
                                // name contains "GlycosidicGlycosidicFragmentInfo". It is -1 for a
                                // plain glycosidic fragment, which is then counted as a single
                                // glycosidic match.
                                int aGlycosidicFragCount = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getClass().toString().indexOf("GlycosidicGlycosidicFragmentInfo");
                                
                                
                                if((aMinVal<=aMbyZ&&aMbyZ<=aMaxVal )){
                                    
                                    //the observed peak m/z is the key
                                    if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal)){
                                        // The galmetia ID suffix is appended only once per fragment
                                        // object. This check keeps a second match of the same
                                        // object, for another peak, charge or adduct, from
                                        // renaming it again or counting it twice in the match
                                        // statistics.
                                        if(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aGlyDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aGlycosidicFragCount > 0){//it is a glycosidic-glycosidic fragment.
                                                aGGCount++;
                                            }else{
                                                aSGCount++;
                                            }
                                        }
                                        aFragObjsList.add((FragmentInfo)aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                    }else{
                                        if(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aGlyDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aGlycosidicFragCount > 0){//it is a glycosidic-glycosidic fragment.
                                                aGGCount++;
                                            }else{
                                                aSGCount++;
                                            }
                                        }
                                        List aTempList=(ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo)aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                    }
                                    
                                    
                                    String aFragmentName = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    //check first whether the entry exists or not
                                    if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)){
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ , ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass());
                                        
                                    }else{
                                        
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        //put fragName and deconv m/z

                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass());
                                        
                                    }
                                    //putting gsite index in the map with same fragName.
                                    if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }else{
                                        itsGlyPepGSitePosMap.remove(aFragmentName);
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }
                                    
                                if(aMinValNew<=aMbyZ&&aMbyZ<=aMaxValNew){
                                if(aGlyFlag == false){
                                    aLastIteratedGlyCounter  = i;
                                    aGlyFlag = true;
                                }
                                }
                                }
                                else if(aMbyZ>aMaxVal){
                                    if(aGlyFlag == false){
                                        aLastIteratedGlyCounter  = i;
                                        break;
                                    }
                                }
                            }
                            for(int i=aLastIteratedCrossCounter;i<aCrossDrawingVector.size();i++){
                                
                                List aFragObjsList = new ArrayList();
                                
                                double aMbyZ = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMbyZ();
                                
                                {
                                    aMbyZ = Utility.calculateMZ(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass(),aAdductData.getAdductMass(),(FragmentInfo) aCrossDrawingVector.elementAt(i),aReducingEndTermialStr,aReducingEndMass,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                }

                             

                                // The class name of CrossRingGlycosidicFragmentInfo also contains
                                // "CrossRingFragmentInfo", so both cross-ring classes give an
                                // index above zero here and increment aSCCount. The aCGCount
                                // branch is reached only by other FragmentInfo classes.
                                int aCrossRingFragCount = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getClass().toString().indexOf("CrossRingFragmentInfo");
                                
                                if((aMinVal<=aMbyZ&&aMbyZ<=aMaxVal )){
                                    
                                    if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal)){//the observed peak m/z is the key
                                        
                                        if(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aCrossDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aCrossRingFragCount > 0){//it is a sugarcross ring fragment.
                                                aSCCount++;
                                            }else{
                                                aCGCount++;
                                            }
                                        }
                                        aFragObjsList.add((FragmentInfo)aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                    }else{
                                        if(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aCrossDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aCrossRingFragCount > 0){//it is a sugarcross ring fragment.
                                                aSCCount++;
                                            }else{
                                                aCGCount++;
                                            }
                                        }
                                        List aTempList=(ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo)aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                    }
                                    
                                    
                                    String aFragmentName = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    //check first whether the entry exists or not
                                    if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)){
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        
                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass());
                                    }else{
                                        
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass());
                                    }
                                    //putting gsite index in the map with same fragName.
                                    if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }else{
                                        itsGlyPepGSitePosMap.remove(aFragmentName);
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }
                                    
                                if(aMinValNew<=aMbyZ&&aMbyZ<=aMaxValNew){
                                if(aCrossFlag  == false){
                                    aLastIteratedCrossCounter  = i;
                                    aCrossFlag = true;
                                }
                                }
                                }
                                else if(aMbyZ>aMaxVal){
                                    if(aCrossFlag  == false){
                                        aLastIteratedCrossCounter  = i;
                                        break;
                                    }
                                }
                            }
                        }
                        }
                    }   
                }
                //for putting values in DLGMAP.
                itsDlgMapList.add(itsDrawGalmetiaDlgMap);
                
                //peptide, glycopeptide fragmentation
                Map aMap = (Map)itsGlycoPeptideFragInfo.get(aI);
                Vector aGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
                Vector aCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
                    
                    List aSelectedFragList = null;
                    if(isFor_GPQCSearchType){     
                        if(!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage()){
                            aGlycosidicGlyPepFragVector = new Vector();
                        }
                        if(!aStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage()){
                            aCrossRingGlyPepFragVector = new Vector();
                        }
                        
                        // The selected-fragment list is built only when both peptide vectors still
                        // contain entries. Otherwise null is passed on.
                        if(aGlycosidicGlyPepFragVector.size() > 0 && aCrossRingGlyPepFragVector.size() > 0){
                            aSelectedFragList = getSelectedFragList(aStandardSearchParameters);
                        }    
                    }
                    
                    //for calculating % matching for the fragments with selected frg list.
                    aGPCount = findForGlycoPeptide(aGlycosidicGlyPepFragVector,aCrossRingGlyPepFragVector,aI,aSelectedFragList);
                    
                    
                    //count the total fragments of each kind for the galmetia.
                    
                    for(int i=0;i<aGlyDrawingVector.size();i++){
                        // Column 4 holds the category code: "1" single glycosidic, "3"
                        // glycosidic-glycosidic, "2" cross-ring, "4" cross-ring-glycosidic.
                        if((( String )((Vector)itsFragmentInfoDetail.getGlycosidicVector().elementAt(i)).get(4)).equals("1")){
                            aTotalSGCount++;
                        }
                        if((( String )((Vector)itsFragmentInfoDetail.getGlycosidicVector().elementAt(i)).get(4)).equals("3")){
                            aTotalGGCount++;
                        }
                    }
                    
                    
                    
                    for(int i=0;i<aCrossDrawingVector.size();i++){
                        if((( String )((Vector)itsFragmentInfoDetail.getCrossRingVector().elementAt(i)).get(4)).equals("2")){
                            aTotalSCCount++;
                        }
                        if((( String )((Vector)itsFragmentInfoDetail.getCrossRingVector().elementAt(i)).get(4)).equals("4")){
                            aTotalCGCount++;
                        }
                    }
                
                //get percentage matched fragments to total frag for each galmetia.
                
                double aSGPercentMatch = 0.0;
                if(aTotalSGCount > 0){
                    aSGPercentMatch = (((double)aSGCount/aTotalSGCount)*100);
                }
                double aGGPercentMatch = 0.0;
                if(aTotalGGCount > 0){
                    aGGPercentMatch = (((double)aGGCount/aTotalGGCount)*100);
                }
                double aSCPercentMatch = 0.0;
                // Matches and totals are counted independently, so a percentage can exceed 100
                // when matched fragments outnumber the entries counted in the total. A zero total
                // leaves the value at 0.0 rather than dividing by zero.
                if(aTotalSCCount > 0){
                    aSCPercentMatch = (((double)aSCCount/aTotalSCCount)*100);
                }
                double aCGPercentMatch = 0.0;
                if(aTotalCGCount > 0){
                    aCGPercentMatch = (((double)aCGCount/aTotalCGCount)*100);
                }
                //percentagematch for Glycopeptide
                aTotalGPCount = aGlycosidicGlyPepFragVector.size()+aCrossRingGlyPepFragVector.size();
                double aGPPercentMatch = 0.0;
                if(aTotalGPCount > 0){
                    aGPPercentMatch = (((double)aGPCount/aTotalGPCount)*100);
                }
                itsDecimalFormat = new DecimalFormat("0.##");
                
                // The order of entries is SG, SC, GG, CG, GP. Readers of itsPercentageMap depend
                // on this order.
                aListOfPercentMatches.add(itsDecimalFormat.format(aSGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aSCPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aGGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aCGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aGPPercentMatch));
                itsPercentageMap.put(itsGalmetiaIdArray[aI],aListOfPercentMatches);
                
                //aggregate matching statics for all glycans
                aSGCountForBoth +=aSGCount;
                aGGCountForBoth +=aGGCount;
                aSCCountForBoth +=aSCCount;
                aCGCountForBoth +=aCGCount;
                aGPCountForBoth +=aGPCount;
                aTotalSGCountForBoth +=aTotalSGCount;
                aTotalGGCountForBoth +=aTotalGGCount;
                aTotalSCCountForBoth +=aTotalSCCount;
                aTotalCGCountForBoth +=aTotalCGCount;
                aTotalGPCountForBoth +=aTotalGPCount;
            }
            //calculation of percentage matches for all glycans
            double aSGPercentMatch = 0.0;
            if(aTotalSGCountForBoth > 0){
                aSGPercentMatch = (((double)aSGCountForBoth/aTotalSGCountForBoth)*100);
            }
            double aGGPercentMatch = 0.0;
            if(aTotalGGCountForBoth > 0){
                aGGPercentMatch = (((double)aGGCountForBoth/aTotalGGCountForBoth)*100);
            }
            double aSCPercentMatch = 0.0;
            if(aTotalSCCountForBoth > 0){
                aSCPercentMatch = (((double)aSCCountForBoth/aTotalSCCountForBoth)*100);
            }
            double aCGPercentMatch = 0.0;
            if(aTotalCGCountForBoth > 0){
                aCGPercentMatch = (((double)aCGCountForBoth/aTotalCGCountForBoth)*100);
            }
            double aGPPercentMatch = 0.0;
            if(aTotalGPCountForBoth > 0){
                aGPPercentMatch = (((double)aGPCountForBoth/aTotalGPCountForBoth)*100);
            }
            itsDecimalFormat = new DecimalFormat("0.##");
            ArrayList aListOfPercentMatches = new ArrayList();
            aListOfPercentMatches.add(itsDecimalFormat.format(aSGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aSCPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aGGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aCGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aGPPercentMatch));
            // The "BOTH" entry pools the raw counts of all glycans before dividing. It is not an
            // average of the per-galmetia percentages.
            itsPercentageMap.put("BOTH",aListOfPercentMatches);
            
            //get percentage matching for the peptide
            double aPepPercMatch = findForPeptide();
            //round off the percentage matches.
            itsPeptidePercentMatch = itsDecimalFormat.format(aPepPercMatch);
            
            //sort map by keyset
            Map aTempSortedMap = new TreeMap(itsMbyZFragObjMap);
            itsMbyZFragObjMap = aTempSortedMap;
            
            Iterator aMapIterator = itsMbyZFragObjMap.keySet().iterator();
            Double aMybZVal;
            itsIndexList= new ArrayList();
            int itsExtraAddedCount = 0;
            itsDecimalFormat = new DecimalFormat("0.####");
            
            int aStartIndex = -1;
            int aEndIndex = 0;
                Vector aDataVector = new Vector();
                while(aMapIterator.hasNext()){
                    aMybZVal = (Double)aMapIterator.next();
                    // The key is the same Double taken from itsMbYZList, so indexOf finds its
                    // position. If a peak value repeats, the first occurrence is used.
                    int aValIndex = itsMbYZList.indexOf(aMybZVal);
                    aEndIndex = aValIndex;
                    // Adds plain rows for the unannotated peaks between the previous annotated
                    // peak and this one, numbered from 1.
                    for(int i=aStartIndex+1;i<aEndIndex;i++){
                        Vector aRowVector = new Vector();
                        aRowVector.add(new String(i+1+""));
                        aRowVector.add(itsMbYZList.get(i));
                        aRowVector.add(itsIntensityList.get(i));
                        aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(i)).doubleValue()/itsMaxIntensity)*100));
                        aRowVector.add("");
                        aRowVector.add("");
                        //adduct column
                        if(getIsUserDefinedAdductSelected()){
                            aRowVector.add("");
                        }
                        aRowVector.add("");
                        if(!itsIndexList.contains(new Integer(i+itsExtraAddedCount))){
                            aDataVector.add(aRowVector);
                        }
                    }
                    aStartIndex = aValIndex;
                    List aValList = (List)itsMbyZFragObjMap.get(aMybZVal);
                    for(int i=0; i<aValList.size();i++){
                        for(int aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++){
                            
                            AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                            String aAdductString = aAdductData.getAdductName();
                            //support for pep,glycopep fragments
                            Object aObj = aValList.get(i);
                            String aFragmentName = new String();
                            int aFragType = 0;
                        int aShowFragVal = 0;
                        // Glycosidic cleavage types 14, 11, 12 and 13 map to display types 1 to 4,
                        // which select the Y, B, C and Z highlight sets below.
                        if(aObj instanceof GlycosidicFragmentInfo){
                            aShowFragVal = 1;//means fragment belongs to glycosidic_fragments galmetia tab
                            aFragmentName = (((GlycosidicFragmentInfo)aObj).getFragmentName()).trim();
                            if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 14){
                                aFragType = 1;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 11){
                                aFragType = 2;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 12){
                                aFragType = 3;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 13){
                                aFragType = 4;
                            }
                        }else if(aObj instanceof GlycosidicGlycosidicFragmentInfo){
                            aShowFragVal = 3;//means fragment belongs to glycosidic-glycosidic_fragments galmetia tab
                            aFragmentName = (((GlycosidicGlycosidicFragmentInfo)aObj).getFragmentName()).trim();
                            // Each pair is checked in both left/right orders, so the display type
                            // does not depend on which side was cleaved first.
                            if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)){
                                aFragType = 5;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12)){
                                aFragType = 6;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)){
                                aFragType = 7;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)){
                                aFragType = 8;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)){
                                aFragType = 9;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)){
                                aFragType = 12;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13)){
                                aFragType = 11;
                            }
                        }else if(aObj instanceof CrossRingFragmentInfo){
                            aFragmentName = (((CrossRingFragmentInfo)aObj).getFragmentName()).trim();
                            if(((CrossRingFragmentInfo)aObj).getClvgeType() == 21){
                                aFragType = 13;
                            }else if(((CrossRingFragmentInfo)aObj).getClvgeType() == 22){
                                aFragType = 14;
                            }
                            aShowFragVal = 2;//means fragment belongs to cross ring galmetia tab
                        }else if(aObj instanceof CrossRingGlycosidicFragmentInfo){
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo)aObj;
                            aFragmentName = aCRGlyObj.getFragmentName().trim();
                            if(aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 14){
                                aFragType = 15;
                            }else if(aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 13){
                                aFragType = 17;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 14){
                                aFragType = 16;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 13){
                                aFragType = 18;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 11){
                                aFragType = 19;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 12){
                                aFragType = 20;
                            }
                            aShowFragVal = 4;//means fragment belongs to sugar-cross ring galmetia tab
                        }else if(aObj instanceof NTerminalFragmentInfo){
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo)aObj;
                            aFragmentName = aNTerminalFragInfoObj.getFragmentName().trim()+" (Pep)";
                            aFragType = aNTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 1;

                        }else if(aObj instanceof CTerminalFragmentInfo){
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo)aObj;
                            aFragmentName = aCTerminalFragInfoObj.getFragmentName().trim()+" (Pep)";
                            aFragType = aCTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 2;

                        }else if(aObj instanceof Vector){
                            aFragmentName = ((Vector)aObj).get(1).toString().trim();
                            //GlyPepFragType for fragment detail DlG.
                            if(isFor_GPQCSearchType){
                                aFragType = Integer.parseInt(((Vector)aObj).get(5).toString().trim());
                                aShowFragVal = 1;//means fragment belongs to glycosidic fragments like GlyPep fragments.
                            }
                        }
                        // A row is emitted only for combinations recorded during matching. Adducts
                        // that never matched this fragment at this peak are skipped.
                        if(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex) + aAdductString) != null){
                        Vector aRowVector = new Vector();
                        // The first fragment on a peak uses the peak number. Further fragments use
                        // "peak.i", such as 5.1 and 5.2, and push later table rows down by
                        // itsExtraAddedCount.
                        if(i != 0){
                            aRowVector.add(new String((aValIndex+1)+"."+i));
                        }else{
                            aRowVector.add(new String((aValIndex+1)+""));
                        }
                        aRowVector.add(itsMbYZList.get(aValIndex));
                        aRowVector.add(itsIntensityList.get(aValIndex));
                        aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(aValIndex)).doubleValue()/itsMaxIntensity)*100));
                        aRowVector.add("<html>"+ aFragmentName);
                        aRowVector.add("" + itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex) + aAdductString));
                            //adduct column
                        if(getIsUserDefinedAdductSelected()){
                            aRowVector.add(aAdductData.getAdductName());
                        }
                        //tooltip column
                        aRowVector.add(getFormattedFragMassMzToolTip(aFragmentName + aFormat.format(itsMbYZList.get(aValIndex)) + aAdductString, aReducingEndTermialStr, aPeptideMass));
                        
                        if(i == 0){
                            aDataVector.add(aRowVector);
                        }else{
                            itsExtraAddedCount++;
                            aDataVector.add(aRowVector);
                        }
                        // Table row indexes here include the extra sub-rows added so far. For
                        // example, peak index 4 after two extra rows maps to row 6.
                        itsRowNoFragTypeMap.put(new Integer(aValIndex+itsExtraAddedCount),new Integer(aFragType));
                        String aKeyValue = "";
                        if(i != 0){
                            aKeyValue=new String((aValIndex+1)+"."+i);
                        }else{
                            aKeyValue=new String((aValIndex+1)+"");
                        }
                        itsRowNoShowFragMap.put(aKeyValue,new Integer(aShowFragVal));
                        //collect the peaks of each fragment type for highlighting
                        if(aFragType == 2){
                            itsBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 3){
                            itsCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 1){
                            itsYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 4){
                            itsZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 13){
                            itsAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 14){
                            itsXFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 11){
                            itsZZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 12){
                            itsYYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 5){
                            itsYBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 6){
                            itsCZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 7){
                            itsYZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 8){
                            itsBZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 9){
                            itsCYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 15){
                            itsAYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 17){
                            itsAZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 16){
                            itsXYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 18){
                            itsXZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 19){
                            itsXBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 20){
                            itsXCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                            
                        }
                         else if(aFragType == 41){
                            itsPAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 42){
                            itsPBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 43){
                            itsPCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 44){
                            itsPHAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 45){
                            itsPHBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 47){
                            itsPAAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 48){
                            itsPABFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 51){
                            itsPXFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 52){
                            itsPYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 53){
                            itsPZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 55){
                            itsPHYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 58){
                            itsPAYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                            
                            
                            
                        }else if(aFragType == 60){
                            itsYAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 85){
                            itsYAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 84){
                            itsYHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 61){
                            itsYBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 87){
                            itsYABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 86){
                            itsYHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 62){
                            itsYCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 63){
                            itsYXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 64){
                            itsYYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 89){
                            itsYAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 88){
                            itsYHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 65){
                            itsYZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 66){
                            itsZAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 91){
                            itsZAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 90){
                            itsZHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 67){
                            itsZBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 93){
                            itsZABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 92){
                            itsZHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 68){
                            itsZCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 69){
                            itsZXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 70){
                            itsZYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 95){
                            itsZAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 94){
                            itsZHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 71){
                            itsZZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 72){
                            itsXAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 97){
                            itsXAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 96){
                            itsXHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 73){
                            itsXBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 99){
                            itsXABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 98){
                            itsXHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 74){
                            itsXCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 75){
                            itsXXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 76){
                            itsXYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 101){
                            itsXAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 100){
                            itsXHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 77){
                            itsXZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 78){
                            itsAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 103){
                            itsAAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 102){
                            itsAHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 79){
                            itsABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 105){
                            itsAABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 104){
                            itsAHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 80){
                            itsACPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 81){
                            itsAXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 82){
                            itsAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 107){
                            itsAAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 106){
                            itsAHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 83){
                            itsAZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }
                        itsIndexList.add(new Integer(aValIndex+itsExtraAddedCount));
                        }
                    }
                    }
                }
                if(!isItsGenerateReport){
                    setGlycoPetideTable(itsTable);}
                System.gc();
                //add rows for the remaining peaks
            for(int i=aStartIndex+1;i<itsMbYZList.size();i++){
                Vector aRowVector = new Vector();
                aRowVector.add(new String(i+1+""));
                aRowVector.add(itsMbYZList.get(i));
                aRowVector.add(itsIntensityList.get(i));
                aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(i)).doubleValue()/itsMaxIntensity)*100));
                aRowVector.add("");
                aRowVector.add("");
                if(getIsUserDefinedAdductSelected()){
                            aRowVector.add("");
                }
                aRowVector.add("");
                aDataVector.add(aRowVector);
            }
            itsTableModel.setModel(aDataVector);
            //progress bar dialog
            if(!isItsGenerateReport){
                itsSGProgressBarDlg.setProgressBarFinite();
                if(itsSGProgressBarDlg.getIsCheckBoxSelected()){
                    itsSGProgressBarDlg.dispose();
                }
            }
            
        }
    }
}

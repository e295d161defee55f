package com.braderen.glycomics.database;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MSProfileModule extends ProfileModule {

    private double itsRelIntensity=0;
    private boolean itsIsRelIntensityPercentCheck;
    private TopFrame itsTopFrame;

    /**
     * This method is for adding MZ/Intensity Pairs for different type of file
     * such as scan data,internal scan data with the help of JDBC PrepareStatement
     * and calling database methods.  
     */
    public int addMzIntensityData(Integer theParentScanNo, LoadScanMZIntensityData theLoadScanMZIntensityData, Map theScanData, SGProgressBarDlg theProgressBarDlg, String theSelFileName, int theFileFormat, int theSpectrumType, int theLastProfileNo, int theMaxNodeNumber, int theLastFileNo) {
        // Stores one scan as a profile and returns its profile number. It returns -1 when no peak
        // passes the intensity filter. On any exception it returns whatever number had been set so
        // far, which may be 0.
        int aLastProfileNo=0;
        int aExtraByteCount=0;
        try {

            String aProfileName="";
            List aChargeStateList=null,
            aAverageChargeList=new ArrayList(),
            aProductIonChargeStateList=new ArrayList();

            ScanData aScanDataObj= (ScanData)theScanData.get(theParentScanNo);
            List aMyZList=theLoadScanMZIntensityData.getMbyZList();
            List aIntensityList=theLoadScanMZIntensityData.getIntensityList();

            if(theFileFormat== 6){
                aAverageChargeList=theLoadScanMZIntensityData.getAverageChargeList();
            }
            else if(theFileFormat== 7){
                aProductIonChargeStateList = theLoadScanMZIntensityData.getProductIonChargeStateList();
            }
            else if(theFileFormat== 2){
                aChargeStateList = theLoadScanMZIntensityData.getChargeStateList();
            }

            //in order to filter out less than selected intensity peaks
            List aTempList=new ArrayList(aIntensityList);
            // Sorting a copy keeps the caller's intensity order intact; after an ascending sort
            // the last element is the largest intensity. An empty list leaves the maximum at 0.
            Collections.sort(aTempList);
            double aMaxIntensity=0;
            if(aTempList.size()>0)
                aMaxIntensity=((Double)aTempList.get(aTempList.size()-1)).doubleValue();
            aTempList=null;
            double aThresholdIntensity=0;
            if(itsIsRelIntensityPercentCheck){
                // In percent mode the threshold is relative to the strongest peak. For example, 5
                // with a maximum of 2000 gives 0.05 * 2000 = 100. Otherwise itsRelIntensity is
                // used as an absolute intensity.
                aThresholdIntensity=(itsRelIntensity/100)*aMaxIntensity;
            }
            else{
                aThresholdIntensity=itsRelIntensity;
            }
            // The filtered lists are built in step, so index j in each new list refers to the same
            // peak. The charge lists are filled only for the format that supplies them.
            List aNewMyZList=new ArrayList();
            List aNewIntensityList=new ArrayList();
            List aNewAverageChargeList=new ArrayList();
            List aNewProductIonChargeStateList=new ArrayList();
            List aNewChargeStateList=new ArrayList();
            List aSubChargeList=null;
            //looping peaks to filter out peaks for selected intensity
            for(int j=0;j<aMyZList.size();j++){
                //this is to remove less than entered intensity peaks
                if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
                    // m/z and intensity lists are read at the same index j, so the intensity list
                    // must be at least as long as the m/z list.
                    aNewMyZList.add((Double)aMyZList.get(j));
                    aNewIntensityList.add((Double)aIntensityList.get(j));
                    if(theFileFormat== 6){
                        aNewAverageChargeList.add((Double)aAverageChargeList.get(j));
                    }
                    if(theFileFormat== 7){
                        aNewProductIonChargeStateList.add(aProductIonChargeStateList.get(j));
                    }
                    else if(theFileFormat== 2){
                        if(aChargeStateList != null){
                            aSubChargeList=(List)aChargeStateList.get(0);
                            aNewChargeStateList.add(aSubChargeList);

                            // Sums the sizes of the kept charge sublists. The total is passed to
                            // writeProfileDetails as the extra byte count for format 2.
                            aExtraByteCount+=aSubChargeList.size();
                        }
                    }
                }
            }
            // No database row and no detail record is written when every peak falls below the
            // threshold.
            if(aNewIntensityList.size() == 0){
                return -1;
            }
            int aFileFormat=theFileFormat;
            DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
            //Check whether the selected node is structure node or a glycopeptide profile node.
            boolean aStructNodeSel = false,aGlycoPepNodeSel=false;
            // If reading the selection throws, both flags end up false. The scan is then stored as
            // a new profile row.
            try{
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                    aStructNodeSel = true;
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                    aGlycoPepNodeSel = true;
            }
            catch(RuntimeException anExcep){
                aStructNodeSel = false;
            }
            boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;
            
            String aQuery=null;
            PreparedStatement aPStmt=null;
            // The insert statement is prepared only for a new profile. For structure or
            // glycopeptide nodes aPStmt stays null, which is why it is null-checked before
            // closing.
            if(aProfileNodeSel){
                aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY_PROFILE_LOADING");
                aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            }
            // For a structure or glycopeptide node, the node's own number is reused and not
            // incremented. The peak details are written under that number and no profile row is
            // inserted.
            if(aStructNodeSel)
                aLastProfileNo=((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
            else if(aGlycoPepNodeSel)
                aLastProfileNo=((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
            else
                aLastProfileNo=theLastProfileNo;

            int i=0,aParentProfileNo=0;
            String aChargeTemp="";
            if(aScanDataObj.getChargeStateList() != null && aScanDataObj.getChargeStateList().size() != 0){
                aChargeTemp=aScanDataObj.getDefaultChargeState()+"";
                if(aScanDataObj.getPrecursorMZ() > 0.0){
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue()+"@"+aDecimalFormat.format(aScanDataObj.getPrecursorMZ())+"_"+aChargeTemp;
                }
                else{
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue();
                }
            }
            else{
                if(aScanDataObj.getPrecursorMZ() > 0.0){
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue()+"@"+aDecimalFormat.format(aScanDataObj.getPrecursorMZ());
                }
                else{
                    aProfileName= MenuBundle.getValue("SCAN")+theParentScanNo.intValue();
                }
            }

            if(aProfileNodeSel){
                // Incremented before binding, so both the stored row and the returned value carry
                // the new number.
                aLastProfileNo++;
                aPStmt.setInt(1,aLastProfileNo);
                aPStmt.setString(2,aProfileName);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,aFileFormat);
                // The tree node number is placed one past the highest existing node number given
                // by the caller.
                aPStmt.setInt(5,theMaxNodeNumber+1);
                // The parent profile is looked up from the scan's parent spectrum id within the
                // same file.
                aParentProfileNo=getParentProfileNo(aScanDataObj.getParentSpecID(), theSelFileName);
                aPStmt.setInt(6,aParentProfileNo);
                aPStmt.setInt(7,theLastFileNo);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastProfileNo);
                aPStmt.setString(10, theSelFileName);
                aPStmt.setString(11,theParentScanNo+"");
                aPStmt.setString(12, TopFrame.ProfileFileFilter.getFilterName());
                aPStmt.setInt(13, aScanDataObj.getMSLevel());
                DefaultParameter aDefaultParamObj = new DefaultParameter();
                aDefaultParamObj.setChargeList(aScanDataObj.getChargeStateList());
                aDefaultParamObj.setSelChargeState(aScanDataObj.getDefaultChargeState());

                // A negative precursor m/z leaves the precursor unset on the scan parameters. The
                // file parameters at 198 always receive it.
                if(aScanDataObj.getPrecursorMZ() >= 0.0)
                    aDefaultParamObj.setPrecursorMbyZ(aScanDataObj.getPrecursorMZ()+"");
                aDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(aScanDataObj.getPrecursorIntensity())+"");
                aDefaultParamObj.setMSLevel(aScanDataObj.getMSLevel());
                aDefaultParamObj.setSpectrumId(aScanDataObj.getScanNo());
                aDefaultParamObj.setIonMode(theLoadScanMZIntensityData.getIonMode());
                aDefaultParamObj.setPeakCount(theLoadScanMZIntensityData.getPeaksCount());
                DecimalFormat aFormat = new DecimalFormat("0.####");
                // Retention time is rounded to four decimals for the scan parameters, while the
                // file parameters at 205 keep the full value.
                aDefaultParamObj.setRetentionTime(aFormat.format(aScanDataObj.getRetentionTime()));
                aDefaultParamObj.setBasePeakIntensity(theLoadScanMZIntensityData.getBasePeakIntensity());
                if(theFileFormat == 7){
                    aDefaultParamObj.setTotalIonCurrent(aScanDataObj.getTotalIonCurrent());
                }
                aDefaultParamObj.setBasePeakMbyZ(theLoadScanMZIntensityData.getBasePeakMZ());
                if(theFileFormat == 7){
                    aDefaultParamObj.setSpectrumType(theSpectrumType);
                }
                if(theFileFormat == 2){
                    aDefaultParamObj.setSpectrumType(aScanDataObj.getSpectrumType());
                }

                //For File Default Paramters
                DefaultParameter aFileDefaultParamObj = new DefaultParameter();
                aFileDefaultParamObj.setPrecursorMbyZ(aScanDataObj.getFilePrecursorMZ()+"");                
                aFileDefaultParamObj.setChargeList(aScanDataObj.getFileChargeStateList());
                aFileDefaultParamObj.setPrecursorIntensity(aDecimalFormat.format(aScanDataObj.getPrecursorIntensity())+"");
                aFileDefaultParamObj.setMSLevel(aScanDataObj.getMSLevel());
                aFileDefaultParamObj.setSpectrumId(aScanDataObj.getScanNo());
                aFileDefaultParamObj.setIonMode(theLoadScanMZIntensityData.getIonMode());
                aFileDefaultParamObj.setPeakCount(theLoadScanMZIntensityData.getPeaksCount());
                aFileDefaultParamObj.setRetentionTime(aScanDataObj.getRetentionTime()+"");
                aFileDefaultParamObj.setBasePeakIntensity(theLoadScanMZIntensityData.getBasePeakIntensity());
                if(theFileFormat == 7){
                    aFileDefaultParamObj.setTotalIonCurrent(aScanDataObj.getTotalIonCurrent());
                }
                aFileDefaultParamObj.setBasePeakMbyZ(theLoadScanMZIntensityData.getBasePeakMZ());

                // Both parameter objects are bound as objects in the last two placeholders, after
                // the MS level in position 13.
                aPStmt.setObject(14, aDefaultParamObj);
                aPStmt.setObject(15, aFileDefaultParamObj);
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
                if(theFileFormat == 7){
                    aFileDefaultParamObj.setSpectrumType(theSpectrumType);
                }
                if(theFileFormat == 2){
                    aFileDefaultParamObj.setSpectrumType(aScanDataObj.getSpectrumType());
                }
            }
            ProfileDetails aProfileDetails=new ProfileDetails();
            // The display name carries the source file in parentheses, unlike the database name
            // bound at position 2.
            aProfileDetails.setProfileName(aProfileName+" ("+theSelFileName+")");
            aProfileDetails.setMByZList(aNewMyZList);
            aProfileDetails.setIntensityList(aNewIntensityList);
            if(theFileFormat== 6){
                aProfileDetails.setAvarageChargeList(aNewAverageChargeList);
            }
            if(theFileFormat== 7){
                aProfileDetails.setProductIonChargeStateList(aNewProductIonChargeStateList);
                aProfileDetails.setIsProductIonChargeStateFromFile(aScanDataObj.getIsProductIonChargeStateFromFile());
            }
            if(theFileFormat == 2){
                aProfileDetails.setChargeList(aNewChargeStateList);
            }
            // Unlike add(), this method opens no detail stream, so the stream must already be open
            // when it is called.
            Utility.writeProfileDetails(aLastProfileNo, aFileFormat, aProfileDetails,aExtraByteCount);
            i++;
            // The progress bar advances once per stored scan, including scans stored under a
            // structure or glycopeptide node.
            theProgressBarDlg.increasePRogressBarValue();
            if(aPStmt != null){
                aPStmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aLastProfileNo;
    }

    /** 
     * Add seq to the database.
     *ADD_PROPS_QRY is the key is to get Queries 
     */
    public void addSeq(Map theSeqMap){
        // Inserts one row per map entry. Every row gets the same "seqname" value, format 1, and
        // numbers that continue from the last profile number and the highest sequence node number.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            int aLastSeqNo= lastProfileNo();
            int aMaxSeqNo= getMaxSeqNodeNo();
            // The loop counts map entries, so a map with n keys yields n rows with the same name.
            for(int i=0;i<theSeqMap.size();i++){
                aLastSeqNo++;
                aMaxSeqNo++;
                aPStmt.setInt(1,aLastSeqNo);
                aPStmt.setString(2,(String)theSeqMap.get("seqname"));
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,1);
                aPStmt.setInt(5,aMaxSeqNo);
                aPStmt.setInt(6,0);
                aPStmt.setInt(7,0);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastSeqNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11,null);
                aPStmt.setString(12,null);
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 
     *add structure nodes to the database.
     *ADD_PROPS_QRY is the key is to get Queries 
     */
    public void addStructure(Map theStructureMap){
        // Inserts one structure row per map entry with format 3. Each name is the STRUCTURE_NODE
        // text followed by that row's node number, so the names differ.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            int aLastSeqNo= lastProfileNo();
            // Numbering continues from the highest structure node, separate from the profile
            // number taken from lastProfileNo().
            int aMaxSeqNo= getMaxStrNodeNo();
            for(int i=0;i<theStructureMap.size();i++){
                aLastSeqNo++;
                aMaxSeqNo++;
                aPStmt.setInt(1,aLastSeqNo);
                aPStmt.setString(2,MenuBundle.getValue("STRUCTURE_NODE")+aMaxSeqNo);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,3);
                aPStmt.setInt(5,aMaxSeqNo);
                aPStmt.setInt(6,0);
                aPStmt.setInt(7,0);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastSeqNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11,null);
                aPStmt.setString(12,null);
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            aPStmt.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *This method checks  whether the profile name is uniquie or not. It looks up names starting
     *with the given name for the given type in the database. If the entry is allready present
     *(or the lookup fails) then it returns false else true. 
     */
    public boolean isNameUnique(String theNewName, int theProfileType) {
        // The query matches names that start with theNewName. Stored names containing "@" are
        // compared only up to the "@", so a stored name made of theNewName + "@512.3" counts as
        // taken. A failed lookup also returns false.
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NAME_UNIQUE");
            HashMap aPMap = new HashMap();
            // quotes are doubled so the name stays inside the SQL string literal
            aPMap.put("#PROFILENAME#", "'"+String.valueOf(theNewName).replace("'", "''")+"%'");
            aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRSet.next()) {
                // Names without "@" must match exactly. A stored name that merely starts with
                // theNewName, such as theNewName + "0", does not block it.
                int aCharIndex = aRSet.getString("PROFILENAME").indexOf("@");
                if(aCharIndex != -1){
                    if (aRSet.getString("PROFILENAME").substring(0, aCharIndex).equals(theNewName)){
                        aRSet.close();
                        return false;
                    }
                }
                else{
                    if (aRSet.getString("PROFILENAME").equals(theNewName)){
                       aRSet.close();
                        return false;
                   }
                }
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void add(List theMbyList, List theIntensityList){
        // Stores user-entered m/z and intensity lists as a profile named with the PROFILE text and
        // the next free number. Errors are printed and swallowed.
        try{
            String aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement aPStmt=PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            
            //Check whether the selected node is structure node or a glycopeptide profile node.
            boolean aStructNodeSel = false,aGlycoPepNodeSel=false;
            // If the selection cannot be read, both flags end up false and a new profile row is
            // inserted.
            try{
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                    aStructNodeSel = true;
                if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                    aGlycoPepNodeSel = true;
            }
            catch(RuntimeException anExcep){
                aStructNodeSel = false;
            }
            boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

            int aLastProfileNo=0;
            if(aStructNodeSel)
                aLastProfileNo=((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
            else if(aGlycoPepNodeSel)
                aLastProfileNo=((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
            else
                aLastProfileNo= lastProfileNo();
            int aAssignedProfileNo=getMaxProfileNodeNo()+1; //Assigned Next Profile number internally for naming not to database
            //Finding the next unique profile name
            while(!isNameUnique(MenuBundle.getValue("PROFILE")+aAssignedProfileNo, 0)){
                aAssignedProfileNo++;
            }

            List aTempList=new ArrayList(theIntensityList);
            Collections.sort(aTempList);
            // an empty intensity list fails here, so nothing is stored
            ((Double)aTempList.get(aTempList.size()-1)).doubleValue();
            aTempList=null;
            // Only a new profile gets a database row. For structure and glycopeptide nodes, only
            // the detail record is written, under the node's own number.
            if(aProfileNodeSel){                
                aLastProfileNo++;
                aPStmt.setInt(1,aLastProfileNo);
                aPStmt.setString(2,MenuBundle.getValue("PROFILE")+aAssignedProfileNo);
                aPStmt.setInt(3,0);
                aPStmt.setInt(4,0);
                // The maximum is read again here. The name number above may be higher than this
                // node number when the loop skipped taken names.
                aPStmt.setInt(5,getMaxProfileNodeNo()+1);
                aPStmt.setInt(6,0);
                // Position 7 receives the profile number here, where addMzIntensityData binds the
                // file number.
                aPStmt.setInt(7,aLastProfileNo);
                aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
                aPStmt.setInt(9,aLastProfileNo);
                aPStmt.setString(10, null);
                aPStmt.setString(11, null);
                // User-entered profiles are marked with the USER_INPUT text where loaded scans
                // store the file filter name.
                aPStmt.setString(12,MenuBundle.getValue("USER_INPUT"));
                aPStmt.setObject(13,new DefaultParameter());
                aPStmt.setObject(14,new DefaultParameter());
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
            List aNewMyZList=new ArrayList();
            List aNewIntensityList=new ArrayList();
            // Copies the lists without filtering. theIntensityList must be at least as long as
            // theMbyList, or the loop throws and nothing further is written.
            for(int j=0;j<theMbyList.size();j++){                
                aNewMyZList.add((Double)theMbyList.get(j));
                aNewIntensityList.add((Double)theIntensityList.get(j));                
            }

            ProfileDetails aProfileDetails=new ProfileDetails();
            aProfileDetails.setProfileName(MenuBundle.getValue("PROFILE")+aAssignedProfileNo);
            aProfileDetails.setMByZList(aNewMyZList);
            aProfileDetails.setIntensityList(aNewIntensityList);
            // The detail stream is opened for format 0 around this single write and closed right
            // after. A throw inside writeProfileDetails skips the close.
            Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"),0);
            Utility.writeProfileDetails(aLastProfileNo, 0, aProfileDetails,0);
            Utility.closeProfileDetailsStream();
            if(aPStmt != null){
                aPStmt.close();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}

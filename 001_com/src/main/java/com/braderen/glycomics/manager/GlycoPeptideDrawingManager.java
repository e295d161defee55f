/*
 * Shows the fragments of the glycopeptide selected in the active frame's score table. run calls
 * showFragmentStructure, which reads the selected row's profile peptide ID and collects, for each
 * site, the galmetia ID, sequence, mass, item ID and structure info. It passes these to
 * showFragments. showFragments loads the stored fragment info and runs
 * performGlycoPeptideFragmentsSearch for each item that has none yet, then loads the info again.
 * When every entry is present, it generates N- and C-terminal peptide fragments and opens the
 * combined fragment dialog, using the m/z from getPrecursorIonMZ.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.GlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg;
import com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Runnable wrapper around fragment display: run() reads the row selected in the active frame's
 * glycopeptide score table and shows the galmetia and peptide fragments for it.
 */
public class GlycoPeptideDrawingManager extends AbstractManager implements Runnable {
    /**
     * Static, so all instances share it; each constructor replaces it with a new empty Vector,
     * which drops whatever the previous one held.
     */
    public static Vector activeFrgDlgVctr;
    public static DrawGlycoPeptideDlg ACTIVE_GLYCO_PEP_FRG_DLG;
    /**
     * Set at the start of showFragments and read again later in that method when the fragment
     * dialog is shown.
     */
    private String [] sequenceArr;
    private StructureInfoDetail[]  structureInfoDetailObjArr;
    /**
     * When null, showOlnyGalmetiaStructure and performGlycoPeptideFragmentsSearch show
     * INVALID_ATTRIBUTES_FILE and stop. Through the search path, this leaves the fragment info
     * null, so showFragments returns without a dialog.
     */
    private GalmetiaDrawingAttributes galmetiaDrawingAttributesObj;
    /**
     * Does not set the top frame or the drawing attributes itself; it only resets the shared
     * dialog vector.
     */
    public GlycoPeptideDrawingManager(){
        activeFrgDlgVctr = new Vector();
    }
    
    public GlycoPeptideDrawingManager(TopFrame topFrame,GalmetiaDrawingAttributes galmetiaDrawingAttributesObj){
        this.itsTopFrame = topFrame;
        this.galmetiaDrawingAttributesObj = galmetiaDrawingAttributesObj;
        activeFrgDlgVctr = new Vector();
    }

    /**
     * Returns the shared static vector itself, so changes made by a caller are seen by every
     * instance.
     */
    public Vector getActiveFrgDlgVctr() {
        return activeFrgDlgVctr;
    }
    
    /**
     * The arrays are parallel: index i of searchResultItemId, sequence and galmetiaId describe the
     * same galmetia. Each must be at least as long as the info array returned for
     * searchResultItemId.
     */
    public void showFragments(int[] searchResultItemId, String[] sequence, String[] galmetiaId, 
    StructureInfoDetail[] structureInfoDetails, double[] galmetiaMassArray, int[] gcSite,String peptideSeq) {
        // Any exception, including a failed integer parse of a table cell, is printed here and
        // swallowed, so callers always see a normal return.
        try {
            sequenceArr = sequence;
            // These three lists stay parallel. Entry k of each holds the item ID, galmetia ID and
            // sequence of the k-th info slot that is still null.
            List ridListL = new ArrayList();
            List gidListL = new ArrayList();
            List seqListL = new ArrayList();
            // A null slot means no fragment info is stored yet for that item ID. For example, info
            // [a, null, b] queues only index 1 for a search.
            FragmentInfoDetail [] infoArrayL = ManagerFactory.getGalmetiaManager().getGalmetiaFragInfo(searchResultItemId);
            for (int i = 0; i < infoArrayL.length; i++) {
                if (infoArrayL[i] == null) {
                    ridListL.add(new Integer(searchResultItemId[i]));
                    gidListL.add(galmetiaId[i]);
                    seqListL.add(sequence[i]);
                }
            }
            for (int i = 0; i < ridListL.size(); i++) {
                // The top frame's galmetia ID is set before each search so the search runs against
                // the current galmetia.
                itsTopFrame.setGalmetiaID((String)gidListL.get(i));
                performGlycoPeptideFragmentsSearch(
                ((Integer)ridListL.get(i)).intValue(), (String)seqListL.get(i), (String)gidListL.get(i));
            }
            // Reloads only when at least one search ran, so a fully cached set is fetched once.
            if (ridListL.size() != 0) {
                infoArrayL = ManagerFactory.getGalmetiaManager().getGalmetiaFragInfo(searchResultItemId);
            }
            // If any slot is still null after the searches, the method returns silently: no dialog
            // opens and the status bar is not reset.
            for (int i = 0; i < infoArrayL.length; i++) {
                if (infoArrayL[i] == null)
                    return;
            }
                     
            // Progress dialog options 1 and 2 skip fragment generation entirely and only reset the
            // status bar to READY in the else branch.
            if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 2 
            && ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 1) { 
                GlycoPeptideSearchParameters gpSearchParametersL = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
                // 2 = positive ion mode, 1 = negative ion mode
                int ionMode = 2;
                int adductL = 0;
                // Here the negative check ignores case. The "+"/"-" symbol below and
                // getPrecursorIonMZ each test the mode text in their own way (exact match,
                // substring).
                if (gpSearchParametersL.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue
                ("NEGATIVE"))) {
                    ionMode = 1;
                }
                adductL =  gpSearchParametersL.getAdductType();
                // Column 0 of the selected row must hold text that parses as an int. It is the
                // profile peptide ID used for the modified peptide mass.
                int profilePepIdL =
                Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
                
                double pepMassL = ManagerFactory.getGlycopeptideManager().getPeptideModMass(profilePepIdL);
                
                // The generator receives the reloaded fragment info, so each galmetia mass, site
                // and info slot is matched by index.
                GlycoPeptideFragmentGenerator peptideFragmentGeneratorL =
                new GlycoPeptideFragmentGenerator(itsTopFrame, gpSearchParametersL, 
                galmetiaMassArray, ionMode, infoArrayL, gcSite, peptideSeq, pepMassL);  
                Map ntermFragMapL = peptideFragmentGeneratorL.generateNTerminalFragments();
	        Map ctermFragMapL = peptideFragmentGeneratorL.generateCTerminalFragments();
                ShowAllGalmetiaPeptideFragDlg showAllFragmentsDlgL = new ShowAllGalmetiaPeptideFragDlg(itsTopFrame,
                infoArrayL, structureInfoDetails, MenuBundle.getValue("FRAG_SEARCG_HELP"), ntermFragMapL, ctermFragMapL, gcSite, false, pepMassL);
                showAllFragmentsDlgL.setSearchResultItemID(searchResultItemId);
                showAllFragmentsDlgL.setGalmetiaIDArray(galmetiaId);
                // The fragment vector is read from the generator and handed to the dialog before
                // freeMemory is called on it.
                showAllFragmentsDlgL.setGlycoPeptideFragVector(peptideFragmentGeneratorL.getGlycoPeptideFragments());
                peptideFragmentGeneratorL.freeMemory();
                // When the top frame's error flag is set, the progress dialog is disposed if it is
                // showing with its check box selected. An error message is then shown and the flag
                // is cleared so the next run starts unflagged; the fragment dialog is never shown.
                if (itsTopFrame.getErrorFlag()) {
                    if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().isShowing() && 
                    ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getIsCheckBoxSelected() == true) {
                        ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().dispose();
                    }

                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsTopFrame.setErrorFlag(false);
                    showAllFragmentsDlgL = null;
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    return;
                }
                if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 2) {
                    int chargeStateL = gpSearchParametersL.getChargeState();
                    double precursorIonMzL = getPrecursorIonMZ();
                    // Gives "+" only when the trimmed mode text equals the POSITIVE label exactly,
                    // case included. Any other text gives "-".
                    String ionModeL = gpSearchParametersL.getSelectedIonMode().trim().equals(MenuBundle.getValue
                    ("POSITIVE")) == true ? "+" : "-";
                    String adductStringL = gpSearchParametersL.getSelectedAdduct();
                    // The galmetia sequences come from the field set at the top of this method.
                    // The progress dialog is passed along so the fragment dialog can work with it.
                    showAllFragmentsDlgL.showDialog(galmetiaDrawingAttributesObj,
                    sequenceArr, peptideSeq, chargeStateL, precursorIonMzL, ionModeL,
                    adductStringL, ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg());
                    
                }
                showAllFragmentsDlgL = null;
            } else {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        } catch(Exception exe) {
            exe.printStackTrace();
        }
    }

    
    /**
     * Lets the manager run on its own thread; all the work happens in showFragmentStructure.
     */
    public void run(){
        showFragmentStructure();
    }
     
    /**
     * Gathers per-galmetia data for the selected row and passes it to showFragments. It returns
     * early when no row is selected.
     */
    private void showFragmentStructure(){
        try{
            if(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow()<0){
                return;
            }
            // The status bar shows the fragment message while data loads. showFragments sets it
            // back to READY only on its error path and on the skip branch.
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
            GlycopeptideTreeNode glycoPeptideTreeNodeL = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
            String glycoPeptideNodeNameL = glycoPeptideTreeNodeL.getGlycopeptideName();
            //get glycopeptideNodeNo
            int glycoPeptideNodeNoL = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(glycoPeptideNodeNameL, TopFrame.GlycoPeptideProfileType);
            
            //get peptideMatch profile pepId
            int proFilePepIdL = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
            
            //GlycoSitelist
            List gsiteListL = ManagerFactory.getGlycopeptideManager().getGSiteList(proFilePepIdL);
            
            //Galmetia id data list
            List galmetiaIdListL = ManagerFactory.getGlycopeptideManager().getCompositionDataList(proFilePepIdL);
            
            // gcSiteL and galmetiaItemIdL are sized by site count, but the galmetia arrays are sized
            // by galmetia ID count. The loop indexes all of them by site, so a larger site count
            // overruns the galmetia arrays.
            int []gcSiteL = new int[gsiteListL.size()];
            String[] galmetiaIdL = new String[galmetiaIdListL.size()];
            
            //Galmetia numbers of the glycopeptide
            List galmetiaNoListL = ManagerFactory.getGlycopeptideManager().getGalmetiaInfoForGlycoPeptide(proFilePepIdL);
            
            int []galmetiaItemIdL = new int[gsiteListL.size()];
            
            String[] galmetiaSeqL = new String[galmetiaIdListL.size()];
            
            double[] galmetiaMassArrayL = new double[galmetiaIdListL.size()];
            
            // Profile galmetia IDs must be Integers. Entry i gives both the mass and the item ID
            // for index i, so those two arrays describe the same profile entry.
            List profileGlyIdListL = ManagerFactory.getGlycopeptideManager().getProfileGalmetiaIdList(proFilePepIdL);
            
            // One pass per site. For example, two sites read galmetia numbers 0 and 1 and profile
            // IDs 0 and 1, and fill index 0 and 1 of every array.
            for(int i=0; i<gsiteListL.size(); i++){
                gcSiteL[i] =Integer.parseInt(gsiteListL.get(i).toString());
                List galmetiaInfoDataListL = ManagerFactory.getGalmetiaManager().getGalmetiaDataVector(glycoPeptideNodeNoL,Integer.parseInt(galmetiaNoListL.get(i).toString()));
                
                // The galmetia data list holds the galmetia ID at index 0 and the sequence at index 2.
                galmetiaIdL[i] = galmetiaInfoDataListL.get(0).toString();
                
                galmetiaSeqL[i] = galmetiaInfoDataListL.get(2).toString();
                
                // The cast to Integer throws ClassCastException for any other element type; the
                // outer catch prints it.
                galmetiaMassArrayL[i] = ManagerFactory.getGlycopeptideManager().getGalmetiaCompositionMass((Integer)profileGlyIdListL.get(i));
                
                ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDList
                (glycoPeptideNodeNoL, Integer.parseInt(galmetiaNoListL.get(i).toString()));
                
                galmetiaItemIdL[i] = (Integer)profileGlyIdListL.get(i);
            }
            // Column 1 of the selected row holds the peptide sequence, which showFragments passes
            // to the generator and the dialog.
            String peptideSequenceL = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
            
            // One structure info per galmetia, looked up by the item ID at the same index.
            StructureInfoDetail[] structInfoL = new StructureInfoDetail[galmetiaIdL.length];
            
            for(int i = 0; i<galmetiaIdL.length; i++){
                structInfoL[i] = 
                ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(galmetiaItemIdL[i]);
            }
            
            showFragments(galmetiaItemIdL, galmetiaSeqL, galmetiaIdL, structInfoL, galmetiaMassArrayL, gcSiteL, peptideSequenceL);
        }catch(Exception exe){
            exe.printStackTrace();
        }
    }

    /**
     * Opens an edit dialog for a single galmetia. With no drawing attributes, it shows an error and
     * opens nothing.
     */
    public void showOlnyGalmetiaStructure(int searchResultItemId, String sequence, String galmetiaId){
        try{
            // The structure info is looked up before the attribute check, so that lookup runs even
            // when no dialog opens.
            StructureInfoDetail structureInfoDetailObjL = 
            ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(searchResultItemId);
           
            if (galmetiaDrawingAttributesObj == null) {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"),
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The title carries the galmetia ID. The reducing end, peptide and XML parameters and
            // the glycopeptide-search flag are all read from the galmetia manager at this moment.
            final DrawGalmetiaDlg drawGalmetiaDlgL =
            new DrawGalmetiaDlg("Galmetia Structure ("+galmetiaId+")",
            null, structureInfoDetailObjL, 0, galmetiaDrawingAttributesObj,
            0, itsTopFrame,sequence,ManagerFactory.getGalmetiaManager().isGlycoPepSearch(),
            ManagerFactory.getGalmetiaManager().getSelectedReducing(),
 ManagerFactory.getGalmetiaManager().getPeptideParameter(),
 ManagerFactory.getGalmetiaManager().getXMLParameter());
            drawGalmetiaDlgL.doEdit();
        }catch(Exception exe){
            exe.printStackTrace();
        }
    }
    
    /**
     * Runs a fragment search for one galmetia under the reaction condition of the active frame's
     * glycopeptide profile. It stops with an error message when no drawing attributes are set.
     */
    public void performGlycoPeptideFragmentsSearch(int searchResultItemId, String sequence, String galmetiaId) {
        try {
            StructureInfoDetail structureInfoDetailObjL = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(searchResultItemId);
            // The active frame must be a SeqInternalFrame; the profile number comes from its
            // glycopeptide tree node.
            int selectedProfileNoL = ((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGlycoPeptideTreeNode().getGlycopeptideNumber();
            // The reaction condition number is looked up for that profile and decides which
            // condition the fragment search uses.
            int rcondNoL = ManagerFactory.getProfileManager().getR_ConditionNo(selectedProfileNoL);
            
            String galmetiaIdL = galmetiaId;
            
            if (galmetiaDrawingAttributesObj == null) {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"),
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // The glycopeptide manager runs the search with the galmetia drawing manager and this
            // item ID. Once it has run, showFragments finds the item's info on its second lookup.
            ManagerFactory.getGlycopeptideManager().
            glycoPeptidefragSearch(rcondNoL,galmetiaIdL,structureInfoDetailObjL,
            galmetiaDrawingAttributesObj, ManagerFactory.getGalmetiaDrawingManager(),
            searchResultItemId);
            
        }catch(Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Reads the selected row's profile peptide ID and computes the precursor m/z of its
     * glycopeptide mass with the adduct mass, charge state and user-defined adduct combinations. A
     * glycopeptide mass of 0.0 returns 0.0 without calling calculateMZ.
     */
    public double getPrecursorIonMZ() {
        int profilePepIdL = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
        GlycoPeptideSearchParameters glycoPeptideSrchParamsL = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
        double precursorIonL = 0.0;
        double glycoPeptideMassL = ManagerFactory.getGlycopeptideManager().getGlycoPeptideMass(profilePepIdL);
        double adductMassL =  glycoPeptideSrchParamsL.getAdductMass();
        if(glycoPeptideMassL == 0.0) {
            precursorIonL = 0.0;
        } else {
            // 2 = positive ion mode, 1 = negative ion mode
            int ionModeL;
            // Positive mode is chosen whenever the POSITIVE label appears anywhere in the selected
            // mode text; any other text gives negative mode.
            if(glycoPeptideSrchParamsL.getSelectedIonMode().
            indexOf(MenuBundle.getValue("POSITIVE")) != -1) {
                ionModeL = 2;
            } else {
                ionModeL = 1;
            }

            precursorIonL = Utility.calculateMZ(glycoPeptideMassL,adductMassL,
            false,"", 0f,
            glycoPeptideSrchParamsL.getChargeState(), ionModeL, 1,
            glycoPeptideSrchParamsL.getUserDefAdductCombinationData());
        }

        // Rounds to at most 4 decimals, e.g. 1234.567891 becomes 1234.5679.
        DecimalFormat formatL = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        // Formatting with Locale.US keeps '.' as the decimal separator. Double.parseDouble needs
        // that; a comma separator would make the parse throw.
        precursorIonL = Double.parseDouble(formatL.format(precursorIonL));
        return precursorIonL;
    }
    
    public void delete(){
        
    }

    public void deleteAll(){
        
    }

    public void export(){
        
    }

    public void load(){
        
    }

    public void search(){
        
    }

    public void clearResults(){
        
    }

    public GalmetiaDrawingAttributes getGalmetiaDrawingAttributesObj() {
        return galmetiaDrawingAttributesObj;
    }

    /**
     * Setting null makes both the single-galmetia display and the fragment search stop with an
     * error message.
     */
    public void setGalmetiaDrawingAttributesObj(GalmetiaDrawingAttributes galmetiaDrawingAttributesObj) {
        this.galmetiaDrawingAttributesObj = galmetiaDrawingAttributesObj;
    }
}

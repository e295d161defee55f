/*
 * Shows the fragments of the glycopeptide selected in the active frame's score table. run() calls
 * showFragmentStructure, which reads the selected row and gathers each galmetia's site, ID,
 * sequence, mass and structure into parallel arrays for showFragments. showFragments runs a
 * fragment search for every galmetia that has no stored fragment info. If every galmetia then has
 * info and the progress dialog's option is neither 1 nor 2, it builds N- and C-terminal fragments
 * and opens the combined fragment dialog. The selected row is read several times along this path,
 * so it must not change while the work runs.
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
 * Drawing attributes come only from the two-argument constructor or the setter; while they are
 * null, the structure and fragment-search methods show an invalid-attributes message instead of
 * working.
 */
public class GlycoPeptideDrawingManager extends AbstractManager implements Runnable {
    /**
     * Set by showFragments from its sequence argument and passed to the fragment dialog when it is
     * shown.
     */
    private String[] itsSequenceArr;
    private StructureInfoDetail[] itsStructureInfoDetailObjArr;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    /**
     * Shared by every instance: each constructor assigns a new empty Vector, so the latest
     * constructed manager decides which vector getActiveFrgDlgVctr returns.
     */
    public static Vector itsActiveFrgDlgVctr;
    public static DrawGlycoPeptideDlg ACTIVE_GLYCO_PEP_FRG_DLG;

    public GlycoPeptideDrawingManager() {
        itsActiveFrgDlgVctr = new Vector();
    }

    public GlycoPeptideDrawingManager(TopFrame theTopFrame, GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj) {
        itsTopFrame = theTopFrame;
        itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;
        itsActiveFrgDlgVctr = new Vector();
    }

    public Vector getActiveFrgDlgVctr() {
        return itsActiveFrgDlgVctr;
    }

    /**
     * The arrays are parallel: entry i of the item IDs, sequences and galmetia IDs describes one
     * galmetia. The fragment info is looked up by those item IDs, and the null check at entry i
     * indexes the other arrays, so they must be at least as long as the item ID array.
     */
    public void showFragments(int[] theSearchResultItemID, String[] theSequence, String[] theGalmetiaID, StructureInfoDetail[] theStructureInfoDetails, double[] theGalmetiaMassArray, int[] theGCsite, String thePeptideSeq) {
        ShowAllGalmetiaPeptideFragDlg aShowAllFragmentsDlg = null;
        try {
            this.itsSequenceArr = theSequence;
            List aRIDList = new ArrayList();
            List aGIDList = new ArrayList();
            List aSeqList = new ArrayList();

            // Entry i is null when galmetia i has no stored fragment info; only those entries get
            // a fragment search below.
            FragmentInfoDetail[] aInfoArray = ManagerFactory.getGalmetiaManager().getGalmetiaFragInfo(theSearchResultItemID);
            for (int i = 0; i < aInfoArray.length; i++) {
                if (aInfoArray[i] == null) {
                    aRIDList.add(new Integer(theSearchResultItemID[i]));
                    aGIDList.add(theGalmetiaID[i]);
                    aSeqList.add(theSequence[i]);
                }
            }
            // The top frame's galmetia ID is set before each search, so the search runs against the
            // galmetia being processed.
            for (int i = 0; i < aRIDList.size(); i++) {
                this.itsTopFrame.setGalmetiaID((String) aGIDList.get(i));
                performGlycoPeptideFragmentsSearch(((Integer) aRIDList.get(i)).intValue(), (String) aSeqList.get(i), (String) aGIDList.get(i));
            }
            // The info is read again only when at least one search ran, so results stored by those
            // searches replace the null entries.
            if (aRIDList.size() != 0) {
                aInfoArray = ManagerFactory.getGalmetiaManager().getGalmetiaFragInfo(theSearchResultItemID);
            }
            // If any entry is still null after the searches, the method returns without opening a
            // dialog and without resetting the status bar.
            for (int i = 0; i < aInfoArray.length; i++) {
                if (aInfoArray[i] == null) {
                    return;
                }
            }
            // Progress dialog options 1 and 2 skip fragment generation, and the status bar is
            // simply set back to ready.
            if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 2 && ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 1) {
                GlycoPeptideSearchParameters aGPSearchParameters = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
                // The ion mode defaults to 2 and becomes 1 only when the selected mode equals the
                // NEGATIVE label, ignoring case; getPrecursorIonMZ uses the same 2 and 1 values.
                int aIONMode = 2;
                int aAdduct = 0;
                if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))) {
                    aIONMode = 1;
                }
                aAdduct = aGPSearchParameters.getAdductType();
                // Column 0 of the selected score-table row holds the profile peptide ID, which is
                // used to look up the peptide's modified mass for the generator and the dialog.
                int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
                double aPepMass = ManagerFactory.getGlycopeptideManager().getPeptideModMass(aProfilePepId);
                GlycoPeptideFragmentGenerator aPeptideFragmentGenerator = new GlycoPeptideFragmentGenerator(this.itsTopFrame, aGPSearchParameters, theGalmetiaMassArray, aIONMode, aInfoArray, theGCsite, thePeptideSeq, aPepMass);
                Map aNTermFragMap = aPeptideFragmentGenerator.generateNTerminalFragments();
                Map aCTermFragMap = aPeptideFragmentGenerator.generateCTerminalFragments();
                aShowAllFragmentsDlg = new ShowAllGalmetiaPeptideFragDlg(this.itsTopFrame, aInfoArray, theStructureInfoDetails, this.itsTopFrame.getDrawingManager(), MenuBundle.getValue("FRAG_SEARCG_HELP"), aNTermFragMap, aCTermFragMap, theGCsite, false, aPepMass);
                aShowAllFragmentsDlg.setSearchResultItemID(theSearchResultItemID);
                aShowAllFragmentsDlg.setGalmetiaIDArray(theGalmetiaID);
                // The generator's fragments are handed to the dialog before freeMemory is called
                // on the generator.
                aShowAllFragmentsDlg.setGlycoPeptideFragVector(aPeptideFragmentGenerator.getGlycoPeptideFragments());
                aPeptideFragmentGenerator.freeMemory();
                // When the top frame's error flag is set, the progress dialog is closed if it is
                // showing with its check box selected. An error message follows and the flag is
                // cleared, so the next run does not see it. The status bar returns to ready and no
                // fragment dialog opens.
                if (this.itsTopFrame.getErrorFlag()) {
                    if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().isShowing() && ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getIsCheckBoxSelected()) {
                        ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().dispose();
                    }
                    JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    this.itsTopFrame.setErrorFlag(false);
                    aShowAllFragmentsDlg = null;
                    this.itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    return;
                }
                // The option is read again here, and the dialog is shown only while it is not 2.
                if (ManagerFactory.getGlycopeptideManager().getSGProgressBarDlg().getOption() != 2) {
                    int aChargeState = aGPSearchParameters.getChargeState();
                    double aPrecursorIonMz = getPrecursorIonMZ();
                    // The sign is "+" only when the trimmed mode equals the POSITIVE label
                    // exactly, with case kept; any other value gives "-".
                    String aIonMode1 = aGPSearchParameters.getSelectedIonMode().trim().equals(MenuBundle.getValue("POSITIVE")) ? "+" : "-";
                    String aAdductString = aGPSearchParameters.getSelectedAdduct();
                    aShowAllFragmentsDlg.showDialog(this.itsGalmetiaDrawingAttributesObj, this.itsSequenceArr, thePeptideSeq, aChargeState, aPrecursorIonMz, aIonMode1, aAdductString);
                }
                aShowAllFragmentsDlg = null;
                return;
            }
            this.itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Thread entry point; it only delegates to showFragmentStructure.
     */
    public void run() {
        showFragmentStructure();
    }

    /**
     * Does nothing unless a score table row is selected. It builds the parallel galmetia arrays for
     * that peptide and passes them to showFragments.
     */
    private void showFragmentStructure() {
        try {
            if (TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() >= 0) {
                this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                GlycopeptideTreeNode aGlycoPeptideTreeNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
                String aGlycoPeptideNodeName = aGlycoPeptideTreeNode.getGlycopeptideName();
                // This profile number, paired with each galmetia number, fetches that galmetia's
                // data in the loop below.
                int aGlycoPeptideNodeNo = ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(aGlycoPeptideNodeName, TopFrame.GlycoPeptideProfileType);
                int aProFilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
                List aGSiteList = ManagerFactory.getGlycopeptideManager().getGSiteList(aProFilePepID);
                List aGalmetiaIdList = ManagerFactory.getGlycopeptideManager().getCompositionDataList(aProFilePepID);
                // The site and item ID arrays are sized by the site list, while the galmetia ID,
                // sequence and mass arrays are sized by the composition list. The loop fills
                // entries by site index, so both lists are expected to have the same length.
                int[] aGCSite = new int[aGSiteList.size()];
                String[] aGalmetiaId = new String[aGalmetiaIdList.size()];
                List aGalmetiaNoList = ManagerFactory.getGlycopeptideManager().getGalmetiaInfoForGlycoPeptide(aProFilePepID);
                int[] aGalmetiaItemID = new int[aGSiteList.size()];
                String[] aGalmetiaSeq = new String[aGalmetiaIdList.size()];
                double[] aGalmetiaMassArray = new double[aGalmetiaIdList.size()];
                List aProfileGlyIdList = ManagerFactory.getGlycopeptideManager().getProfileGalmetiaIdList(aProFilePepID);
                // For a peptide with two sites, entries 0 and 1 of each array come from entries 0
                // and 1 of the site, galmetia number and profile galmetia ID lists, so those lists
                // need at least as many entries as the site list.
                for (int aI = 0; aI < aGSiteList.size(); aI++) {
                    aGCSite[aI] = Integer.parseInt(aGSiteList.get(aI).toString());
                    List aGalmetiaInfoDataList = ManagerFactory.getGalmetiaManager().getGalmetiaDataVector(aGlycoPeptideNodeNo, Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
                    // Index 0 of the galmetia data list holds the galmetia ID and index 2 holds its
                    // sequence.
                    aGalmetiaId[aI] = aGalmetiaInfoDataList.get(0).toString();
                    aGalmetiaSeq[aI] = aGalmetiaInfoDataList.get(2).toString();
                    // The profile galmetia ID at index aI is both the key for the composition mass
                    // and the item ID stored two lines down for the structure and fragment
                    // lookups.
                    aGalmetiaMassArray[aI] = ManagerFactory.getGlycopeptideManager().getGalmetiaCompositionMass(((Integer) aProfileGlyIdList.get(aI)).intValue());
                    ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDList(aGlycoPeptideNodeNo, Integer.parseInt(aGalmetiaNoList.get(aI).toString()));
                    aGalmetiaItemID[aI] = ((Integer) aProfileGlyIdList.get(aI)).intValue();
                }
                // Column 1 of the selected row holds the peptide sequence passed on to fragment
                // generation.
                String aPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
                // There is one structure entry per galmetia ID, each fetched by the item ID at the
                // same index.
                StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGalmetiaId.length];
                for (int i = 0; i < aGalmetiaId.length; i++) {
                    aStructInfo[i] = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aGalmetiaItemID[i]);
                }
                showFragments(aGalmetiaItemID, aGalmetiaSeq, aGalmetiaId, aStructInfo, aGalmetiaMassArray, aGCSite, aPeptideSequence);
                return;
            }
        } catch (Exception e) {
            // An exception is printed, and the status bar keeps the fragment message set above.
            e.printStackTrace();
        }
    }

    /**
     * Opens an edit dialog for one galmetia's structure, titled with its ID; for ID "G1" the title
     * is "Galmetia Structure (G1)". The structure is fetched before the attribute check, so the
     * lookup runs even when the error message is shown instead.
     */
    public void showOlnyGalmetiaStructure(int theSearchResultItemID, String theSequence, String theGalmetiaId) {
        try {
            StructureInfoDetail aStructureInfoDetailObj = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theSearchResultItemID);
            if (this.itsGalmetiaDrawingAttributesObj == null) {
                JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            DrawGalmetiaDlg aDrawGalmetiaDlg = new DrawGalmetiaDlg(new StringBuilder().append("Galmetia Structure (").append(theGalmetiaId).append(")").toString(), null, aStructureInfoDetailObj, 0, this.itsGalmetiaDrawingAttributesObj, 0, this.itsTopFrame, theSequence);
            aDrawGalmetiaDlg.doEdit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the fragment search for one galmetia; showFragments calls it for each galmetia with no
     * stored fragment info. The search receives the number that getR_ConditionNo returns for the
     * active tree node's profile, along with the structure, the drawing attributes and the shared
     * galmetia drawing manager.
     */
    public void performGlycoPeptideFragmentsSearch(int theSearchResultItemID, String theSequence, String theGalmetiaId) {
        try {
            StructureInfoDetail aStructureInfoDetailObj = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(theSearchResultItemID);
            int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
            int aRCondNo = ManagerFactory.getProfileManager().getR_ConditionNo(aSelectedProfileNo);
            String aGalmetiaID = theGalmetiaId;
            if (this.itsGalmetiaDrawingAttributesObj == null) {
                JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            ManagerFactory.getGlycopeptideManager().glycoPeptidefragSearch(aRCondNo, aGalmetiaID, aStructureInfoDetailObj, this.itsGalmetiaDrawingAttributesObj, ManagerFactory.getGalmetiaDrawingManager(), theSearchResultItemID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the precursor m/z of the selected glycopeptide from its mass, the adduct mass, the
     * charge state and the ion mode. A mass of exactly 0 gives 0 without calling calculateMZ.
     */
    public double getPrecursorIonMZ() {
        int aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
        GlycoPeptideSearchParameters aGlycoPeptideSrchParams = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
        double aPrecursorIon = 0.0d;
        double aGlycoPeptideMass = ManagerFactory.getGlycopeptideManager().getGlycoPeptideMass(aProfilePepID);
        double aAdductMass = aGlycoPeptideSrchParams.getAdductMass();
        if (aGlycoPeptideMass == 0.0d) {
            aPrecursorIon = 0.0d;
        } else {
            // The mode is 2 when the selected ion mode contains the POSITIVE label anywhere in it,
            // and 1 otherwise.
            int aIonMode = aGlycoPeptideSrchParams.getSelectedIonMode().indexOf(MenuBundle.getValue("POSITIVE")) != -1 ? 2 : 1;
            aPrecursorIon = Utility.calculateMZ(aGlycoPeptideMass, aAdductMass, false, "", 0.0F, aGlycoPeptideSrchParams.getChargeState(), aIonMode, 1, aGlycoPeptideSrchParams.getUserDefAdductCombinationData());
        }
        // Rounds to at most four decimals and drops trailing zeros. The US symbols keep a dot
        // separator, so Double.parseDouble can read the text back. For example, 1234.567891
        // becomes "1234.5679", and 1500.5 stays "1500.5".
        DecimalFormat aFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(aFormat.format(aPrecursorIon));
    }

    /**
     * The load, search, delete, deleteAll, export and clearResults operations do nothing in this
     * manager.
     */
    public void load() {
    }

    public void search() {
    }

    public void delete() {
    }

    public void deleteAll() {
    }

    public void export() {
    }

    public void clearResults() {
    }

    public GalmetiaDrawingAttributes getGalmetiaDrawingAttributesObj() {
        return this.itsGalmetiaDrawingAttributesObj;
    }

    /**
     * Setting non-null attributes here lets showOlnyGalmetiaStructure and
     * performGlycoPeptideFragmentsSearch proceed past their null check.
     */
    public void setGalmetiaDrawingAttributesObj(GalmetiaDrawingAttributes galmetiaDrawingAttributesObj) {
        this.itsGalmetiaDrawingAttributesObj = galmetiaDrawingAttributesObj;
    }
}

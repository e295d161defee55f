/*
 * Opens galmetia and glycopeptide structure dialogs for a chosen search result, either straight
 * away or, when run on a thread, by handing a fragment search to the GalmetiaManager. The TopFrame
 * constructor must run before any method that reads itsTopFrame, because the no-argument
 * constructor leaves it null. setStructureDetails stores the item, fragment and sequence that
 * run() reads later. The GPQC path reads the selected row of whichever GPQC table model is active.
 * It builds one array entry per glycosylation site and passes the arrays to the array overload of
 * showStructure_GPQC, which builds and shows the glycopeptide dialog.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * Runnable wrapper that either opens a galmetia structure dialog directly or, via run(), hands a
 * fragment search to the GalmetiaManager. Most state is static, so every instance shares the last
 * search item, sequence, attributes and module.
 */
public class GalmetiaDrawingManager implements Runnable {

	/**
	 * Written by setStructureDetails, showStructure and getStructure2 and read by
	 * showFragmentStructure; being static, the last writer on any instance wins.
	 */
	static int	itsSearchResultItemID;

	/**
	 * Set to null before each lookup in showFragmentStructure, so a failed lookup passes null to
	 * fragSearch rather than an earlier structure.
	 */
	private StructureInfoDetail	itsStructureInfoDetailObj;

	/**
	 * Replaced for every instance each time the TopFrame constructor runs. When it is null,
	 * showFragmentStructure, showStructure and getStructure2 show the INVALID_ATTRIBUTES_FILE
	 * error and stop.
	 */
	public static GalmetiaDrawingAttributes	itsGalmetiaDrawingAttributesObj;

	/**
	 * Holds the last dialog built by showStructure or getStructure2; getStructure2 returns this
	 * field.
	 */
	private DrawGalmetiaDlg itsDrawGalmetiaDlg;

	// to keep track of structures that are opened.
	public static Vector						itsActiveFrgDlgVctr;

	public static DrawGalmetiaDlg			ACTIVE_FRG_DLG;

	/**
	 * Set by the TopFrame constructor and refreshed only in showFragmentStructure. showStructure
	 * and getStructure2 use whatever value it already holds.
	 */
	private static GalmetiaModule			itsGalmetiaModule;

	/**
	 * Stays null under the no-argument constructor, so every method that reads it needs the
	 * TopFrame constructor.
	 */
	TopFrame										itsTopFrame;

	/**
	 * Static, so getSequence returns the sequence from the last setter call on any instance.
	 */
	private static String					itsSequence;
	
	/**
	 * Fetched per search item and passed unchanged to fragSearch; it is -1 when the lookup throws.
	 */
	private int itsIncludeDerivative;

	/* indicates whether a particular 'fragment' para is to be drawn or else the complete galmetia structure. */
	int								itsFragmentID	= -1;	

	public static DrawGlycoPeptideDlg ACTIVE_GLYCO_PEP_FRG_DLG;	
	
	// .......................................................................................
	/**
	 * Main constructor to create a new GalmetiaDrawingManager object.
	 * 
	 * @param theTopFrame
	 *          reference of the TopFrame.
	 * 
	 * @param theGalmetiaDrawingAttributesObj
	 *          a GalmetiaDrawingAttributes object which keeps track of structure specific drawing parameters.
	 * 
	 */
	public GalmetiaDrawingManager(final TopFrame theTopFrame, final GalmetiaDrawingAttributes theGalmetiaDrawingAttributesObj) {
		itsTopFrame = theTopFrame;
		// Fetching the module here lets showStructure and getStructure2 use it without refreshing
		// it.
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributesObj;		
		// Each construction swaps the shared static vector for a new empty one, so all instances
		// lose the dialogs recorded so far.
		itsActiveFrgDlgVctr = new Vector();		
		
	}

	public GalmetiaDrawingManager() {
		// Leaves itsTopFrame, the module and the attributes as they were. Only methods that avoid
		// itsTopFrame can be used on an instance made this way.
		itsActiveFrgDlgVctr = new Vector();
	}

	// .......................................................................................
	/**
	 * Associates the relevant details against the <B> theSearchResultItemID </B> in order to perform the structure search.
	 * 
	 * @param theSearchResultItemID
	 *          primary key that identifies a particular peak in the 'search results'.
	 * 
	 * @param theSequence
	 *          sequence name with which the galmetia is previously stored.
	 * 
	 */
	public void setStructureDetails(final int theSearchResultItemID, final String theSequence) {
		itsSearchResultItemID = theSearchResultItemID;
		itsSequence = theSequence;
		// -1 clears any fragment ID left by the three-argument overload, so run() asks for the
		// complete structure.
		itsFragmentID = -1;		
	}

	// .......................................................................................
	public void setStructureDetails(final int theSearchResultItemID, final int theFragID, final String theSequence) {
		itsSearchResultItemID = theSearchResultItemID;
		itsSequence = theSequence;
		// A fragment ID other than -1 makes run() search for that one fragment instead of the
		// whole structure.
		itsFragmentID = theFragID;
	}

	// .......................................................................................
	/**
	 * Interface method implemented.
	 * 
	 */
	@Override
	public void run() {
		// Runs on whatever thread starts this Runnable, and reads the static item and sequence at
		// that moment.
		showFragmentStructure();
	}

	// .......................................................................................
	/**
	 * Called from the run() method. Performs the fragment search and shows the results.
	 * 
	 */
	private void showFragmentStructure() {
		try {
			itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
			// Both values are reset before the lookups. If either call throws, the catch only
			// prints the trace and the search below still runs with null or -1.
			itsStructureInfoDetailObj = null;
			itsIncludeDerivative = -1;

			itsIncludeDerivative = itsGalmetiaModule.getIncludeDerivative(itsSearchResultItemID);
			itsStructureInfoDetailObj = itsGalmetiaModule.getGalmetiaStructureInfo(itsSearchResultItemID, itsFragmentID);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Stays -1 when the selected node is none of the five handled types, and -1 then goes to
		// getR_ConditionNo.
		int aSelectedProfileNo = -1;
		// A node must be selected in the project tree: getSelectionPath() returns null when
		// nothing is selected, and this code sits outside the try.
		final JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
		if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
			// The number comes from TopFrame.ACTIVE_FRAME, not from itsTopFrame.
			aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
		}
		else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
			// For a sequence node, the sequence number stands in as the profile number.
			aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
		}
		else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
			aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber();
		}
		else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode){
			// Analysis and quantitation nodes carry no number here, so the TopFrame's selected
			// profile number is used.
			aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();
		}
		else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode){
			aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();
		}
		// The reaction condition is looked up even when no known node type was selected.
		final int aRCondNo = itsGalmetiaModule.getR_ConditionNo(aSelectedProfileNo);
		String aGalmetiaID = itsTopFrame.getGalmetiaID();
		// The attributes are checked only after the database lookups, so a null value still costs
		// those calls before the error dialog appears.
		if (itsGalmetiaDrawingAttributesObj == null) {
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Passes this instance to the GalmetiaManager, which may use it as a callback.
		itsTopFrame.getGalmetiaManager().fragSearch(itsSearchResultItemID, itsFragmentID, aRCondNo, aGalmetiaID, itsStructureInfoDetailObj, this, itsIncludeDerivative);
	}

	/**
	 * DrawGalmetiaDlg object that displays the galmetia structure.
	 * 
	 * @see DrawGalmetiaDlg
	 * 
	 */
	public void showStructure(final int theSearchResultItemID, final String theSequence) {
		// A fragment ID of -1 means the complete galmetia structure.
		showStructure(theSearchResultItemID, -1, theSequence);
	}

	// ---------------------------------------------------------
	public void showStructure(final int theSearchResultItemID, final int theFragID, final String theSequence) {
		itsSearchResultItemID = theSearchResultItemID;
		itsSequence = theSequence;
		itsFragmentID = theFragID;
		try {

			// Uses the static module as it stands and does not refresh it from itsTopFrame as
			// showFragmentStructure does.
			itsStructureInfoDetailObj = itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID, itsFragmentID);

			if (itsGalmetiaDrawingAttributesObj == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The title shows the galmetia ID taken from the TopFrame, not the search item ID.
			itsDrawGalmetiaDlg = new DrawGalmetiaDlg("Galmetia Structure (" + itsTopFrame.getGalmetiaID() + ")", null, itsStructureInfoDetailObj, 0,
					itsGalmetiaDrawingAttributesObj, 0, itsTopFrame, itsSequence);
			// Any exception from the lookup, constructor or doEdit is only printed, and no dialog
			// appears.
			itsDrawGalmetiaDlg.doEdit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//............................................................
	public Vector getActiveFrgDlgVctr() {
		// Returns the static vector, which is the same object for every instance until the next
		// construction replaces it.
		return itsActiveFrgDlgVctr;
	}

	public String getSequence() {
		return itsSequence;
	}

	/**
	 * DrawGalmetiaDlg object that displays the galmetia structure.
	 * 
	 * @see DrawGalmetiaDlg
	 * 
	 */
	public DrawGalmetiaDlg getStructure2(final int theSearchResultItemID, final String theSequence) {
		// Unlike showStructure, this leaves itsFragmentID as it is and asks for the whole
		// structure through the one-argument lookup.
		itsSearchResultItemID = theSearchResultItemID;
		itsSequence = theSequence;
		try {
			itsStructureInfoDetailObj = itsGalmetiaModule.getGalmetiaStructureInfo(theSearchResultItemID);
			if (itsGalmetiaDrawingAttributesObj == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// The dialog is built but not shown; the caller decides when to display it.
			itsDrawGalmetiaDlg = new DrawGalmetiaDlg("Galmetia Structure (" + itsTopFrame.getGalmetiaID() + ")", null, itsStructureInfoDetailObj, 0,
					itsGalmetiaDrawingAttributesObj, 0, itsTopFrame, itsSequence);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// If the lookup or constructor throws, this returns the dialog from an earlier call, or
		// null if there was none.
		return itsDrawGalmetiaDlg;
	}
	
	/**
	 * Shows the glycopeptide structure for the row selected in the GPQC results table.
	 */
	public void showStructure_GPQC() {	
	  try{
			int aSelectedProfileNo = -1;
			// An empty tree selection makes this block throw; the outer catch prints the trace and
			// no dialog opens.
			final JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
			if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
				aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
			}
			else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
				aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
			}
			else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
				aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber();
			}
				
			// These stay -1 when neither GPQC model exists, and the peptide lookup then runs with
			// -1.
			int aProfilePeptideID = -1;
			int aProfileGalmetiaID1 = -1;
			int  aProfileGalmetiaID2 = -1;
			
			// When both models exist, the GPQC score table wins over the LCMS results table.
			if(TopFrame.ACTIVE_FRAME.getGPQCTableModel() != null){
				// The hidden column holds the ID as text. A value that does not parse throws
				// NumberFormatException, which ends the method through the catch.
				aProfilePeptideID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().
						getSelectedRow(),GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX).toString());
		
				aProfileGalmetiaID1 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().
						getSelectedRow(), GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX).toString());
									
				aProfileGalmetiaID2 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().
						getSelectedRow(), GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX).toString());	
			}else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null){
				// Fixed columns 15, 16 and 17 hold the peptide, galmetia 1 and galmetia 2 profile IDs
				// in this model.
				aProfilePeptideID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(TopFrame.ACTIVE_FRAME.
						getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 15).toString());
		
				aProfileGalmetiaID1 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(TopFrame.ACTIVE_FRAME.
						getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 16).toString());
									
				aProfileGalmetiaID2 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(TopFrame.ACTIVE_FRAME.
						getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 17).toString());	
			}
				
				// The peptide's two glycosylation sites come from this record.
				final GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
				// A site of -1 means absent, so the list holds zero, one or two sites in site 1,
				// site 2 order.
				final List aGSiteList = new ArrayList();
				if(aGPQCPeptideInfo.getGSite1() != -1){
					aGSiteList.add(Integer.valueOf(aGPQCPeptideInfo.getGSite1()));
				}
				if(aGPQCPeptideInfo.getGSite2() != -1){
					aGSiteList.add(Integer.valueOf(aGPQCPeptideInfo.getGSite2()));
				}
				// All four arrays share the site count. For example, sites 12 and -1 give arrays
				// of length 1; with no sites the loop is skipped and empty arrays are passed on.
				final int[] aGCSite = new int[aGSiteList.size()];
				String[] aGalmetiaId = new String[aGSiteList.size()];
				int[] aProfileGalmetiaID = new int[aGSiteList.size()];
				String[] aGalmetiaSeq = new String[aGSiteList.size()];
				for(int i=0; i<aGSiteList.size(); i++){
					// Index 0 always takes galmetia 1's data and index 1 takes galmetia 2's. With only
					// site 2 present (site 1 = -1), index 0 still gets galmetia 1's ID and sequence.
					if(i > 0){
						aProfileGalmetiaID[i] = aProfileGalmetiaID2;			
						if(TopFrame.ACTIVE_FRAME.getGPQCTableModel() != null){
							aGalmetiaId[i] = TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow(),
									GPQCScorePanel.GLY2_GALMETIA_ID_COL_INDEX).toString();
						}else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null){
							// Reads column 17, the same column used above for the galmetia 2 profile
							// ID, so the galmetia ID here is that profile ID as text.
							aGalmetiaId[i] = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(TopFrame.ACTIVE_FRAME.
									getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 17).toString();
						}
						
						// The sequence is looked up by the galmetia 2 profile ID parsed earlier,
						// not by the text ID read just above.
						aGalmetiaSeq[i] = itsTopFrame.getGalmetiaModule().getGalmetiaSequence(aProfileGalmetiaID2);
					}else{
						aProfileGalmetiaID[i] = aProfileGalmetiaID1;	
						if(TopFrame.ACTIVE_FRAME.getGPQCTableModel() != null){
							aGalmetiaId[i] = TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow(),
									GPQCScorePanel.GLY1_GALMETIA_ID_COL_INDEX).toString();
						}else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null){
							aGalmetiaId[i] = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(TopFrame.ACTIVE_FRAME.
									getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 16).toString();
						}
						
						// The sequence for the first entry always comes from galmetia 1's profile
						// ID.
						aGalmetiaSeq[i] = itsTopFrame.getGalmetiaModule().getGalmetiaSequence(aProfileGalmetiaID1);
					}
					// The site was boxed into the list, so it is read back through its string
					// form.
					aGCSite[i] = Integer.parseInt(aGSiteList.get(i).toString());
				}
				final String aPeptideSequence = aGPQCPeptideInfo.getSequence();
				// The call resolves to the array overload below, which builds and shows the
				// dialog.
				showStructure_GPQC(aProfileGalmetiaID, aGalmetiaSeq, aGalmetiaId, aGCSite, aPeptideSequence);
	  }catch(Exception theEx){
      // Parse, lookup and dialog failures all end here: the trace is printed and nothing is shown.
      theEx.printStackTrace();
    }
	
	}

	/**
	 * DrawGlycoPeptideDlg object that displays the glycopeptide structure.
	 * 
	 * @see DrawGlycoPeptideDlg
	 * 
	 */
	public void showStructure_GPQC(final int[] theSearchResultItemID, final String[] theSequence,final String[] theGalmetiaId, final int[] theSiteOfGlycosylationArr, final String thePeptideSeq) {
		try {
			// Has one slot per ID. A slot whose ID is -1 stays null and is passed to the dialog as
			// null.
			final StructureInfoDetail[] aStructureInfoDetailObj = new StructureInfoDetail[theSearchResultItemID.length];
			for(int i=0; i<theSearchResultItemID.length; i++){
				if(theSearchResultItemID[i] != -1){
					// Uses the TopFrame's module rather than the static field.
					aStructureInfoDetailObj[i] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(theSearchResultItemID[i]);
				}
			}
			
			// This check reads the TopFrame's attributes, while the dialog below receives the
			// static itsGalmetiaDrawingAttributesObj.
			if (itsTopFrame.getGalmetiaDrawingAttributes() == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			final DrawGlycoPeptideDlg aFragmentDlg = new DrawGlycoPeptideDlg("Glycopeptide Structure", aStructureInfoDetailObj, 0, itsGalmetiaDrawingAttributesObj, 0,
					itsTopFrame, thePeptideSeq, theSiteOfGlycosylationArr, theSequence);
			// The dialog shows itself through doEditForShowGPQCStruc instead of doEdit.
			aFragmentDlg.doEditForShowGPQCStruc();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

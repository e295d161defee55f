/*
 * Opens structure drawing dialogs for galmetia search results and for glycopeptides from GPQC
 * result rows. For the runnable path the caller first sets the item, an optional fragment id and
 * the sequence with setStructureDetails, then calls run. run looks up the derivative flag and
 * structure info, works out a profile number from the node selected in the project tree, and hands
 * everything to the galmetia manager's fragment search, passing this manager along. showStructure
 * and getStructure2 instead build a DrawGalmetiaDlg directly, and only showStructure opens it.
 * showStructure_GPQC reads profile ids from the selected score table row, builds one entry per
 * glycosylation site and passes them to its array overload, which opens a DrawGlycoPeptideDlg.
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
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * This class launches the structure sketcher
 */
public class GalmetiaDrawingManager extends AbstractManager implements Runnable {

	/**
	 * Static, so every instance shares the last item id stored by setStructureDetails,
	 * showStructure or getStructure2, and run uses whichever was set last.
	 */
	static int searchResultItemId;

	private StructureInfoDetail structureInfoDetailObj;

	private GalmetiaDrawingAttributes galmetiaDrawingAttributes;

	private DrawGalmetiaDlg drawGalmetiaDlg;

	/**
	 * Static; each constructor replaces it with a new empty Vector, so creating another manager
	 * drops the Vector held by earlier ones.
	 */
	public static Vector activeFrgDlgVctr;

	public static DrawGalmetiaDlg ACTIVE_FRG_DLG;
	
	/**
	 * Static like searchResultItemId, so getSequence returns the sequence set last by any
	 * instance.
	 */
	private static String sequence;
	
	/**
	 * Fetched per item at the start of showFragmentStructure and passed to fragSearch; it keeps -1
	 * if the lookup throws.
	 */
	private int includeDerivative;
	
	public static DrawGlycoPeptideDlg ACTIVE_GLYCO_PEP_FRG_DLG;
	
	/**
	 * -1 means no fragment. The two-argument setStructureDetails and showStructure reset it to -1,
	 * and the overloads taking a fragment id set it.
	 */
	int fragmentId = -1;
	/**
	 * Create this object
	 * 
	 * @param topFrame
	 *            Top frame of the application
	 * @param galmetiaDrawingAttributes
	 *            Attributes used for drawing
	 */
	public GalmetiaDrawingManager(TopFrame topFrame,
			GalmetiaDrawingAttributes galmetiaDrawingAttributes) {
		itsTopFrame = topFrame;

		this.galmetiaDrawingAttributes = galmetiaDrawingAttributes;
		activeFrgDlgVctr = new Vector();
	}

	/**
	 * Leaves galmetiaDrawingAttributes null, so showStructure and getStructure2 show the
	 * INVALID_ATTRIBUTES_FILE error until setGalmetiaDrawingAttributes is called.
	 */
	public GalmetiaDrawingManager() {
		activeFrgDlgVctr = new Vector();
	}
	
	/**
	 * Set the structure to be shown when this manager is run
	 * 
	 * @param searchResultItemId
	 * @param sequence
	 */
	public void setStructureDetails(int searchResultItemId, String sequence) {
		this.searchResultItemId = searchResultItemId;
		this.sequence = sequence;
		// Reset so run passes -1 instead of a fragment id left from an earlier call.
		fragmentId = -1;
	}

	public void setStructureDetails(int searchResultItemId, int fragmentId, String sequence) {
		this.searchResultItemId = searchResultItemId;
		this.sequence = sequence;
		this.fragmentId =fragmentId;
	}

	/**
	 * Run routine. Shows the fragment structure.
	 */
	public void run() {
		// Takes no arguments, so setStructureDetails must be called before run to choose the item.
		showFragmentStructure();
	}

	/**
	 * Loads the structure details and starts the fragment search
	 * 
	 */
	private void showFragmentStructure() {
		try {
			// Cleared first so a failed lookup leaves null and -1 rather than the previous item's
			// values. The exception is only printed, and the search below still goes ahead with
			// those values.
			structureInfoDetailObj = null;
			includeDerivative = -1;
			
			includeDerivative = ManagerFactory.getGalmetiaManager().getIncludeDerivative(searchResultItemId);
		structureInfoDetailObj = ManagerFactory
					.getGalmetiaManager().getGalmetiaStructureInfo(
					searchResultItemId, fragmentId);
		} catch (Exception exe) {
			exe.printStackTrace();
		}
		int selectedProfileNo = -1;
		JTree projectTree = itsTopFrame.getProjectGUIPanel()
		.getProjectTreePanel().getProjectTree();
		
		// A node must be selected here, since getSelectionPath is dereferenced directly. The type
		// of the selected node decides where the number comes from: the active frame's profile,
		// sequence or structure node, or the top frame's selected profile for LCMS analysis and
		// quantitation nodes. Any other node type keeps -1.
		if (projectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
			// The cast requires the active frame to be a SeqInternalFrame whenever a profile,
			// sequence or structure node is selected.
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getProfileTreeNode().getProfileNumber();
			
		} else if (projectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getSequenceTreeNode().getSequenceNumber();
			
		} else if (projectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getStructureTreeNode().getStructureNumber();
			
		}else if (projectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
			selectedProfileNo = itsTopFrame.getSelectedProfileNo();
			
		}
		else if (projectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
			selectedProfileNo = itsTopFrame.getSelectedProfileNo();
			
		}
		int rcondNo = ManagerFactory.getProfileManager().getR_ConditionNo(selectedProfileNo);
		String galmetiaId = itsTopFrame.getGalmetiaID();
		
		// Checked only after the lookups, so the manager calls above still run when attributes are
		// missing.
		if (galmetiaDrawingAttributes == null) {
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
					.getValue("INVALID_ATTRIBUTES_FILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// This manager passes itself in, so the galmetia manager can call back into this manager
		// during the search.
		ManagerFactory.getGalmetiaManager().fragSearch(searchResultItemId,fragmentId,
				rcondNo, galmetiaId, structureInfoDetailObj,this,includeDerivative);
	}

	/**
	 * Show the structure of a search result item
	 * 
	 * @param searchResultItemId
	 * @param sequence
	 */
	public void showStructure(int searchResultItemId, String sequence) {
		// -1 as fragment id means no fragment, as in the two-argument setStructureDetails.
		showStructure(searchResultItemId, -1 , sequence);
	}
		
		public void showStructure(int searchResultItemId, int fragId,String sequence) {
		// Also overwrites the shared static item id and sequence, so a later run uses this item.
		this.searchResultItemId = searchResultItemId;
		this.sequence = sequence;
		this.fragmentId =fragId;
		try {
			// The fragment-aware lookup. Structure info is fetched before the attribute check.
			structureInfoDetailObj = ManagerFactory
					.getGalmetiaManager().getGalmetiaStructureInfo(
					searchResultItemId, fragmentId);
			if (galmetiaDrawingAttributes == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("INVALID_ATTRIBUTES_FILE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The dialog title includes the top frame's current galmetia id, not the
			// searchResultItemId argument.
			drawGalmetiaDlg = new DrawGalmetiaDlg("Galmetia Structure ("+ itsTopFrame.getGalmetiaID() + ")", null,
					structureInfoDetailObj, 0, galmetiaDrawingAttributes, 0,
					itsTopFrame,this.sequence,ManagerFactory
							.getGalmetiaManager().isGlycoPepSearch(),ManagerFactory
									.getGalmetiaManager().getSelectedReducing(),ManagerFactory
											.getGalmetiaManager().getPeptideParameter() , ManagerFactory.getGalmetiaManager().getXMLParameter());

			// doEdit is what opens the dialog. getStructure2 builds the same dialog but leaves
			// opening it to its caller.
			drawGalmetiaDlg.doEdit();
		} catch (Exception exe) {
			exe.printStackTrace();
		}

	}

	/**
	 * @return active fragment dialog's Vector
	 */
	public Vector getActiveFrgDlgVctr() {
		return activeFrgDlgVctr;
	}

	/**
	 * @return sequence
	 */
	public String getSequence() {
		return sequence;
	}

	/**
	 * Builds the same dialog as showStructure without opening it and returns it. It uses the
	 * single-argument structure lookup and leaves fragmentId as it was. It returns null when
	 * attributes are missing, and after an exception it returns whatever dialog the field already
	 * held, or null if there was none.
	 */
	public DrawGalmetiaDlg getStructure2(int searchResultItemId,
			String sequence) {
		this.searchResultItemId = searchResultItemId;
		this.sequence = sequence;
		try {
			structureInfoDetailObj = ManagerFactory
					.getGalmetiaManager().getGalmetiaStructureInfo(searchResultItemId);
			if (galmetiaDrawingAttributes == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("INVALID_ATTRIBUTES_FILE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return null;
			}
			
			drawGalmetiaDlg = new DrawGalmetiaDlg("Galmetia Structure ("+ itsTopFrame.getGalmetiaID() + ")", null,
					structureInfoDetailObj, 0, galmetiaDrawingAttributes, 0,
					itsTopFrame,this.sequence,ManagerFactory
							.getGalmetiaManager().isGlycoPepSearch(),ManagerFactory
									.getGalmetiaManager().getSelectedReducing(),ManagerFactory
											.getGalmetiaManager().getPeptideParameter() , ManagerFactory.getGalmetiaManager().getXMLParameter());
		} catch (Exception exe) {
			exe.printStackTrace();
		}

		return drawGalmetiaDlg;

	}
	/**
	 * Show the glycopeptide structure of the selected GPQC result row
	 */
	public void showStructure_GPQC() {
				
		
		try{
		
		int selectedProfileNo = -1;
		JTree projectTree = itsTopFrame.getProjectGUIPanel()
				.getProjectTreePanel().getProjectTree();

		// Same node-type dispatch as in showFragmentStructure, limited to profile, sequence and
		// structure nodes.
		if (projectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getProfileTreeNode().getProfileNumber();

		} else if (projectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getSequenceTreeNode().getSequenceNumber();

		} else if (projectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
			selectedProfileNo = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getStructureTreeNode().getStructureNumber();

		}
		
		// These stay -1 when neither table model is present, and the peptide lookup below then
		// runs with -1.
		int profilePeptideId = -1;
		int profileGalmetiaId1 = -1;
		int profileGalmetiaId2 = -1;
		// Reads the peptide and galmetia profile ids from the selected row. The GPQC score model is
		// used when present; otherwise columns 15 to 17 of the LCMS GPQC results model are used.
		// Each cell must hold an integer, or parseInt throws and the whole method ends in the
		// catch below.
		if(TopFrame.ACTIVE_FRAME.getGPQCTableModel()!=null){
			profilePeptideId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
				getGPQCScorePanel().getTable().getSelectedRow(),GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX).toString());
		profileGalmetiaId1 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
					getGPQCScorePanel().getTable().getSelectedRow(),GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX).toString());
		profileGalmetiaId2 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
					getGPQCScorePanel().getTable().getSelectedRow(),GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX).toString());
		
		}
		else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC()!=null){
			profilePeptideId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
					getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(),15).toString());
			profileGalmetiaId1 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
					getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(),16).toString());
			profileGalmetiaId2 = Integer.parseInt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
					getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(),17).toString());
		}
		
		// The peptide's glycosylation sites decide how many galmetia entries are built. A site
		// value of -1 means the site is absent.
		GPQCPeptideInfo gpqcPeptideInfo = ManagerFactory.getGPQCManager().
				getGPQCPeptideInfoByProfilePeptideID(profilePeptideId);
		List gsiteList = new ArrayList();
		
		
		// Example: GSite1 = 12 and GSite2 = -1 give gsiteList [12], so only galmetia 1's data is
		// used. With both sites set, two entries are built. The raw list holds boxed Integers, so
		// each value is parsed back from its string form below.
		if(gpqcPeptideInfo.getGSite1()!=-1) gsiteList.add(gpqcPeptideInfo.getGSite1());
		if(gpqcPeptideInfo.getGSite2()!=-1) gsiteList.add(gpqcPeptideInfo.getGSite2());
		// Parallel arrays with one slot per site, in the order the overload takes them: profile
		// id, structure text, galmetia id, site number.
		int[] gcSitesequence = new int[gsiteList.size()];
		String[] gStrucIDArry = new String[gsiteList.size()];
		int[] profileGalmetiaId = new int[gsiteList.size()];
		String[] structureDetails = new String [gsiteList.size()];
		for(int j=0; j<gsiteList.size();j++){
			// Entry 0 always takes galmetia 1's data and any later entry takes galmetia 2's, so
			// entries follow the order of gsiteList.
			if(j>0)
				{
				profileGalmetiaId[j] = profileGalmetiaId2;
				if(TopFrame.ACTIVE_FRAME.getGPQCTableModel()!=null){
				gStrucIDArry[j]= TopFrame.ACTIVE_FRAME.getGPQCTableModel().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getGPQCScorePanel().getTable().getSelectedRow(),
						GPQCScorePanel.GLY2_GALMETIA_ID_COL_INDEX).toString();
				}
				else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC()!=null){
					gStrucIDArry[j]= TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
							getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(),17).toString();
				}
				// The structure text that the dialog receives as its sequence is fetched from the
				// galmetia manager by profile id.
				structureDetails[j] = ManagerFactory
						.getGalmetiaManager().getGalmetiaSequence(profileGalmetiaId2);
				}
			else {
				profileGalmetiaId[j] = profileGalmetiaId1;
				if(TopFrame.ACTIVE_FRAME.getGPQCTableModel()!=null){
					gStrucIDArry[j]= TopFrame.ACTIVE_FRAME.getGPQCTableModel()
					.getValueAt(
							((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
									.getGPQCScorePanel().getTable()
									.getSelectedRow(),
									GPQCScorePanel.GLY1_GALMETIA_ID_COL_INDEX).toString();
				}
				else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC()!=null){
					gStrucIDArry[j]= TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(((SeqInternalFrame) TopFrame.ACTIVE_FRAME).
							getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(),16).toString();
				}
				structureDetails[j] = ManagerFactory
						.getGalmetiaManager().getGalmetiaSequence(profileGalmetiaId1);
				}
			// The site number for this entry, so entry j pairs site j with the galmetia data
			// chosen above.
			gcSitesequence[j] = Integer.parseInt(gsiteList.get(j).toString());
			}
		
		// The peptide sequence the glycopeptide dialog draws the structures onto.
		String peptideSequence = gpqcPeptideInfo.getSequence();
		showStructure_GPQC(profileGalmetiaId,structureDetails,gStrucIDArry,
				gcSitesequence,peptideSequence) ;
			} catch (Exception ex) {
				ex.printStackTrace();
		}
	
	}
	
	/**
	 * Show a glycopeptide structure
	 * 
	 * @param searchResultItemId
	 * @param sequence
	 * @param galmetiaId
	 * @param siteOfGlycosylation
	 * @param peptideSeq
	 */
	public void showStructure_GPQC(int[] searchResultItemId, String[] sequence, String[] galmetiaId, int[] siteOfGlycosylation, 
			String peptideSeq) {
		try {
			// Slots whose id is -1 stay null, so the dialog receives null structure info for those
			// sites.
			StructureInfoDetail[] structureInfoDetailObj1 = new StructureInfoDetail[searchResultItemId.length];
			for(int i=0;i<searchResultItemId.length;i++){
				if(searchResultItemId[i]!=-1)
					structureInfoDetailObj1[i] = ManagerFactory
						.getGalmetiaManager().getGalmetiaStructureInfo(
						searchResultItemId[i]);
			}
			if (itsTopFrame.getGalmetiaDrawingAttributes() == null) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("INVALID_ATTRIBUTES_FILE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
		
			// The dialog gets this manager's attributes plus the parallel site and structure
			// arrays, which must all have the same length.
			DrawGlycoPeptideDlg fragmentDlg = new DrawGlycoPeptideDlg("Glycopeptide Structure", structureInfoDetailObj1, 0, 
					galmetiaDrawingAttributes, 0, itsTopFrame,peptideSeq,siteOfGlycosylation,sequence);
			
			
			// The dialog opens here and is not stored in any field of this manager.
			fragmentDlg.doEditForShowGPQCStruc();
		} catch (Exception exe) {
			exe.printStackTrace();
		}

	}
	
	/**
	 * @return attributes for drawing structures including those of fragments
	 */
	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
		return galmetiaDrawingAttributes;
	}

	/**
	 * @param galmetiaDrawingAttributes
	 *            set attributes for drawing structures including those of
	 *            fragments
	 */
	public void setGalmetiaDrawingAttributes(
			GalmetiaDrawingAttributes galmetiaDrawingAttributes) {
		this.galmetiaDrawingAttributes = galmetiaDrawingAttributes;
	}

	/**
	 * The manager operations below are not used by this manager.
	 */
	public void load() {
		//// nothing to do
	}

	public void clearResults() {
		//// nothing to do
	}

	public void delete() {
		//// nothing to do
	}

	public void deleteAll() {
		//// nothing to do
	}

	public void export() {
		//// nothing to do
	}

	public void search() {
		//// nothing to do
	}
}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

/**
 * Internal frame that shows LC-MS search results in a split pane, with the Galmetia and GPQA result
 * tabs on top and a matching info panel swapped in underneath.
 */
public class SeqInternalFrame extends JInternalFrame {

	/**
	 * Row index remembered across frames. Switching to the Galmetia tab resets it to -1, meaning no
	 * row is selected.
	 */
	public static int LAST_SELECTED_ROW = -1;
	private JSplitPane itsSplitPane;
	private TopFrame itsTopFrame;
	private GInfoPanel itsGInfoPanel;
	private GPQCInfoPanel itsGPQCInfoPanel;
	private static int itsEmptyProfile = 0;
	public JTabbedPane itsSearchTabbedPane;

	private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
	private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
	private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
	private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
	private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;

	/**
	 * Builds the report rows for the selected analysis node. The parent profile number picks the
	 * path: 0 means a peak list export, anything else an MS/MS export keyed by the parent node's
	 * name.
	 */
	public Vector getLCMSResultsForGenerateReport(String theSortByOption,String theThenByOption,String theOrderOption,boolean isPeptideAvailableInPeakListResults){

		// Stays -1 when no analysis node is set.
		int aLCMSSearchNodeNo = -1;

		if(itsLCMSDataAnalysisTreeNode != null){

			aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		}

		String aSelectedNodePeakListName = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParentName();

		TreeNode aSelectedNodeCID = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelLCMSDataAnalysisTreeNode().getParent();

		Vector aGalmetiaExportResultVector = null;

		itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aLCMSSearchNodeNo);

		aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);

		//export for peaklist
		if(aParentProfileNo == 0){

			aGalmetiaExportResultVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforPealListNode(aLCMSSearchNodeNo, aSelectedNodePeakListName,theSortByOption,theThenByOption,theOrderOption,isPeptideAvailableInPeakListResults);
		}
		else{
			
			// The CID argument is the tree parent's toString(), so it depends on how that node
			// prints itself.
			aGalmetiaExportResultVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMSExport(aLCMSSearchNodeNo, aSelectedNodePeakListName,aSelectedNodeCID.toString(),theSortByOption,theThenByOption,theOrderOption);
		}

		return aGalmetiaExportResultVector;
	}
	
	/**
	 * Header titles are matched to columns by position, so their order must follow the order of
	 * the row values.
	 */
	private Vector getGPQC_LCMS_MSMSSearchResultsColNameVector(String theErrorTolUnit){
		
		Vector aColNameVctr = new Vector();

		aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE")); 
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1")); 
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2")); 		
		aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
		aColNameVctr.add(MenuBundle.getValue("EXPERIMENTAL_MBYZ"));
		aColNameVctr.add(MenuBundle.getValue("THEORETICAL_MBYZ"));
		
		// A blank or whitespace-only unit gives the bare title. Otherwise the trimmed unit is
		// added in brackets, so " ppm " becomes the DELTA_MASS text followed by "(ppm)".
		if(theErrorTolUnit.trim().length() == 0){

			aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));

		}
		else{

			aColNameVctr.add(MenuBundle.getValue("DELTA_MASS")+"("+theErrorTolUnit.trim()+")");
		}
				
		aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
		aColNameVctr.add(MenuBundle.getValue("AREA"));
		
		return aColNameVctr;
	}

	/**
	 * Gives 18 headers: 12 titled ones followed by 6 with empty titles. The count and order must
	 * line up with the rows passed to setDataVector.
	 */
	private Vector getLCMSDataAnalysisSearchResultsColNameVector_GPQC() {

		Vector aColNameVctr = new Vector();

		aColNameVctr.add(MenuBundle.getValue("CID_LBL"));

		aColNameVctr.add(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
		aColNameVctr.add(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
		aColNameVctr.add(MenuBundle.getValue("M_BY_Z"));
		aColNameVctr.add(MenuBundle.getValue("DELTA_MASS"));

		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2"));
		aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
		aColNameVctr.add(MenuBundle.getValue("INTENSITY"));
		aColNameVctr.add(MenuBundle.getValue("AREA"));

		// These trailing columns are present but have no visible title.
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");
		aColNameVctr.add("");

		return aColNameVctr;
	}

	public LCMSDataAnalysisSearchResultsModel_GPQC getLCMSDataAnalysisSearchResultsModel_GPQC(){

		return itsLCMSDataAnalysisSearchResultsModel_GPQC;
	}

	public LCMSDataAnalysisSearchResultsPanel_GPQC getLCMSDataAnalysisSearchResultsPanel_GPQC(){

		return itsLCMSDataAnalysisSearchResultsPanel_GPQC;
	}


	/**
	 * Adds a header only for each flag that is set, always in this fixed order. With every flag
	 * off the vector is empty.
	 */
	private Vector getGalmetiaQuantitationScanViewColName(GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam){

		Vector aColVector = new Vector();
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isExperimentNo()){
			
			aColVector.add(MenuBundle.getValue("EXPERIMENT_NO")); 
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isReplicateNo()){
			
			aColVector.add(MenuBundle.getValue("REPLICATE_NO")); 
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isFileName()){
			
			aColVector.add(MenuBundle.getValue("FILE_NAME"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isScanNo()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isRetentionTime()){
			
			aColVector.add(MenuBundle.getValue("THERMO_RETENTION_TIME"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isPrecursorMBYZ()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isChargeState()){
			
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isAdduct()){
			
			aColVector.add(MenuBundle.getValue("HIGH_ADDUCT"));
		}
	
		if(theGalmetiaQuantitationScanViewColumnsParam.isIdentifiedGlycans()){
			
			aColVector.add(MenuBundle.getValue("IDENTIFIED_GALMETIA"));
		}
		
		if(theGalmetiaQuantitationScanViewColumnsParam.isProximityScore()){
			
			aColVector.add(MenuBundle.getValue("PROXIMITY_SCORE"));
		}

		return aColVector;
	}

	/**
	 * Runs on every tab change. Nothing happens until the split pane, the tab pane and both info
	 * panels exist.
	 */
	public class MyTabbedPaneListener implements ChangeListener {

		public void stateChanged(ChangeEvent changeEvent) {

			if(itsSplitPane != null && itsSearchTabbedPane != null && itsGInfoPanel != null && itsGPQCInfoPanel != null){

				//"Galmetia" tab selected
				if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA"))){

					// The old bottom panel is removed first so that the new info panel takes its
					// place.
					itsSplitPane.remove(itsSplitPane.getBottomComponent());				
					itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));

					// Relies on the status bar layout: child 1 is a panel whose child 0 is the
					// hit-count label.
					JPanel aStatusLeftPnl = (JPanel)itsTopFrame.getStatusBar().getComponent(1);

					JLabel aStatusBarLbl = (JLabel)aStatusLeftPnl.getComponent(0);

					aStatusBarLbl.setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount()); 

					// View, export and search-parameter actions follow whether the Galmetia table
					// has any rows.
					if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() > 0){

						itsTopFrame.enableViewActions();

						itsTopFrame.enableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(true);
					}		
					else if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0){

						itsTopFrame.disableViewActions();

						itsTopFrame.disableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
					}

					LAST_SELECTED_ROW = -1;
				}

				else if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA"))){
					
					itsSplitPane.remove(itsSplitPane.getBottomComponent());				
					itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());

					JPanel aStatusLeftPnl = (JPanel)itsTopFrame.getStatusBar().getComponent(1);

					JLabel aStatusBarLbl = (JLabel)aStatusLeftPnl.getComponent(0);

					aStatusBarLbl.setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount()); 

					if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0){

						// This static flag is set to 1 here and never reset in this class.
						itsEmptyProfile = 1;
						itsTopFrame.enableGPQCViewActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(true);
					}
					else{

						// An empty GPQC table also turns off the shared export actions.
						itsTopFrame.disableGPQCViewActions();

						itsTopFrame.disableExportActions();

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
					}

					// Single selection, with the first row preselected when the table has rows, so
					// the info panel always has one row to show.
					itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0){

						itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
					}
				}	

				// The divider sits 300 pixels above the bottom of the project panel, for example
				// height 900 gives 600. This also runs when the selected tab matches neither
				// title.
				int aDividerLocation = itsTopFrame.getProjectGUIPanel().getHeight()-300;

				itsSplitPane.setDividerLocation(aDividerLocation);
			}
		}
	}

	/**
	 * Loads the GPQC results for the current profile into the table model and then updates the
	 * progress dialog.
	 */
	private class LoadLCMSDataAnalysisSearchResults_GPQCThread implements Runnable {

		private SGProgressBarDlg itsSGProgressBarDlg;
		private boolean itsIsModelToUpdate;

		private LoadLCMSDataAnalysisSearchResults_GPQCThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsModelToUpdate){

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsIsModelToUpdate = theIsModelToUpdate;
		}

		public void run(){

			if(itsLCMSDataAnalysisTreeNode != null){

				// Results are looked up by profile number, not by node number.
				int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

				//stored GPQC results of the profile
				Vector aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(aProfileNo);

				// Nothing is stored yet, so the results are built from the analysis data.
				if(aDataVector.size() == 0){
					
					aDataVector = itsTopFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults_GPQC(aProfileNo);
					
					// Only non-empty results are stored, so an empty result is rebuilt on the next
					// load.
					if(aDataVector.size() > 0){
					
						//store the freshly prepared results
						itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().addLCMSPeakListSearchResults_GPQC(aProfileNo, aDataVector);
					}
				}

				if(itsLCMSDataAnalysisSearchResultsModel_GPQC != null){

					// The headers are reset before the data so the column count matches the new
					// rows.
					itsLCMSDataAnalysisSearchResultsModel_GPQC.setColumnIdentifiers(getLCMSDataAnalysisSearchResultsColNameVector_GPQC());
					itsLCMSDataAnalysisSearchResultsModel_GPQC.setDataVector(aDataVector);

					itsLCMSDataAnalysisSearchResultsPanel_GPQC.setModel(itsLCMSDataAnalysisSearchResultsModel_GPQC);

					itsLCMSDataAnalysisSearchResultsModel_GPQC.fireTableDataChanged();
				}

				//set selected row as 0th row 
				if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0){

					itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
				}
			}

			// After a cancel the dialog is left as it is. Otherwise it shows completion, and it
			// closes on its own only when its checkbox is selected.
			if(itsSGProgressBarDlg.getOption() !=JOptionPane.CANCEL_OPTION){

				itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));

				itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

				if(itsSGProgressBarDlg.getIsCheckBoxSelected()){

					itsSGProgressBarDlg.dispose();

					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}
			}
		}
	}
	
	/**
	 * Like the scan view: one header per enabled flag, in a fixed order. It can be empty.
	 */
	private Vector getGalmetiaQuantitationGalmetiaViewColName(GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam){

		Vector aColVector = new Vector();
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGalmetiaID()){
			
			aColVector.add(MenuBundle.getValue("GALMETIA_ID"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRT()){
			
			aColVector.add(MenuBundle.getValue("AVG_RT"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMByZ()){
			
			aColVector.add(MenuBundle.getValue("M_BY_Z"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAdduct()){
			
			aColVector.add(MenuBundle.getValue("ADDUCT_LBL"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isChargeState()){
			
			aColVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isComposition()){
			
			aColVector.add(MenuBundle.getValue("COMPOSITION"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isMass()){
			
			aColVector.add(MenuBundle.getValue("GLY_MASS"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isGSC()){
			
			aColVector.add(MenuBundle.getValue("GLY_SCORE_COUNT"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgRank()){
			
			aColVector.add(MenuBundle.getValue("AVG_RANK"));
		}
		
		if(theGalmetiaQuantitationGalmetiaViewColumnsParam.isAvgScore()){
			
			aColVector.add(MenuBundle.getValue("AVG_SCORE"));
		}
											
		return aColVector;
	}
}

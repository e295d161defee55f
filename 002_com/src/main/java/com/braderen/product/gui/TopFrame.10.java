package com.braderen.product.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.AgilentCEFDropDownButton;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.UtilityToolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

public class TopFrame extends JFrame {

	public ProjectGUIPanel  itsProjectGUI = null;
	protected ProfileManager itsSearchProfileManager = null;
	protected Action itsOpenABIFileAction;
	
	protected Action itsOpenMZXMLFileAction;
	
	protected Action itsOpenBrukerFileAction;
	protected Action itsOpenMZDataFileAction;
	protected Action itsOpenTxtXlsFileAction;
	protected Action itsOpenAllFileAction;
	protected Action itsViewGraphAction;
	protected Action itsOpenAgilentCEFFileAction;
	protected Action itsOpenAgilentCEFFileBatchModeAction;
	protected Action itsOpenWatersFileAction;
	protected Action itsOpenThermoRAWFileAction;
	protected Action itsExportMSAnnotationAction;
	protected Action itsAddHTPGPQAReportTemplateAction;
	protected Action itsSearchParameterAction;
	protected Action itsSearchGlycopeptideAction;
	protected Action itsHighThroughputGalmetiaAction;
	protected Action itsGlycoPeptideSearchAction;
	protected Action itsSequenceSearchAction;
	protected Action itsGenerateReportGalmetiaPeptideSearchAction;
	protected Action itsGenerateReportGPQASearchAction;
	protected Action itsNewGalmetiaStructureAction;
	protected Action itsDeleteFileAction;
	protected Action itsRenameAction;
	protected PApplication itsApp;
	protected Action itsAddSeqAction;
	/**
	 * Starts true and is only ever set to true in the shown code.
	 */
	private static boolean isShowWiffFileFilter = true;
	/**
	 * Profile type passed to getAllGlycoPeptideVctrSize when counting glycopeptide profiles.
	 */
	public static int GlycoPeptideProfileType = 5;
	protected Action itsDeletePeptideAction;
	private Action itsViewMSnHierarchyPanelAction;
	private boolean isAnalystAppInstalled = false;
	GalmetiaModule itsGalmetiaModule;
	GPQCModule itsGPQCModule;
	private Action itsRemoveHTPGPQAReportTemplateAction;
	private AgilentCEFDropDownButton itsOpenAgilentCEFDropDownButton ;
	private Action itsHTPAgilentCEFFileSearchAction;
	 
	 
	
	 /**
	  * Sets the annotation actions (export, graph, MSn hierarchy) from the type of the selected
	  * tree node. Only profile nodes enable the MSn hierarchy view. A null selection falls through
	  * to the final branch and disables all three.
	  */
	 public void updateAnnoActions() {
		        
				// This test comes before the more specific node types. Any selection that is a
				// DefaultMutableTreeNode stops here with the annotation actions disabled.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
					itsExportMSAnnotationAction.setEnabled(false);
					itsViewGraphAction.setEnabled(false);
					itsViewMSnHierarchyPanelAction.setEnabled(false);
				} else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
					itsExportMSAnnotationAction.setEnabled(true);
					itsViewGraphAction.setEnabled(true);
					if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
						itsViewMSnHierarchyPanelAction.setEnabled(true);
					else
						itsViewMSnHierarchyPanelAction.setEnabled(false);
				} else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
					// A parent profile number of 0 means the analysis node has no parent profile,
					// so there is nothing to export or graph.
					if(((LCMSDataAnalysisTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getParentProfileNo() != 0) {
						itsExportMSAnnotationAction.setEnabled(true);
						itsViewGraphAction.setEnabled(true);
					} else {
						itsExportMSAnnotationAction.setEnabled(false);
						itsViewGraphAction.setEnabled(false);
					}
				} else {
					itsExportMSAnnotationAction.setEnabled(false);
					itsViewGraphAction.setEnabled(false);
					itsViewMSnHierarchyPanelAction.setEnabled(false);
				}
		 
	 }
	 /**
	  * Sets the search actions and the delete action's label from the type of the selected node.
	  * If no branch matches, including a null selection, every action keeps its current state. The
	  * order of the type checks decides which branch wins for a node that matches more than one
	  * type.
	  */
	 public void updateSearchActions() {
		 
		if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			
			getSpecifyMZChargeStAction().setEnabled(true);
			// The delete action is shared by all node kinds, so its name and tooltip are
			// relabelled on every selection change.
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			
			if (!itsApp.isActivated()) {
				
				ProfileTreeNode aNode = (ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
				// The type number comes from the profile's stored parameters: 0 galmetia, 1
				// glycopeptide, 3 high-throughput galmetia, 4 GPQC. Any other value, 2 included,
				// matches no branch and leaves every search action as it was.
				int aType = itsGalmetiaModule.getParamType(aNode
						.getProfileNumber());// 0: galmetia, 1: glycopeptide,
				// 3: high-throughput galmetia, 4: GPQC 
				
				if(aType == 0){
					
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				
				}else if(aType == 1){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(true);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				}else if(aType == 3){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(true);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				}else if(aType == 4){
					// For type 4 the actions change only when GPQC search results already exist
					// for this profile. Otherwise the previous enabled states stay, even if they
					// came from another node.
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aNode.getProfileNumber())){
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
				}	
				

			} else {
				// When the application is activated, every search kind is offered for a profile,
				// whatever its type.
				itsSearchParameterAction.setEnabled(true);
				itsSearchGlycopeptideAction.setEnabled(true);
				itsHighThroughputGalmetiaAction.setEnabled(true);
				setEnableGPQC_HTPSearchAction(true);
				itsHTPAgilentCEFFileSearchAction.setEnabled(true);
			}
			
			// These actions belong to sequence, structure and glycopeptide nodes, so a profile
			// selection always disables them, whatever the activation state.
			itsSequenceSearchAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
	             
        
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {    
			
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ"));
			itsSequenceSearchAction.setEnabled(true);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){  
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
			itsSequenceSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(true);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
			getSpecifyMZChargeStAction().setEnabled(true);
			itsDeleteFileAction.putValue(Action.NAME, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MenuBundle.getValue("DELETE_SNP_MENUITEM"));
			
			if (!itsApp.isActivated()) {

				LCMSDataAnalysisTreeNode aNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
				int aType = itsGalmetiaModule.getParamType(aNode
						.getProfileNumber());// 0: galmetia, 1: glycopeptide,
				// 3: high-throughput galmetia, 4: GPQC
				
				if(aType == 0){
					
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				
					
				}else if(aType == 1){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(true);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				}else if(aType == 3){
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(true);
					setEnableGPQC_HTPSearchAction(false);
					itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				}else if(aType == 4){
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aNode.getProfileNumber())){
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
						
				}
				

			} else {
				// When activated, an LC-MS analysis node always gets the high-throughput, GPQC and
				// CEF searches. The two searches below depend on the MS level.
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(true);
				setEnableGPQC_HTPSearchAction(true);
				itsHTPAgilentCEFFileSearchAction.setEnabled(true);
				
				// This reads the same selection as aNode above, taken through
				// getProjectGUIPanel(). getDefaultParamObj() must not return null here, or this
				// line throws.
				LCMSDataAnalysisTreeNode selectedNode = (LCMSDataAnalysisTreeNode) getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				int msLevel = selectedNode.getDefaultParamObj().getMSLevel();
				// The galmetia and glycopeptide searches need MSn data, so an MS level of 1 (or
				// lower) turns them off again.
				if(msLevel > 1) {
					itsSearchParameterAction.setEnabled(true);
					itsSearchGlycopeptideAction.setEnabled(true);
				} else {
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
				}
			}
			
			itsSequenceSearchAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(false);
			
		}else if((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
			itsDeleteFileAction.putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"));
			itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_GLYCOPEPTIDE"));
			itsSequenceSearchAction.setEnabled(false);
			itsSearchParameterAction.setEnabled(false);
			itsSearchGlycopeptideAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(true);
			// Only this branch touches the add-sequence action. Other selections leave it as it
			// was.
			itsAddSeqAction.setEnabled(false);
			itsNewGalmetiaStructureAction.setEnabled(false);
			itsDeletePeptideAction.setEnabled(true);
			itsHighThroughputGalmetiaAction.setEnabled(false);
			setEnableGPQC_HTPSearchAction(false);
			getSpecifyMZChargeStAction().setEnabled(false);
			itsHTPAgilentCEFFileSearchAction.setEnabled(false);
		}
	}

	 /**
	  * Sets isAnalystAppInstalled by querying the Windows registry through the reg command. The
	  * key can be overridden in the config map; an empty or blank entry falls back to the built-in
	  * key.
	  */
	 private void CheckInstallationOfAnalyst() {
			
			try {
				 
				String aQuery = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("ANALYST_REG_KEY_32BIT");
				if (aQuery == null || aQuery.trim().length() ==0) {
					aQuery = "HKLM\\SOFTWARE\\PE Sciex\\Analyst"; // query for 32-bit machine 
				}
			     
				// A 64-bit VM reads the 64-bit key instead. The 32-bit value chosen above is then
				// discarded, and the 64-bit default is used when no override is configured.
				if (UtilityToolkit.is64BitVM()) {	
					aQuery = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("ANALYST_REG_KEY_64BIT");
					if (aQuery == null || aQuery.trim().length() ==0) {
						aQuery = "HKLM\\SOFTWARE\\Wow6432Node\\PE Sciex\\Analyst";  // query for 64-bit machine
					}
					
				}
				
				 
				Debug.println(aQuery);
				// The key is wrapped in quotes because it contains spaces. Only standard output is
				// read; the process's error stream and exit code are ignored.
				Process process = Runtime.getRuntime().exec("reg query \"" + aQuery + "\"");
				BufferedReader aOut = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			
				String aStr = "";
				
				// Reading stops at the first match or at the end of the output. An IOException
				// from exec or readLine is only printed, and the flags stay unchanged.
				while ((aStr = aOut.readLine()) != null){
					Debug.println(aStr);
			
					// Any output line containing "Install" counts as proof of installation. If no
					// line matches, both flags keep their earlier values.
					if (aStr.indexOf("Install") != -1){
						isShowWiffFileFilter = true;
						isAnalystAppInstalled = true;
						break;
					}
			
				}

				aOut.close();
				
			} catch (IOException e) {
			
				e.printStackTrace();
			} 

		}
	 
	 /**
	  * Turns every file-open action on or off together, including the CEF drop-down button, so all
	  * the import entry points stay in step.
	  */
	 private void setEnableOpenFileAction(boolean theFlag) {
		 
		 itsOpenABIFileAction.setEnabled(theFlag);
		 itsOpenBrukerFileAction.setEnabled(theFlag);
		 itsOpenWatersFileAction.setEnabled(theFlag);
		 itsOpenThermoRAWFileAction.setEnabled(theFlag);
		 itsOpenTxtXlsFileAction.setEnabled(theFlag);
		 itsOpenAllFileAction.setEnabled(theFlag);
		 itsOpenMZDataFileAction.setEnabled(theFlag);
		 itsOpenMZXMLFileAction.setEnabled(theFlag); 
		 itsOpenAgilentCEFFileAction.setEnabled(theFlag);
		 itsOpenAgilentCEFFileBatchModeAction.setEnabled(theFlag);
		 itsOpenAgilentCEFDropDownButton.setEnabled(theFlag);
	 }
	 
	 /**
	  * Refreshes the actions after a file is opened. It reloads the profile list first, so the
	  * counts checked below include the new file. A non-activated application only gets the demo
	  * message.
	  */
	 private void callActionOnOpenFile() {
			if (itsApp.isActivated()) {

				// Load type 2 is set before load() so this reload uses that mode. Changing the
				// order would load with the previous type.
				itsSearchProfileManager.setLoadType(2);
				itsSearchProfileManager.load();

				// Node-specific actions are updated only when at least one profile or one
				// glycopeptide profile of type GlycoPeptideProfileType (5) exists. With none,
				// those actions keep their earlier states.
				if (itsSearchProfileManager.getAllProfilesVctrSize() >= 1 || itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) >= 1 ) {

					if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof ProfileTreeNode ) {

						// Both branches below set the same states, so a missing default parameter
						// object does not change the outcome.
						if (((ProfileTreeNode) itsProjectGUI
								.getProjectTreePanel().getSelectedNode())
								.getDefaultParamObj() != null) {

							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
							getSpecifyMZChargeStAction().setEnabled(true);
							itsSearchParameterAction.setEnabled(true);
							itsSearchGlycopeptideAction.setEnabled(true);
							itsHighThroughputGalmetiaAction.setEnabled(true);
							setEnableGPQC_HTPSearchAction(true);
							itsSequenceSearchAction.setEnabled(false);
							itsGlycoPeptideSearchAction.setEnabled(false);
							itsHTPAgilentCEFFileSearchAction.setEnabled(true);

						} else {

							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
							getSpecifyMZChargeStAction().setEnabled(true);
							itsSearchParameterAction.setEnabled(true);
							itsSearchGlycopeptideAction.setEnabled(true);
							itsHighThroughputGalmetiaAction.setEnabled(true);
							setEnableGPQC_HTPSearchAction(true);
							itsSequenceSearchAction.setEnabled(false);
							itsGlycoPeptideSearchAction.setEnabled(false);
							itsHTPAgilentCEFFileSearchAction.setEnabled(true);
						}
					} else if ((Object) itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof GlycopeptideTreeNode ) {
						itsDeleteFileAction.setEnabled(true);
						itsRenameAction.setEnabled(true);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsSequenceSearchAction.setEnabled(false);
						itsGlycoPeptideSearchAction.setEnabled(true);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					} else if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode().toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) || itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

						setEnableDisableLCMSPeakDataAnalysisActions();
						
					} else if (itsProjectGUI.getProjectTreePanel()
							.getSelectedNode() instanceof GalmetiaQuantitationTreeNode  ) {

						// Quantitation nodes can be deleted or renamed only on EE or TMT servers.
						// Otherwise nothing is changed.
						if (ServerInfo.isEE || ServerInfo.isTMT) {
							itsDeleteFileAction.setEnabled(true);
							itsRenameAction.setEnabled(true);
						}
					
					} else {

						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsSequenceSearchAction.setEnabled(false);
						itsGlycoPeptideSearchAction.setEnabled(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
				} 

				// Report and template actions depend only on ordinary profiles. Glycopeptide
				// profiles alone leave them disabled.
				if (itsSearchProfileManager.getAllProfilesVctrSize() >= 1 ) {
					itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(true);
					itsGenerateReportGPQASearchAction.setEnabled(true);
					itsAddHTPGPQAReportTemplateAction.setEnabled(true);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
				} else {
					itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
					itsGenerateReportGPQASearchAction.setEnabled(false);
					itsAddHTPGPQAReportTemplateAction.setEnabled(false);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
				}
			} else {
				displayDemoMessage();
			}
		}
}

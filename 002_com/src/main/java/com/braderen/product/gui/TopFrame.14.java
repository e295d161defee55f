package com.braderen.product.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.GalmetiaQuantitationManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import com.braderen.utility.UtilityMT;
import java.io.File;
import java.util.List;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main application frame; holds the menu and toolbar Actions that other parts of the GUI enable,
 * disable or replace through the methods below.
 */
public class TopFrame 
extends JFrame {

    protected Action itsDeleteFileAction;
    public static SeqInternalFrame	ACTIVE_FRAME;
    protected Action itsShowGPQCStructureAction;
    protected Action itsShowGPQCFragmentsAction;
    protected Action itsLCMSPeakDetectionPickingAddTemplateAction;
    protected Action itsLCMSPeakAlignmentAddTemplateAction;
    protected Action itsLCMSPeakDetectionPickingRemoveEditTemplateAction;
    protected Action itsLCMSPeakAlignmentRemoveEditTemplateAction;
    protected Action itsGenerateReportAction_LCMSPeakList;
    private SpecifyCompassExportPathDlg itsSpecifyCompassExportPathDlg;
    private Action itsReporterIonQuantitationAction;
    private Action itsGalmetiaQuantitationGenerateReportAction;
    private Action itsReporterMethodRemoveTemplateAction;
    
    private Action itsCreateFilterPeakListAction;
    private GalmetiaQuantitationManager itsGalmetiaQuantitationManager;
    
    /***************************************************************************
     * Get Selected Profile No
     */
    public int getSelectedProfileNo() {
		// -1 is returned when the selected tree node is none of the recognised types, or when no
		// branch below assigns a number.
		int aProfileNo = -1;
		if(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			aProfileNo=((ProfileTreeNode)(getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getProfileNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof SequenceTreeNode) {
			aProfileNo = ((SequenceTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getSequenceNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof StructureTreeNode) {
			aProfileNo = ((StructureTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getStructureNumber();
		}else if(((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof GlycopeptideTreeNode) {
    		aProfileNo = ((GlycopeptideTreeNode)((Object)getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getGlycopeptideNumber();
    	}else if(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            aProfileNo = ((LCMSDataAnalysisTreeNode)getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getLCMSDataAnalysisNodeNumber();
            // If user has selected LCMS Peak List node.
            int aParentProfileNo = ((MSProfileModule)getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
            // A parent number of 0 is taken as a top-level LC-MS node, so the number may be
            // replaced by the one held in the selected result row of the active search tab.
            if(aParentProfileNo == 0) {
                // The tab is matched by its displayed title, so the MenuBundle value must equal
                // the title used when the tab was built. With rows present but none selected,
                // getSelectedRow() returns -1 and getValueAt will fail.
                if(ACTIVE_FRAME.itsSearchTabbedPane != null && 
                    ACTIVE_FRAME.itsSearchTabbedPane.getTitleAt(ACTIVE_FRAME.itsSearchTabbedPane.getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GALMETIA")) &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel() != null &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getRowCount() > 0) {
                    // External LC-MS Galmetia Search Profile
                    aProfileNo = (Integer)ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                }
                // This is a separate if, not an else: when both titles matched, the GPQC value
                // (column 12) would overwrite the galmetia value (column 11).
                if(ACTIVE_FRAME.itsSearchTabbedPane != null && 
                    ACTIVE_FRAME.itsSearchTabbedPane.getTitleAt(ACTIVE_FRAME.itsSearchTabbedPane.getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GPQA")) &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC() != null &&
                    ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getRowCount() > 0) {
                    // GPQC
                    aProfileNo = (Integer)ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel_GPQC().getValueAt(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow(), 12);
                }
            }
    	}
    	
    	// Runs after the chain above, so for a quantitation node in EE or TMT mode the value from
    	// the selected view row replaces any earlier result.
    	if((ServerInfo.isEE || ServerInfo.isTMT) && getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
    		if(ACTIVE_FRAME.getTabbedPane() != null &&
    		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("GALMETIA_VIEW"))) {
				// The number is read from the last model column. The column must be found through
				// the table's model, since a column index in the view can shift when columns are
				// hidden or moved.
				if(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getModel().getColumnCount()-1);
				}
			}else if(ACTIVE_FRAME.getTabbedPane() != null &&
    		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("SCAN_VIEW"))) {
    			if(ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getModel().getColumnCount()-1);
				}
			}else if(ACTIVE_FRAME.getTabbedPane() != null &&
        		ACTIVE_FRAME.getTabbedPane().getTitleAt(ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(com.braderen.product.data.MenuBundle.getValue("ANNOTATED_PEAKLIST")))  {
        		// The annotated peak list tab reads the scan-view model and panel, the same as the
        		// scan view tab.
        		if(ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel() != null &&
						ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getRowCount() > 0) {
					aProfileNo = (Integer)ACTIVE_FRAME.getGalmetiaQuantitationScanViewModel().getValueAt(ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getSelectedRow(),ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getTable().getModel().getColumnCount()-1);
				}
        	}
    		
    	}

        return aProfileNo;
	}
    
    
    /**
     * Both Add actions are always enabled. Each Remove/Edit action is enabled only when its
     * template folder under user.dir holds at least one file, and is never disabled here.
     */
    public void enableLCMSDataAnalysisTemplateActions() {
        itsLCMSPeakDetectionPickingAddTemplateAction.setEnabled(true);
        itsLCMSPeakAlignmentAddTemplateAction.setEnabled(true);
        
        // Example: with user.dir set to /opt/app on a Unix system, the path is /opt/app/ followed
        // by the TEMPLATES_FOLDER value from FileBundle.
        String aTemplateFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("TEMPLATES_FOLDER");
        String aLCMSDataFolderPath = aTemplateFolderPath + System.getProperty("file.separator") + FileBundle.getValue("LCMS_SEARCH_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("PEAK_DETECTION_PICKING");
        File aLCMSDataFile = new File(aLCMSDataFolderPath);
        List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
        // A null list from getFileNamesList, for example when the folder is missing, would throw
        // here.
        if(aTemplateNamesList.size() > 0) {
            itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(true);
        }
        
        aLCMSDataFolderPath = aTemplateFolderPath + System.getProperty("file.separator") + FileBundle.getValue("LCMS_SEARCH_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("PEAK_ALIGNMENT");
        
        aLCMSDataFile = new File(aLCMSDataFolderPath);
        aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
        if(aTemplateNamesList.size() > 0) {
            itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(true);
        }
    }
    
    /**
     * Turns off all four template actions, including the Remove/Edit ones that the enable method
     * sets only on some conditions.
     */
    public void disableLCMSDataAnalysisTemplateActions() {
        itsLCMSPeakDetectionPickingAddTemplateAction.setEnabled(false);
        itsLCMSPeakAlignmentAddTemplateAction.setEnabled(false);
        itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(false);
        itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(false);
    }
    
    public void enableGPQCViewActions() {
        itsShowGPQCStructureAction.setEnabled(true);
        itsShowGPQCFragmentsAction.setEnabled(true);
        itsGenerateReportAction_LCMSPeakList.setEnabled(true);
    }
    
    public void disableGPQCViewActions() {
        itsShowGPQCStructureAction.setEnabled(false);
        itsShowGPQCFragmentsAction.setEnabled(false);
        itsGenerateReportAction_LCMSPeakList.setEnabled(false);
    }

    public Action getReporterIonQuantitationAction() {
        return itsReporterIonQuantitationAction;
    }
    
    public void setReporterIonQuantitationAction(Action theReporterIonQuantitationAction) {
        itsReporterIonQuantitationAction = theReporterIonQuantitationAction;
    }
    
    /**
     * Renames the shared delete action to the DELETE_SNP_MENUITEM label. The disable method does
     * not put the old label back.
     */
    public void enableQuantitationActions() {
        itsDeleteFileAction.putValue(Action.NAME, com.braderen.product.data.MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsDeleteFileAction.putValue(Action.SHORT_DESCRIPTION, com.braderen.product.data.MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsReporterIonQuantitationAction.setEnabled(true);
        itsReporterMethodRemoveTemplateAction.setEnabled(true);
    }
    
    public void disableQuantitationActions() {
        itsReporterIonQuantitationAction.setEnabled(false);
        itsReporterMethodRemoveTemplateAction.setEnabled(false);
    }
    
    public GalmetiaQuantitationManager getGalmetiaQuantitationManager() {
        return itsGalmetiaQuantitationManager;
    }
    
    /**
     * A new dialog is made on every call, and the field then points to the latest one. The value
     * returned is whatever showDlg gives back.
     */
    public int launchCompassExportPathReaderDlg() {
        itsSpecifyCompassExportPathDlg = new SpecifyCompassExportPathDlg(this);
        return itsSpecifyCompassExportPathDlg.showDlg();
    }
    
    public Action getGalmetiaQuantitationGenerateReportAction() {
        return itsGalmetiaQuantitationGenerateReportAction;
    }
    
    public void setGalmetiaQuantitationGenerateReportAction(Action theGalmetiaQuantitationGenerateReportAction) {
        itsGalmetiaQuantitationGenerateReportAction = theGalmetiaQuantitationGenerateReportAction;
    }
    
    public Action getReporterMethodRemoveTemplateAction() {
        return itsReporterMethodRemoveTemplateAction;
    }
    
    public void setReporterMethodRemoveTemplateAction(Action aReporterMethodRemoveTemplateAction) {
        itsReporterMethodRemoveTemplateAction = aReporterMethodRemoveTemplateAction;
    }
    
    /**
     * Private setter, so this action can only be replaced from inside this class.
     */
    private void setCreateFilterPeakListAction(Action theCreateFilterPeakListAction) {
        itsCreateFilterPeakListAction = theCreateFilterPeakListAction;
    }
    
    public Action getCreateFilterPeakListAction() {
        return itsCreateFilterPeakListAction;
    }
    
    /**
     * theMsgType 0 means application exit and 1 means server stop; any other value shows the
     * status text unchanged. Returns true when nothing is running or the user answers Yes.
     */
    public boolean isAllowedToTerminate(int theMsgType) {
        String aStatus = UtilityMT.checkAllHTPProcessStatus();
        // A status is taken as a warning only when it contains the word "still"; null or any other
        // text lets termination go ahead without asking.
        if(aStatus != null && aStatus.indexOf("still") != -1) {
            // The word "terminate" in the status message is replaced so that the prompt names the
            // action the user actually chose.
            if(theMsgType == 0) { // Application Exit
                aStatus = aStatus.replace("terminate", "exit");
            }else if(theMsgType == 1) { // Server Stop
                aStatus = aStatus.replace("terminate", "stop the server");
            }
            
            int aOption = JOptionPane.showConfirmDialog(getTopFrame(), aStatus, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
            // Closing the dialog or answering No both count as a refusal.
            if(aOption != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        return true;
    }
}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Internal frame that shows results for whichever tree node is set. updateModel picks the first
 * non-null node field in this order: profile, sequence, structure, glycopeptide, LCMS data
 * analysis.
 */
public class SeqInternalFrame extends JInternalFrame {
	private TopFrame itsTopFrame;
	private GScorePanel itsGScorePanel;
	private GPQCScorePanel itsGPQCScorePanel;
	private GInfoPanel itsGInfoPanel;
	private GPQCInfoPanel itsGPQCInfoPanel;
	private GalmetiaScoreModel itsGSModel = null;
	private GalmetiaScoreModel itsSeqModel = null;
	private GalmetiaScoreModel itsStructureModel = null;
	private GPQCScoreModel itsGPQCScoreModel = null;
	private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
	private SelectedGPQCInfo itsSelectedGPQCInfo;
	private ProfileTreeNode itsProfileTreeNode = null;
	private SequenceTreeNode itsSequenceTreeNode = null;
	private StructureTreeNode itsStructureTreeNode = null;
	private GalmetiaDrawingManager itsDrawingManager;
	/**
	 * Static, so it is shared by every frame. It is 1 when the last refreshed table had rows and 0
	 * when it was empty, and each rebuilt info panel receives it.
	 */
	private static int itsEmptyProfile = 0;
	private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
	private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
	private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
	private GlycoPeptideInfoPanel itsGlycoPeptideInfoPanel = null;
	private SelectedGlycoPeptideInfo itsSelectedGlycoPeptideInfo;
	/**
	 * Static. A value of -1 means no row is remembered, so row 0 is selected. Any other value is
	 * reselected as is, so it must be below the table's row count, or
	 * JTable.setRowSelectionInterval throws IllegalArgumentException.
	 */
	private static int itsGlycoPeptideSelRow = -1;
	public JTabbedPane itsSearchTabbedPane;
	JTabbedPane itsTabbedPane = new JTabbedPane();
	
	private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
	private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
	private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
	private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
	private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;
	
	// Reloads the score/results model for the selected tree node and refreshes panels, status bar and actions.
	public void updateModel(){
    	int aProfileNumber,aSeqNumber,aGlycoPeptideNumber;
    	Vector aDataVector,aSeqVector;
    	Vector aStruVector;
    	String aLblString;
    	// The search results panel is refreshed before any branch runs, whichever node kind is
    	// set.
    	updateSearchResultsPanel();
    	// Only one branch runs per call, so a profile node hides any sequence, structure,
    	// glycopeptide or LCMS node that is also set.
    	if(itsProfileTreeNode != null){
        	aProfileNumber = itsProfileTreeNode.getProfileNumber();
        	// Within a profile, a galmetia score model wins over a GPQC score model. The GPQC table
        	// refreshes only while itsGSModel is null.
        	if(itsGSModel != null){
        		aDataVector = itsGSModel.getDataVector();
        		// The model's current vector is emptied before the new one from the manager is
        		// installed.
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNumber,0);
                itsGSModel.setDataVector(aDataVector);
                itsGScorePanel.setModel(itsGSModel);
                itsGSModel.fireTableDataChanged();
            	// The hit count shows only while the search result tab is selected. Otherwise the
            	// label is cleared, so a count from an earlier node is never left on screen.
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	// The model's selection index goes back to 0 before any table row is selected
            	// below.
            	itsGSModel.setSelIndex(0);
            	// setRowSelectionInterval(0, 0) throws on an empty table, so row 0 is selected
            	// only when at least one row exists. An empty result instead rebuilds the info
            	// panel with flag 0 and disables the view actions.
            	if(itsGScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsTopFrame.enableGPQCViewActions();
                	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
                	// Galmetia view actions are enabled only when results exist and the search
                	// result tab is the selected one. GPQC view actions were already enabled
                	// above, whichever tab is showing.
                	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGScorePanel.updatePanel();
        	}
        	/*Code for GPQC Results*/
        	else if(itsGPQCScoreModel != null){
        		aDataVector = itsGPQCScoreModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getGPQCManager().getGPQCScoreDataVector(aProfileNumber,0);
                itsGPQCScoreModel.setDataVector(aDataVector);
                itsGPQCScorePanel.setModel(itsGPQCScoreModel);
                //Dont remove column for GPQC score panel
                itsGPQCScoreModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGPQCScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGPQCScoreModel.setSelIndex(0);
            	if(itsGPQCScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	// A remembered glycopeptide row, if any, is restored instead of jumping back
                	// to row 0.
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGPQCScorePanel.updatePanel();
        	}
    	}
    	else if(itsSequenceTreeNode != null){
    		aSeqNumber = itsSequenceTreeNode.getSequenceNumber();
    		aSeqVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSeqNumber);
    		itsSeqModel = null;
    		// A new model is built on every call, and the previous one is simply dropped.
    		itsSeqModel = new GalmetiaScoreModel(aSeqVector,getSeqColNameVector());
    		itsGScorePanel.setModel(itsSeqModel);
    		// JTable.setModel rebuilds the column model by default, so the first column has to be
    		// removed again after each setModel. This hides it in the view only, and the model
    		// still holds the data.
    		itsGScorePanel.getTable().removeColumn(itsGScorePanel.getTable().getColumnModel().getColumn(0));
    		itsSeqModel.fireTableDataChanged();
    		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
   			}
        	itsSeqModel.setSelIndex(0);
        	if(itsGScorePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
            	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
            		itsTopFrame.enableViewActions();
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
            	itsTopFrame.disableViewActions();
        	}
    	}
    	else if(itsStructureTreeNode != null){
    		aStruVector = itsTopFrame.getGalmetiaManager().getStructureVector(itsStructureTreeNode);
    		itsStructureModel = null;
    		itsStructureModel = new GalmetiaScoreModel(aStruVector,getSeqColNameVector());
    		itsGScorePanel.setModel(itsStructureModel);
    		itsGScorePanel.getTable().removeColumn(itsGScorePanel.getTable().getColumnModel().getColumn(0));
    		itsStructureModel.fireTableDataChanged();
    		// This branch tests the galmetia information tab title, not the search result title that
    		// the other branches use.
    		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_INFORMATION"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
   			}
        	itsStructureModel.setSelIndex(0);
        	// The structure branch never changes view actions. It only enables tab 3, and only
        	// when that tab exists and rows were found.
        	if(itsGScorePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);

            	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            	// The tab count check avoids an IndexOutOfBoundsException from setEnabledAt when
            	// the pane has three tabs or fewer.
            	if(itsTabbedPane.getTabCount()>3){
            		itsTabbedPane.setEnabledAt(3, true);
            	}
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
        	}
    		
    	}
    	else if(itsGlycopeptideTreeNode != null){
    		aGlycoPeptideNumber = itsGlycopeptideTreeNode.getGlycopeptideNumber();
    		// This branch needs itsGlycoPeptideScoreModel and its table panel to be already set,
    		// since neither is checked for null here.
    		aDataVector = itsGlycoPeptideScoreModel.getDataVector();
    		aDataVector.removeAllElements();
    		aDataVector = null;
    		aDataVector = itsTopFrame.getGlycoPeptideManager().getSearchResultDataVector(aGlycoPeptideNumber);
            itsGlycoPeptideScoreModel.setDataVector(aDataVector);
            itsGlycoPeptideScoreTablePanel.setModel(itsGlycoPeptideScoreModel);
            itsGlycoPeptideScoreModel.fireTableDataChanged();
        	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
    			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGlycoPeptideScoreTablePanel.getTable().getRowCount();
    			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
   			}
   			else{
   				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
           	}
        	itsGlycoPeptideScoreModel.setSelIndex(0);
        	if(itsGlycoPeptideScoreTablePanel.getTable().getRowCount()>0){
            	itsEmptyProfile = 1;
            	itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);
            	// Same rule as the GPQC table: row 0 unless a glycopeptide row is remembered,
            	// which must still be in range for the new data.
            	if(itsGlycoPeptideSelRow == -1)
            		itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(0, 0);
            	else
            		itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
        	}
        	else{
            	itsEmptyProfile = 0;
            	itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);        		
            	itsTopFrame.disableViewActions();
        	}
        	itsGlycoPeptideScoreTablePanel.updatePanel();
    	}
    	else if(itsLCMSDataAnalysisTreeNode != null){
    		/*Code for LCMS Data Analysis*/
        	aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
        	if(itsGSModel != null){
        		aDataVector = itsGSModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                // LCMS galmetia results come from the galmetia module, not from the galmetia manager
                // used for profile nodes.
                aDataVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMS(aProfileNumber,0);

        		// Picks the label for the mass error tolerance column. Unit code 1 gives DA, 2
        		// gives MDA and 3 gives PPM. Missing parameters or any other code leave the label
        		// empty.
        		StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaManager().getStandardSearchParameters();
        		String aErrTolUnit = "";
        		int  aErrToleranceUnit = -1;
        		if(aStandardSearchParameters != null){
        			aErrToleranceUnit = aStandardSearchParameters.getErrorTolUnit();
	       			if(aStandardSearchParameters.getErrorTolUnit() == 1){
	       				aErrTolUnit = MenuBundle.getValue("DA");
	       			} 
	       			else if (aStandardSearchParameters.getErrorTolUnit() == 2){
	       				aErrTolUnit = MenuBundle.getValue("MDA");
	       			}
	       			else if (aStandardSearchParameters.getErrorTolUnit() == 3){
	       				aErrTolUnit = MenuBundle.getValue("PPM");
	       			}        			
        		}
        		// The column identifiers are set before the data vector, so the headers carry the
        		// current tolerance unit when the rows arrive.
        		itsGSModel.setColumnIdentifiers(getLCMSDataAnalysisMSMSSearchResultsColNameVector(aErrTolUnit));
                itsGSModel.setDataVector(aDataVector);
                itsGScorePanel.setModel(itsGSModel);
                itsGSModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGSModel.setSelIndex(0);
            	if(itsGScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
                	if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	// LCMS results use their own panel update instead of updatePanel.
            	itsGScorePanel.updatePanelForLCMS();
        	}
        	/*Code for GPQC Results*/
        	else if(itsGPQCScoreModel != null){
        		aDataVector = itsGPQCScoreModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                // GPQC rows for LCMS come from the GPQC module, not from the GPQC manager used for
                // profile nodes.
                aDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(aProfileNumber,0);
                itsGPQCScoreModel.setDataVector(aDataVector);
                itsGPQCScorePanel.setModel(itsGPQCScoreModel);
                //Dont remove column for GPQC score panel
                itsGPQCScoreModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsGPQCScorePanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsGPQCScoreModel.setSelIndex(0);
            	if(itsGPQCScorePanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	// Unlike the profile GPQC branch, this one also enables GPQC view actions when
                	// rows exist.
                	itsTopFrame.enableGPQCViewActions();
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
            	itsGPQCScorePanel.updatePanel();
        	}
    		else if(itsLCMSDataAnalysisSearchResultsModel != null){
        		aDataVector = itsLCMSDataAnalysisSearchResultsModel.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aProfileNumber);
                itsLCMSDataAnalysisSearchResultsModel.setDataVector(aDataVector);
                itsLCMSDataAnalysisSearchResultsPanel.setModel(itsLCMSDataAnalysisSearchResultsModel);
                itsLCMSDataAnalysisSearchResultsModel.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsLCMSDataAnalysisSearchResultsModel.setSelIndex(0);
            	if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);
                	itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0,0);
                	// Whether view actions are enabled depends on the inner search tabbed pane
                	// showing its galmetia tab, not on the outer search result tab.
                	if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
        	}
    		else if(itsLCMSDataAnalysisSearchResultsModel_GPQC != null){
        		aDataVector = itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector();
        		aDataVector.removeAllElements();
        		aDataVector = null;
                aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults_GPQC(aProfileNumber);
                itsLCMSDataAnalysisSearchResultsModel_GPQC.setDataVector(aDataVector);
                itsLCMSDataAnalysisSearchResultsPanel_GPQC.setModel(itsLCMSDataAnalysisSearchResultsModel_GPQC);
                itsLCMSDataAnalysisSearchResultsModel_GPQC.fireTableDataChanged();
            	if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))){
        			aLblString = MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount();
        			((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText(aLblString);
       			}
       			else{
       				((JLabel)((JPanel)(itsTopFrame.getStatusBar().getComponent(1))).getComponent(0)).setText("");
       			}
            	itsLCMSDataAnalysisSearchResultsModel_GPQC.setSelIndex(0);
            	// The row check covers only the LCMS GPQC table. The GPQC score panel selection
            	// just below relies on its own table having at least as many rows.
            	if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount()>0){
                	itsEmptyProfile = 1;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);
                	if(itsGlycoPeptideSelRow == -1)
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                	else
                		itsGPQCScorePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow, itsGlycoPeptideSelRow);
                	itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0);
                	// View actions are enabled only when the inner search pane shows its GPQA tab.
                	if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GPQA")))
                		itsTopFrame.enableViewActions();
            	}
            	else{
                	itsEmptyProfile = 0;
                	itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo,itsEmptyProfile,itsDrawingManager,this);        		
                	itsTopFrame.disableViewActions();
            	}
        	}
    	}    	
	}
}

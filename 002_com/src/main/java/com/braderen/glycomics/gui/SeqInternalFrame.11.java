package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Internal frame that shows search and grouping results and keeps the shared selection state (key,
 * row, galmetia ID) in step with the selected table row.
 */
public class SeqInternalFrame extends JInternalFrame {
    private TopFrame itsTopFrame;
    private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;
    private GalmetiaScoreModel itsGSModel = null;                         //Glyco Search model.
    private GalmetiaScoreModel itsSeqModel = null;                        //Seq Grouping model;
    private GalmetiaScoreModel itsStructureModel = null;                  //Structure grouping model.
    private GPQCScoreModel itsGPQCScoreModel = null;
    private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;                   //Parent structures widget table model.
    private ProfileTreeNode itsProfileTreeNode = null;                  //Profile node.
    /**
     * Static, so the key, row and galmetia ID below are shared by every open frame; the last
     * selection made in any frame wins.
     */
    private static int itsKey = 0;
    private static int itsSelectedRow = 0;
    private static String itsGalmetiaID = new String();
    private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;              //Glycopeptide tree node.
    private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;     //glycopep model;
    public JTabbedPane itsSearchTabbedPane;
    private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
    private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
    private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
    private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;

    JTabbedPane itsTabbedPane = new JTabbedPane();
    private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
    private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;

    /**
     * Reacts to row selection in itsTable by pushing the chosen galmetia or glycopeptide into the
     * top frame and refreshing the detail tables.
     */
    private class SelectionListener implements ListSelectionListener
    {
        JTable itsTable;
        @Override
        public void valueChanged(ListSelectionEvent theEvent)
        {
            // Acts only on events from this table's own selection model; events from other
            // listened tables or with a negative first index are ignored.
            if ((theEvent.getSource() == itsTable.getSelectionModel()) && (theEvent.getFirstIndex() >= 0))
            {
                // getSelectedRow returns -1 when the selection was cleared, which leads to the
                // empty-result handling at the end.
                int aSelectedRow = itsTable.getSelectedRow();
                
                if (aSelectedRow > -1)
                {
                    itsTopFrame.enableViewActions();
                    // Stays -1 unless a galmetia branch sets it; -1 means the properties table is
                    // not refreshed at the end.
                    int aKey = -1;
                    JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
                    // With no tree selection none of the branches run, since they read the column
                    // layout from the selected node type.
                    if (aProjectTree.getSelectionPath() != null)
                    {
                        // Only the first non-null model in this chain is handled, so the order of
                        // the checks decides which view wins when several models are set.
                        if (itsGSModel != null)
                        {
                            // Column 0 holds the integer key in each galmetia score model; the
                            // galmetia ID column depends on the selected tree node.
                            aKey = (Integer) itsGSModel.getValueAt(aSelectedRow, 0);
                            // Profile and LC-MS analysis results carry the galmetia ID in column 2;
                            // other nodes carry it in column 1.
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
                            {
                            	itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 2);
                            }
                            else
                            {
                                itsGalmetiaID = (String) itsGSModel.getValueAt(aSelectedRow, 1);
                            }
                            // An empty result means no original ID is mapped, so the displayed ID
                            // is used as is; otherwise the original ID is passed on.
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            
                            // The shared key and row are updated only after the galmetia ID was set,
                            // so they always describe the same row.
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsSeqModel != null)
                        {
                            aKey = (Integer) itsSeqModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsSeqModel.getValueAt(aSelectedRow, 2);
                            }
                            else
                            {
                                itsGalmetiaID = (String) itsSeqModel.getValueAt(aSelectedRow, 1);
                            }
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsStructureModelForSimilarStructure != null && itsTabbedPane.getSelectedIndex() == 2)
                        {
                            aKey = (Integer) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 0);
                            // For node types other than profile, sequence or structure the
                            // previous galmetia ID is kept and passed on unchanged.
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 1);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModelForSimilarStructure.getValueAt(aSelectedRow, 1);
                            }
                            itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsStructureModel != null && itsStructureModel.getRowCount() > 0)
                        {
                            updateTitle_Glycopeptide_StructureNode();
                            aKey = (Integer) itsStructureModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 2);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 1);
                            }
                            else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
                            {
                                itsGalmetiaID = (String) itsStructureModel.getValueAt(aSelectedRow, 1);
                            }
                            itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                            // Both the current and the new ID of the draw manager get the same
                            // value, so the drawing follows this selection.
                            itsTopFrame.getNewGalmetiaDrawManager().getGalmetiaInfo().setGalmetiaID(itsGalmetiaID);
                            itsTopFrame.getNewGalmetiaDrawManager().getGalmetiaInfo().setGalmetiaID_New(itsGalmetiaID);
                        }
                        else if(itsGlycoPeptideScoreModel != null)
                        {
                            updateTitle_Glycopeptide_StructureNode();
                            // Row column 0 is the profile peptide ID and column 4 the peptide ID.
                            int aGlycoPeptideNodeNumber = itsGlycopeptideTreeNode.getGlycopeptideNumber();
                            int aProfilePepID = (Integer) itsGlycoPeptideScoreModel.getValueAt(aSelectedRow, 0);
                            int aPeptideID = (Integer) itsGlycoPeptideScoreModel.getValueAt(aSelectedRow,4);
           
                            // If the SQL lookup fails the parameters stay null and the galmetia list
                            // stays empty, so the precursor ion is passed on as -1.
                            GlycoPeptideSearchParameters aGlycoPeptideSrchParams = null;
                            double aPrecursorIon = -1;
                            ArrayList aListOfAvailableGalmetia = new ArrayList();
                            int aGSiteCount = 0;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                            
                                aGlycoPeptideSrchParams = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getSearchParameters(aGlycoPeptideNodeNumber, TopFrame.GlycoPeptideProfileType);
                                aListOfAvailableGalmetia = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGlycoPeptideGalmetiaInfo(aProfilePepID);
                            }
                            catch (SQLException e1)
                            {
                                e1.printStackTrace();
                            }
                            
                            if(aGlycoPeptideSrchParams != null)
                            {
                                double aGlycoPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGlycoPeptideMass(aProfilePepID);
                                
                                double aAdductMass = aGlycoPeptideSrchParams.getAdductMass();
                                
                                // A zero mass gives a precursor of 0 instead of an m/z computed
                                // from nothing.
                                if(aGlycoPeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    int aIonMode;
                                    // Ion mode code 2 is used when the selected mode text contains
                                    // the localized POSITIVE value, 1 in every other case.
                                    if (aGlycoPeptideSrchParams.getSelectedIonMode().indexOf( MenuBundle.getValue("POSITIVE")) != -1)
                                    {
                                        aIonMode = 2;
                                    }
                                    else
                                    {
                                        aIonMode = 1;
                                    }
                                    aPrecursorIon = Utility.calculateMZ(aGlycoPeptideMass, aAdductMass, false, "", 0, aGlycoPeptideSrchParams.getChargeState(), aIonMode, 1, aGlycoPeptideSrchParams.getUserDefAdductCombinationData());
                                }
                                
                                // Rounds to at most four decimals, e.g. 1234.567891 becomes
                                // 1234.5679 and 1234.5 stays 1234.5.
                                DecimalFormat aFormat = new DecimalFormat("0.####");
                                aPrecursorIon = Double.parseDouble(aFormat.format(aPrecursorIon));
                            }
                            
                            itsSelectedRow = aSelectedRow;
                            changeGlycoPeptideInformationTable(aGlycoPeptideNodeNumber, aPeptideID, aProfilePepID, aPrecursorIon);
                            aGSiteCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGSiteCount();

				            // Structure, fragment, export and compare actions are enabled only
				            // when every glycosylation site has a galmetia, e.g. 2 glycans for 2
				            // sites.
				            if (aListOfAvailableGalmetia.size() == aGSiteCount)
				            {
				                isEnableFlag = true;
				            }
				            
				            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }
                        else if (itsGPQCScoreModel != null)
                        {
                            // Stays -1 when the selected node is neither a profile nor an LC-MS
                            // analysis node.
                            int aProfileNumber = -1;
                            
                            if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                            {
                                aProfileNumber = itsProfileTreeNode.getProfileNumber();
                            }
                            else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                            {
                                aProfileNumber = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                            }
                            int aGSiteCount = 0;
                            int aPep_Profile_ID = 0;
                            int aGalmetia_Profile_ID_1 = 0;
                            int aGalmetia_Profile_ID_2 = 0;
                            
                            // Profile IDs come from hidden columns, read through the data vector
                            // because they are not visible columns.
                            aPep_Profile_ID = (Integer) ((Vector) itsGPQCScoreModel.getDataVector().get(aSelectedRow)).get(GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
                            aGalmetia_Profile_ID_1 = (Integer) ((Vector) itsGPQCScoreModel.getDataVector().get(aSelectedRow)).get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
                            aGalmetia_Profile_ID_2 = (Integer) ((Vector) itsGPQCScoreModel.getDataVector().get(aSelectedRow)).get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
                            
                            double aPeptideMass = (Double)itsGPQCScoreModel.getValueAt(aSelectedRow, GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
                            double aGalmetia_1_Mass = 0;
                            double aGalmetia_2_Mass = 0;
                            StandardSearchParameters aStandardSearchParameter = null;
                            
                            double aPrecursorIon = -1;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                                // If the parameters cannot be loaded, masses stay 0 and the
                                // precursor stays -1.
                                aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, 4);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            double aGlycopeptideMass = 0;
                            if(aStandardSearchParameter != null)
                            {
                                
                                // A galmetia profile ID of 0 or less means no galmetia at that site;
                                // it adds no mass and no site.
                                if(aGalmetia_Profile_ID_1 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_1);   
                                    }
                                    else
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_1);
                                    }
                                    aGSiteCount++;
                                }
                                
                                if(aGalmetia_Profile_ID_2 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_2);   
                                    }
                                    else
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_2);
                                    }
                                    aGSiteCount++;
                                }
                                
                                // one water mass is lost per attached galmetia
                                aGlycopeptideMass = aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - (aGSiteCount * 18.0106F);
                                double aAdductMass = 0;
                    
                        
                                int aIonMode = aStandardSearchParameter.getSelectedIonMode();
                        
                                aAdductMass = aStandardSearchParameter.getAdductMass();
                                
                                // A zero total mass gives a precursor of 0 rather than an m/z for
                                // an empty molecule.
                                if(aGlycopeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    // The charge is parsed from the selected charge text, so it
                                    // must be a plain integer.
                                    aPrecursorIon = Utility.calculateMZ(aGlycopeptideMass, aAdductMass, false, "", 0, Integer.parseInt(aStandardSearchParameter.getSelectedChargedItem()), aIonMode, 1, aStandardSearchParameter.getUserDefAdductCombinationData());
                                    
                                }
                        
                                aPrecursorIon = Utility.getNineDigitDecimalFormattedValue(aPrecursorIon);
                            }
                            itsSelectedRow = aSelectedRow;
                            // precursor Ion and Glycopeptide mass values updated to Nine decimal place.
                            aGlycopeptideMass = Utility.getNineDigitDecimalFormattedValue(aGlycopeptideMass);
                            
                            changeGPQCInformationTable(aProfileNumber, aGalmetia_Profile_ID_1, aGalmetia_Profile_ID_2, aPep_Profile_ID, aPrecursorIon, aGlycopeptideMass, aStandardSearchParameter);
                            
                            // In GPQC results these actions are always disabled, since
                            // isEnableFlag is never set to true here.
                            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }
                        else if (itsLCMSDataAnalysisSearchResultsModel != null && itsLCMSDataAnalysisSearchResultsModel.getRowCount() != 0 && itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA")))
                        {
                            aKey = (Integer) itsLCMSDataAnalysisSearchResultsModel.getValueAt(aSelectedRow, 0);
                            if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
                            {
                                // LC-MS search results carry the galmetia ID in column 6; for other
                                // node types the previous ID is kept.
                                itsGalmetiaID = (String) itsLCMSDataAnalysisSearchResultsModel.getValueAt(aSelectedRow, 6);
                            }
                            
                            String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                            
                            if(aOrigGalmetiaID.equals(""))
                            {
                            	itsTopFrame.setGalmetiaID(itsGalmetiaID);
                            }
                            else
                            {
                            	itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                            }
                            
                            itsKey = aKey;
                            itsSelectedRow = aSelectedRow;
                        }
                        else if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null && itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA")))
                        {
                            int aProfileNumber = -1;
                            
                            // hidden columns hold the profile number and the peptide and galmetia profile IDs
                            aProfileNumber = (Integer) ((Vector) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow)).get(12);
                            
                            int aGSiteCount = 0;
                            int aPep_Profile_ID = 0;
                            int aGalmetia_Profile_ID_1 = 0;
                            int aGalmetia_Profile_ID_2 = 0;

                            aPep_Profile_ID = (Integer) ((Vector) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow)).get(15);
                            aGalmetia_Profile_ID_1 = (Integer) ((Vector) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow)).get(16);
                            aGalmetia_Profile_ID_2 = (Integer) ((Vector) itsLCMSDataAnalysisSearchResultsModel_GPQC.getDataVector().get(aSelectedRow)).get(17);
                            
                            // The peptide mass is looked up by profile peptide ID here instead of
                            // being read from a table column.
                            GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aPep_Profile_ID);
                            double aPeptideMass = aGPQCPeptideInfo.getPeptideMass();
                            double aGalmetia_1_Mass = 0;
                            double aGalmetia_2_Mass = 0;
                            StandardSearchParameters aStandardSearchParameter = null;
                            
                            double aPrecursorIon = -1;
                            boolean isEnableFlag = false;
                            
                            try
                            {
                                aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, 4);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            double aGlycopeptideMass = 0;
                            if(aStandardSearchParameter != null)
                            {
                                
                                if(aGalmetia_Profile_ID_1 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_1);   
                                    }
                                    else
                                    {
                                        aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_1);
                                    }
                                    aGSiteCount++;
                                }
                                
                                if(aGalmetia_Profile_ID_2 > 0)
                                {
                                    if(aStandardSearchParameter.getIsSubstituentToBeIncluded())
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_2);   
                                    }
                                    else
                                    {
                                        aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_2);
                                    }
                                    aGSiteCount++;
                                }
                                
                                // one water mass is lost per attached galmetia
                                aGlycopeptideMass = aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - (aGSiteCount * 18.0106F);
                                double aAdductMass = 0;
                    
                        
                                int aIonMode = aStandardSearchParameter.getSelectedIonMode();
                        
                                aAdductMass = aStandardSearchParameter.getAdductMass();
                                
                                if(aGlycopeptideMass == 0)
                                {
                                    aPrecursorIon = 0;
                                }
                                else
                                {
                                    aPrecursorIon = Utility.calculateMZ(aGlycopeptideMass, aAdductMass, false, "", 0, Integer.parseInt(aStandardSearchParameter.getSelectedChargedItem()), aIonMode, 1, aStandardSearchParameter.getUserDefAdductCombinationData());
                                }
                        
                                aPrecursorIon = Utility.getNineDigitDecimalFormattedValue(aPrecursorIon);
                            }
                            itsSelectedRow = aSelectedRow;
                            
                            // precursor Ion and Glycopeptide mass values updated to Nine decimal place.
                            aGlycopeptideMass = Utility.getNineDigitDecimalFormattedValue(aGlycopeptideMass);
                            
                            changeGPQCInformationTable(aProfileNumber, aGalmetia_Profile_ID_1, aGalmetia_Profile_ID_2, aPep_Profile_ID, aPrecursorIon, aGlycopeptideMass, aStandardSearchParameter);
                            
                            itsTopFrame.setStructureAndFragmentsActionStatus(isEnableFlag);
                            itsTopFrame.setGlycoPeptideExportActionStatus(isEnableFlag);
                            itsTopFrame.setCompareWithExpMSDataButtonActionStatus(isEnableFlag);
                        }                            
                        // Quantitation views are checked after the chain above, in addition to it,
                        // and only in these server editions.
                        if (ServerInfo.isEE || ServerInfo.isTMT)
                        {
                            if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() > 0 && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW")))
                            {
                                if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
                                {
                                    // The key is read from the second-to-last model column of the
                                    // galmetia view table, using that table's own selected row.
                                    aKey = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount()-2);
                                    itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
                                }
                                
                                // The ID is resolved again, so the original ID is preferred when
                                // one is mapped.
                                String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                                
                                if(aOrigGalmetiaID.equals(""))
                                {
                                    itsTopFrame.setGalmetiaID(itsGalmetiaID);
                                }
                                else
                                {
                                    itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                                }
                                
                                itsSelectedRow = itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow();
                            }
                            else if (itsGalmetiaQuantitationScanViewModel != null && itsGalmetiaQuantitationScanViewModel.getRowCount() != 0 && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("SCAN_VIEW")))
                            {
                                if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
                                {
                                    aKey = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount()-2);
                                    itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
                                }
                                String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
                                
                                if(aOrigGalmetiaID.equals(""))
                                {
                                    itsTopFrame.setGalmetiaID(itsGalmetiaID);
                                }
                                else
                                {
                                    itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
                                }
                                // The key is stored for the scan view but reset to -1, so no
                                // properties refresh follows for scan rows.
                                itsKey = aKey;
                                aKey = -1;
                                itsSelectedRow = itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow();
                            }
                            
                        }
                        
                    }
                    // Refreshes the properties table only for branches that left a valid key.
                    if (aKey != -1)
                        changePropertiesTable(aKey);
                    
                    
                }
                else
                {
                    //If search model is available, row count being zero indicates no result is there.
                    //I.e. there is no selection.
                    if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() == 0 && itsTabbedPane != null && itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW")))
                    {
                    // empty selected galmetia information tables.
                        itsSelectedGalmetiaInfo.deleteAllRows();
                            
                        Vector aCaptionVector = getSeqInfoColVector();

                        for (int i = 0; i < aCaptionVector.size(); i++)
                        {
                            Vector aRow = new Vector();
                            aRow.add(aCaptionVector.get(i));
                            aRow.add("");
                            itsSelectedGalmetiaInfo.addRow(aRow);
                            itsSelectedGalmetiaInfo.fireTableDataChanged();
                        }
                    }
                    // Nothing else is refreshed when no row is selected.
                    return;
                }
            }
        }   
	}
}

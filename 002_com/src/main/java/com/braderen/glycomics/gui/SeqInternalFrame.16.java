package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Internal frame that shows sequence data, fragment searches and the annotated peak list for the
 * node selected in the project tree.
 */
public class SeqInternalFrame extends JInternalFrame {

   public static int LAST_SELECTED_ROW = -1;
   private TopFrame itsTopFrame;
   private MSAnnotationPanel itsMSAnnotationPanel;
   private SGProgressBarDlg itsSGProgressBarDlg;
   private List itsMSProfileDataList;
   private int itsPreviousSelectedIndex=0;
   private String itsPeptideSequence=null;
   private MSnHierarchyPanel itsMSnHierarchyPanel;
   private JSplitPane itsMSnSplitPane;
   private JButton itsDeletePeptideBtn;
   private boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode=false;
   
     public JTabbedPane itsSearchTabbedPane;
     private int itsPreviousSelectedTab_SearchResults=-1;
     private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
     private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
     private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
     private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;
   
   JTabbedPane itsTabbedPane=new JTabbedPane();
    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
    
   
   /**
    * Returns the sequence for the current selection. The MSn fragment sequence is preferred on tab
    * 2 of a profile node. Otherwise the sequence is read from the table that matches the node
    * type, and an empty string comes back when no type matches.
    */
   public String getSelectedSequence()
   {              
	   String aSequence="";
	   if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode && getTabbedPane().getSelectedIndex()==2)
	   {
		   aSequence=itsMSnHierarchyPanel.getFragSequence();
	   }
	   
	   // A blank fragment sequence, including one made only of spaces, falls back to the table
	   // lookup below.
	   if(aSequence.trim().length()==0)
	   {
		   if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		   {
		       // In the profile table the sequence is in column 3. The sequence and structure
		       // tables keep it in column 2.
		       aSequence = (String) getTableModel().getValueAt(getSelectedRow(),3);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
		   {
		       aSequence = (String) getTableSeqModel().getValueAt(getSelectedRow(),2);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		   {
		       aSequence = (String) getTableStructureModel().getValueAt(getSelectedRow(),2);
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		   {
			   int aLCMSSearchNodeNo=-1;
		       aLCMSSearchNodeNo=itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		       int aParentProfileNo=((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);
		       // Parent profile 0 means the LCMS search has its own results table, with the
		       // sequence in column 7. Otherwise the search belongs to a profile, and that
		       // profile's table is used.
		       if(aParentProfileNo==0)
		       {
		           aSequence = (String) getLCMSDataAnalysisSearchResultsModel().getValueAt(getSelectedRow(),7);
		       }
		       else
		       {
		           aSequence = (String) getTableModel().getValueAt(getSelectedRow(),3);
		       }
		   }
		   else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
		   {
			   int aProfileGalmetiaID=-1;
               // The title of the active tab decides which quantitation view supplies the row. Any
               // tab other than the galmetia view is read from the scan view.
               if(TopFrame.ACTIVE_FRAME.getTabbedPane()!=null && (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equals(MenuBundle.getValue("GALMETIA_VIEW")))
               {
                   // In both views the profile galmetia ID sits in the second to last column of the
                   // model.
                   aProfileGalmetiaID=(Integer)itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(),itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount()-2);
               }else 
               {
                   aProfileGalmetiaID=(Integer)itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(),itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount()-2);
               }
		       aSequence=itsTopFrame.getGalmetiaModule().getGalmetiaSequence(aProfileGalmetiaID);
		   }
	   }
       return aSequence;
   }
   
   
   public JSplitPane getMSnSplitPane()
   {
       return itsMSnSplitPane;
   }
   
    public JButton getDeleteGlycopeptideBtn()
   {
       return itsDeletePeptideBtn;
   }
   
    /**
     * Column headers for the GPQC info table. The order must match the data columns. The galmetia
     * block repeats for galmetia 1 and galmetia 2, and so does the match block. Some labels carry a
     * leading space.
     */
    private Vector getGPQCInfoColVector(){

        Vector aGPQCInfoColNameVctr = new Vector();
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_SOURCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PEP_SEQUENCE"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("PEPTIDE_MODIFICATION"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSYLATION_SITE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_1"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CLASS"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("OTHER_DB_LINK_LBL"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_2"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CLASS"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("OTHER_DB_LINK_LBL"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("PEPTIDE_FRAGMENT_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GALMETIA/PEPTIDE_FRAGMENT_MATCH"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_1"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
        aGPQCInfoColNameVctr.add(" "+MenuBundle.getValue("GQPC_GALMETIA_ID_2"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("GLYCOSIDIC_MATCH"));
        aGPQCInfoColNameVctr.add(MenuBundle.getValue("CROSS_RING_MATCH"));
       
        return aGPQCInfoColNameVctr;

    }
   
    public void showGPQCMSAnnotationVal()
    {
    	try
    	{
			int aSelRow = -1;
			// The GPQC score panel takes precedence. The LCMS GPQC results panel is read only when
			// no score panel exists, and the two panels keep their IDs in different columns.
			if (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null) {
				aSelRow = TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
			}
			else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
				aSelRow = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
			}

			// If neither panel exists, or no row is selected, aSelRow stays -1 and nothing is
			// shown.
			if (aSelRow < 0)
				return;

			ArrayList aProfileGalmetiaIDList = new ArrayList();
			// -1 means no galmetia at that site. Only IDs other than -1 enter aProfileGalmetiaIDList,
			// so the list holds 0, 1 or 2 entries in site order.
			Integer aProfileGly1ID = -1;
			Integer aProfileGly2ID = -1;
			int aProfilePepID = -1;
			String aPeptideSequence = "";
			double aPeptideMass = -1.0d;
			if (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null) {
				aProfileGly1ID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
				aProfileGly2ID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
				aPeptideSequence = (String) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX);
				aPeptideMass = (Double) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
			}
			else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
				aProfileGly1ID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 16);
				aProfileGly2ID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 17);
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 15);
				aPeptideSequence = (String) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 5);
				// The LCMS table holds no peptide mass column, so the mass is looked up by profile
				// peptide ID.
				GPQCPeptideInfo aGPQCPeptideInfo=itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
				aPeptideMass=aGPQCPeptideInfo.getPeptideMass();

			}

			if (aProfileGly1ID != -1) {
				aProfileGalmetiaIDList.add(aProfileGly1ID);
			}

			if (aProfileGly2ID != -1) {
				aProfileGalmetiaIDList.add(aProfileGly2ID);
			}

			// return when the same row as last time is selected
			if (aSelRow == LAST_SELECTED_ROW)
				return;
			LAST_SELECTED_ROW = aSelRow;

			// for peptide only Search
			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;

			if (aProfileGalmetiaIDList.size() > 0) {
				isFragExists = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isFragmentResultExist(aProfileGalmetiaIDList, aProfilePepID);
			}
			else {
				isPeptideIsGlycoPeptide = true;
			}

			System.out.println("Profile Pep ID " + aProfilePepID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly1ID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly2ID);
			System.out.println("is Frag Exists " + isFragExists);
			System.out.println("isPeptideIsGlycoPeptide " + isPeptideIsGlycoPeptide);

			// The output path is the working directory, then the temp folder, then the fragment
			// search output file name, joined with the platform separator.
			String aOutputFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			itsPeptideSequence = aPeptideSequence;
			System.out.println("Peptide Sequence " + aPeptideSequence);
			System.out.println("Peptide MASS " + aPeptideMass);
			List aProfileGlyIdList = aProfileGalmetiaIDList;

			List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID);
			int[] aGSiteArr = new int[aGSiteList.size()];
			StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGSiteList.size()];
			double[] aGlyMassArray = new double[aGSiteList.size()];
			String[] aGalmetiaIDArray = new String[aGSiteList.size()];
			int[] aSearchResultItemIDArr = new int[aGSiteList.size()];


			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				if (!aProfileGlyIdList.isEmpty()) {

					// Each site takes the galmetia ID at the same index in aProfileGlyIdList. Site 0
					// pairs with galmetia 1 and site 1 with galmetia 2.
					aStructInfo[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo((Integer) aProfileGlyIdList.get(aI));
					aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaMass((Integer) aProfileGlyIdList.get(aI));
					aGalmetiaIDArray[aI] = itsTopFrame.getGalmetiaModule().getGalmetiaID((Integer) aProfileGlyIdList.get(aI));
					aSearchResultItemIDArr[aI] = (Integer) aProfileGlyIdList.get(aI);
				}
				else {
					aStructInfo[aI] = null;
					aGlyMassArray[aI] = 0d;
					aGalmetiaIDArray[aI] = "";
					aSearchResultItemIDArr[aI] = -1;
				}
				// The site entries are parsed through toString, so any element type whose text is
				// an integer is accepted.
				aGSiteArr[aI] = Integer.parseInt(((Object) (aGSiteList.get(aI))).toString());
				System.out.println("GalmetiaMass at GSite_" + (aI + 1) + " is " + aGlyMassArray[aI]);
				System.out.println("Position of GSite_" + (aI + 1) + " is " + aGSiteArr[aI]);
				System.out.println("GalmetiaID at GSite_" + (aI + 1) + " is " + aGalmetiaIDArray[aI]);
			}
			FragmentInfoDetail[] aInfoArray = itsTopFrame.getGPQCManager().getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList, 1, 1, 1, 1);
			String[] aGalmetiaSeqArr = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaSequences(aProfileGlyIdList);
			FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
			Map aNTermFragInfo = null;
			Map aCTermFragInfo = null;
			Vector aGlyPepFragInfo = null;
			boolean isFragmentsExist = true;
			// One null entry is enough to mark the locally stored fragments as incomplete for the
			// whole search.
			for (int aI = 0; aI < aInfoArray.length; aI++) {

				if (aInfoArray[aI] == null) {
					isFragmentsExist = false;
				}
			}
			// With no galmetia IDs the search is peptide only. The local fragment array is replaced
			// by one empty FragmentInfoDetail per glycosylation site, and isFragmentsExist is
			// forced true whatever the null scan above found.
			if (isPeptideIsGlycoPeptide) {
				aInfoArray = new FragmentInfoDetail[aGSiteArr.length];
				for (int aI = 0; aI < aGSiteArr.length; aI++) {
					aInfoArray[aI] = new FragmentInfoDetail();
					isFragmentsExist = true;

				}
			}

			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
			// When no parameters are stored for the profile, user-defined adduct combinations are
			// treated as not selected.
			if (aStandardSearchParameters != null) {
				itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
			}
			else {
				itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
			}

			try {
				itsTopFrame.setErrorFlag(false);
				String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
				GPQCFetchGlycoPepFragResultsFromLocalOrServer aResults = new GPQCFetchGlycoPepFragResultsFromLocalOrServer(aSimURL, aOutputFilePath, aInfoArray, itsSGProgressBarDlg, aPeptideSequence, aGlyMassArray, aGSiteArr, aGalmetiaIDArray, aProfileGalmetiaIDList, isFragmentsExist, itsTopFrame, aStandardSearchParameters, aPeptideMass, 1, 1, 1, 1, 1);

				// The fetch runs on its own thread, and the progress dialog is shown after start
				// so it can follow that work.
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();

				// Options 1 and 2 from the progress dialog both return before any result is read,
				// so the old annotation tab stays in place.
				if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1)) {
					return;
				}
				else {
					aFragmentInfoDetail = aResults.getGalmetiaFragInfoArray();
					aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
					aNTermFragInfo = aResults.getNTermPeptideFragInfo();
					aCTermFragInfo = aResults.getCTermPeptideFragInfo();
				}
				if (itsSGProgressBarDlg.getOption() != 2) {
					itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(itsTopFrame.getSelectedProfileNo());

					itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aFragmentInfoDetail, aNTermFragInfo, aCTermFragInfo, aGlyPepFragInfo, itsTopFrame, aProfileGlyIdList, aGalmetiaIDArray, itsPreviousSelectedIndex, aGSiteArr, aGlyMassArray, aGalmetiaSeqArr, itsPeptideSequence, true, itsIsUserDefAdductCombinationSelected_ForSelectedNode);
					// The search tab index is remembered before the annotation tab replaces tab 2.
					if (itsSearchTabbedPane != null) {
						itsPreviousSelectedTab_SearchResults = itsSearchTabbedPane.getSelectedIndex();
					}

					itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSAnnotationPanel);
					// addTab appends at the end and removeTabAt(2) then drops the old tab. The new
					// panel lands at index 2 only when exactly three tabs existed. For example,
					// [A,B,C] becomes [A,B,C,D], then [A,B,D], and D is at 2.
					itsTabbedPane.removeTabAt(2);
					itsTabbedPane.setSelectedIndex(2);
				}
				else {
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
    	}
    	catch (Exception theEx) {
			theEx.printStackTrace();
			return;
		}
	}
   }

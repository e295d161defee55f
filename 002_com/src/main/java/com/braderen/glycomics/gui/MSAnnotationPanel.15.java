package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {

	private JTable itsTable;
	
	private JScrollPane itsScrollPane;
	
	private PDefaultTableModel itsTableModel;
	
	private ProductTopFrame itsTopFrame;
	
	private Map itsDrawPeptideDlgMap;
	
	private int itsSearchResultItemID;
	
	private JButton itsPlotSpectrumBttn;
	
	private JButton itsExportMSAnnotationBttn;
	
	private JButton itsSelectAllBttn;
	
	private JButton itsShowFragBttn;
	
	private DecimalFormat itsDecimalFormat;
	
	Set itsMatchedGlySet = new HashSet();
	
	Set itsMatchedGlyGlySet = new HashSet();
	
	Set itsMatchedCRSet = new HashSet();
	
	Set itsMatchedCRGlySet = new HashSet();
	
	double itsGlyMatchValue = 0.0;
	
	double itsCrossRingMatchValue  = 0.0;
	
	double itsGlyGlyMatchValue = 0.0;
	
	double itsCrossGlyMatchValue = 0.0;

	private Vector itsNTerminalVector = null;

	private Vector itsCTerminalVector = null;

	private double itsPepMatch;

	private JButton itsMSnNextBttn;

	private JLabel itsMSLevelLbl;

	private JLabel itsSelectedProfileNameLbl;

	private List itsFormattedMZList;

	private List itsFormattedIntensityList;

	private List itsFormattedChargeStatePerMZList;

	public  static int MS_LEVEL = 2;
	private int itsChainID = 0;
	
	private int itsSelectedParentFragID;

	private JButton itsSearchFragmentButton;

	private XMLParameter xmlParameter;

	@Override
	public void showMSnSequencePathWay(SGProgressBarDlg sgProgressBarDlg) {
		
		GalmetiaInfo aGalmetiaInfo = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(itsSearchResultItemID);
		int aProfileNo = itsTopFrame.getSelectedProfileNo();
		int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType(aProfileNo);
		
		StandardSearchParameters aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, aSearchOption);
		List aTempMSNList = ManagerFactory.getMsnFragmentationManager().getMSnFragDetails(itsSearchResultItemID, getChainID());
		String aProfileName = ManagerFactory.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
		String aReducingTerminalString = ManagerFactory.getGalmetiaManager().getSelectedReducing();
		// The C-terminal, N-terminal, cysteine and methionine modification maps are merged into
		// one map; on duplicate keys the later map wins, so methionine overrides cysteine, which
		// overrides N-terminal, which overrides C-terminal.
		Map modificationsMap = xmlParameter.getCTerminalModificationMap();
		modificationsMap.putAll(xmlParameter.getNTerminalModificationMap());
		modificationsMap.putAll(xmlParameter.getCysteineModificationMap());
		modificationsMap.putAll(xmlParameter.getMethionineModificationMap());
		
		MSnSeqPathwayDlg aMSnSeqPathwayDlg = new MSnSeqPathwayDlg(itsTopFrame, 
				MenuBundle.getValue("SEQ_MSN_WORKFLOW_DIALOG_TITLE"), 
				aStandardSearchParameters, 
				aTempMSNList, 
				MS_LEVEL, 
				itsSelectedParentFragID,
				aGalmetiaInfo,
				aProfileName,
				aReducingTerminalString,
				aStandardSearchParameters.getPeptideParameter(),
				modificationsMap, ManagerFactory.getProfileManager().getFormattedProfileNameMap());
		
		// The progress dialog is closed before the workflow dialog is shown, so it is not left
		// over the new dialog.
		sgProgressBarDlg.dispose();
		aMSnSeqPathwayDlg.setVisible(true);
	}
	
	@Override
	public int getMSLevel() {
		return MS_LEVEL;
	}

	@Override
	public void updateActions(boolean theIsEnable) {
		itsTopFrame.getExportMSAnnotationAction().setEnabled(theIsEnable);
		itsTopFrame.getViewGraphAction().setEnabled(theIsEnable);
		itsShowFragBttn.setEnabled(theIsEnable);
		itsSelectAllBttn.setEnabled(theIsEnable);
	}

	@Override
	public void setChainID(int theChainID) {
		this.itsChainID = theChainID;
	}

	@Override
	public int getChainID() {
		return itsChainID;
	}

	@Override
	public void updateChainID() {
		// The chain ID advances only at MS level 2; at any other level the chain stays the same.
		if(MS_LEVEL==2)
		itsChainID ++;
	}

	@Override
	public void setSelectedParentFragID(int theSelectedParentFragID) {
		this.itsSelectedParentFragID = theSelectedParentFragID;		
	}

	@Override
	public int getSelectedParentFragID() {
		return itsSelectedParentFragID;
	}

	public void setSearchResultItemID(int theSearchResultItemID){
		this.itsSearchResultItemID = theSearchResultItemID;
	}

	@Override
	public int getSearchResultItemID(){
		return itsSearchResultItemID;
	}
	
	public void updateMZIntensityLists(int theProfileNo) {
		List aMSProfileDataList = ManagerFactory.getProfileManager().getMSProfileDataList(theProfileNo);
		
		// Profile data is expected as [m/z list, intensity list, optional charge list]; with fewer
		// than two entries the previous lists are kept unchanged.
		if (aMSProfileDataList.size() > 1) {
			List aMbYZList = (List) aMSProfileDataList.get(0);
			List aIntensityList = (List) aMSProfileDataList.get(1);
			
			itsFormattedMZList = aMbYZList;
			itsFormattedIntensityList = aIntensityList;

			String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
			// A missing configuration entry counts as "0", which turns the option off.
			if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null) {
				aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";
			}
			String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");
			if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null) {
				aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";
			}
			
			String aProfileType = ManagerFactory.getProfileManager().getProfileType(theProfileNo);
			
			// A per-m/z charge list is used only when a third list exists and one of these
			// applies: the Thermo RAW option is on for a Thermo RAW profile, the all-files option
			// is on, or the profile is an Agilent CEF file. Otherwise the charge list is cleared.
			if ((aMSProfileDataList.size() > 2) &&
				(((Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1) && (aProfileType.equalsIgnoreCase("Thermo RAW Files"))) ||
					(Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1) ||
					(aProfileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
				itsFormattedChargeStatePerMZList = (List) aMSProfileDataList.get(2);
			}
			else {
				itsFormattedChargeStatePerMZList = null;
			}
		}
	}

	public void setLayoutForMSn(){
		itsScrollPane = new JScrollPane(itsTable);

		JPanel aPanelForTitleAndTable = new JPanel(new BorderLayout());
		aPanelForTitleAndTable.add(createTopTitlePanel(),BorderLayout.NORTH);
		aPanelForTitleAndTable.add(itsScrollPane,BorderLayout.CENTER);

		add(aPanelForTitleAndTable,BorderLayout.CENTER);
		itsScrollPane.setPreferredSize(new Dimension(100,100));
		JPanel aTempBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aLowerPnl = new JPanel(new BorderLayout());
		
		JPanel aHeadingPnl = new JPanel(new BorderLayout());
		aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"),BorderLayout.WEST);
		aHeadingPnl.add(itsSelectedProfileNameLbl,BorderLayout.CENTER);
		aHeadingPnl.add(itsMSLevelLbl,BorderLayout.EAST);
		
		// Buttons take the height of the MSn next button so both button rows line up.
		itsShowFragBttn.setPreferredSize(new Dimension(itsShowFragBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		JPanel aTblSelectionRelatedBttnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTblSelectionRelatedBttnPnl.add(itsShowFragBttn);
		aTblSelectionRelatedBttnPnl.add(itsSearchFragmentButton);
		aTblSelectionRelatedBttnPnl.add(itsMSnNextBttn);
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aTblSelectionRelatedBttnPnl);
		aPanel.add(aHeadingPnl);

		aLowerPnl.add(aPanel,BorderLayout.NORTH);
		aLowerPnl.add(getInnerPanel(),BorderLayout.CENTER);
		aLowerPnl.setBorder(BorderFactory.createEtchedBorder());
		itsSelectAllBttn.setPreferredSize(itsShowFragBttn.getPreferredSize());
		itsExportMSAnnotationBttn.setPreferredSize(new Dimension(itsExportMSAnnotationBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		itsPlotSpectrumBttn.setPreferredSize(new Dimension(itsPlotSpectrumBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		aTempBttnPanel.add(itsSelectAllBttn);
		aTempBttnPanel.add(itsExportMSAnnotationBttn);
		aTempBttnPanel.add(itsPlotSpectrumBttn);

		aLowerPnl.add(aTempBttnPanel,BorderLayout.SOUTH);
		add(aLowerPnl,BorderLayout.SOUTH);

	}

	private JPanel getInnerPanel(){
		itsTableModel.getDataVector();

		// Percentages are shown with at most two decimals and no trailing zeros.
		itsDecimalFormat = new DecimalFormat("0.##");

		int aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(),"SG_FRAG");

		if (aCount > 0){
			// Percentage of expected single glycosidic fragments that were matched; 3 matched of 8
			// counted gives 37.5, shown as "37.5". With a zero count the previous value of the
			// field is kept, so a stale percentage can carry over between calls.
			itsGlyMatchValue = (new Double(itsMatchedGlySet.size() + "")*100/aCount);
		}

		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(),"SC_FRAG");

		if (aCount > 0){
			itsCrossRingMatchValue = (new Double(itsMatchedCRSet.size() + "")*100/aCount);
		}
		
		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(),"GG_FRAG");

		if (aCount > 0){
			itsGlyGlyMatchValue = (new Double(itsMatchedGlyGlySet.size() + "")*100/aCount);
		}
		
		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(),"CG_FRAG");

		if (aCount > 0){
			itsCrossGlyMatchValue = (new Double(itsMatchedCRGlySet.size() + "")*100/aCount);
		}
		
		JPanel aInnerPanel = new JPanel(new GridBagLayout());
		

		JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH") + ": " + itsDecimalFormat.format(itsGlyMatchValue), SwingConstants.LEFT);
		aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));
		
		JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH") + ": " + itsDecimalFormat.format(itsCrossRingMatchValue), SwingConstants.LEFT);
		aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));
		
		JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH") + ": " + itsDecimalFormat.format(itsGlyGlyMatchValue), SwingConstants.LEFT);
		aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
		
		JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH") + ": " + itsDecimalFormat.format(itsCrossGlyMatchValue), SwingConstants.LEFT);
		aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));
		
//		 Get the active project tree node
		boolean isPepSelected = true;
        // Cleavage settings are read only when a profile node is selected in the project tree; for
        // any other selection all four percentages stay numeric and the peptide row is allowed.
        if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode )
        {
            int aProfileNo = ((ProfileTreeNode)
                           itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
            int aSearchType =  ManagerFactory.getProfileManager().getResultParamType(aProfileNo);
			StandardSearchParameters aParams =
					ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo,
									aSearchType);
			// When none of the B, C, Y or Z glycosidic cleavages were searched, the single
			// glycosidic value is replaced with "N/A". The replacement label does not get the
			// border of the numeric one.
			if(!aParams.getFragmentationPatternData().isB_Cleavage()
					&& !aParams.getFragmentationPatternData().isC_Cleavage()
					&& !aParams.getFragmentationPatternData().isY_Cleavage()
					&& !aParams.getFragmentationPatternData().isZ_Cleavage()
			)
			{			
				aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			if(!aParams.getFragmentationPatternData().isA_Cleavage()
					&& !aParams.getFragmentationPatternData().isX_Cleavage()
		     )
			{			
				aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			
			// Any one of the double glycosidic cleavage pairs is enough to show a number for the
			// glycosidic-glycosidic match.
			if(!aParams.getFragmentationPatternData().isBY_YB_Cleavage()
					&& !aParams.getFragmentationPatternData().isBZ_ZB_Cleavage()
					&& !aParams.getFragmentationPatternData().isCZ_ZC_Cleavage()
					&& !aParams.getFragmentationPatternData().isCY_YC_Cleavage()
				        && !aParams.getFragmentationPatternData().isYY_Cleavage()
				        && !aParams.getFragmentationPatternData().isZZ_Cleavage()
				        && !aParams.getFragmentationPatternData().isZY_YZ_Cleavage()
				  )
			{			
				aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			
			// Any one of the cross-ring/glycosidic pairs is enough to show a number for the
			// cross-glycosidic match.
			if(!aParams.getFragmentationPatternData().isAY_YA_Cleavage()
					&& !aParams.getFragmentationPatternData().isAZ_ZA_Cleavage()
					&& !aParams.getFragmentationPatternData().isXY_YX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXZ_ZX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXB_BX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXC_CX_Cleavage()
				  )
			{			
				aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			// With no peptide backbone cleavage (a, b, c, x, y, z) selected, the peptide match is
			// forced to 0 and its row is hidden.
			if(!aParams.getFragmentationPatternData().is_a_Cleavage()
					&& !aParams.getFragmentationPatternData().is_b_Cleavage()
					&& !aParams.getFragmentationPatternData().is_c_Cleavage()
					&& !aParams.getFragmentationPatternData().is_x_Cleavage()
					&& !aParams.getFragmentationPatternData().is_y_Cleavage()
					&& !aParams.getFragmentationPatternData().is_z_Cleavage()
				  )
			{			
				isPepSelected = false;
			}
			
		}

		itsPepMatch = 0.0;
		
		if(itsDrawPeptideDlgMap.size() != 0  && isPepSelected)
		{
			// Peptide match is the number of entries in itsDrawPeptideDlgMap as a percentage of
			// all N- and C-terminal fragments; 3 entries over 4 N-terminal plus 6 C-terminal gives
			// 30.0. This step is reached only when the map is non-empty and at least one peptide
			// cleavage is selected.
			itsPepMatch = ((double)itsDrawPeptideDlgMap.size()*100)/(itsNTerminalVector.size()+itsCTerminalVector.size());
			// Rounds the percentage through the "0.##" format and parses it back, so the label
			// shows at most two decimals; 33.3333 becomes 33.33.
			itsPepMatch = new Double(itsDecimalFormat.format(itsPepMatch));
		}

		aInnerPanel.setBackground(Color.WHITE);
		JLabel aDummyPad = new JLabel();

		GridBagConstraints aGridBagConstraint = new GridBagConstraints();
		JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
		aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
		aGridBagConstraint.gridx = 0;
		aGridBagConstraint.gridy = 0;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aGMLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 1;
		aGridBagConstraint.weightx = 0.0;
		aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
		aInnerPanel.add(aSGLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 2;
		aGridBagConstraint.weightx = 0.05;
		aInnerPanel.add(aGGLbl,aGridBagConstraint);
		
		JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
		aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
		aGridBagConstraint.gridx = 0;
		aGridBagConstraint.gridy = 1;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aCMLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 1;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aSCLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 2;
		aGridBagConstraint.weightx = 0.05;
		aInnerPanel.add(aCGLbl,aGridBagConstraint);
		// The peptide row is added only for a non-zero match, so the panel has two rows when no
		// peptide fragment matched or no peptide cleavage is selected.
		if(itsPepMatch!=0)
		{
			JLabel aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH") + ": " + itsPepMatch);
			aPepLbl.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 0));
			JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
			aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
			aGridBagConstraint.gridx = 0;
			aGridBagConstraint.gridy = 2;
			aGridBagConstraint.weightx = 0.0;	
			aInnerPanel.add(aPMLbl,aGridBagConstraint);
			aGridBagConstraint.gridx = 1;
			aGridBagConstraint.weightx = 0.0;
			aInnerPanel.add(aPepLbl,aGridBagConstraint);
		}	
		aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		return aInnerPanel;

	}

	private void updateInnerPanel(){
		((JPanel)getComponent(1)).remove(1);
		((JPanel)getComponent(1)).add(getInnerPanel(),1);
		((JPanel)getComponent(1)).updateUI();
		// Revalidation is needed so the layout picks up the replaced percentage panel.
		validate();
	}

	public MSnFragmentDetails getMSnFragmentDetails() {
		MSnFragmentDetails aMSnFragDetails = null;

		// Column 3 of the selected row holds the fragment name; an empty name shows a message and
		// returns null. With no selection the method also returns null.
		if(itsTable.getSelectedRow()>-1){
			String aFragName = itsTableModel.getValueAt(itsTable.getSelectedRow(), 3).toString();
			if(aFragName==null||aFragName.length()<1){
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE, JOptionPane.YES_OPTION);
				return aMSnFragDetails;
			}else if(aFragName != null && aFragName.length() > 0 ) {
				aMSnFragDetails = ManagerFactory.getMsnFragmentationManager().
							getMSnFragDetails(itsSearchResultItemID,itsChainID, MS_LEVEL, aFragName);
			}
		}

		return aMSnFragDetails;
	}

}

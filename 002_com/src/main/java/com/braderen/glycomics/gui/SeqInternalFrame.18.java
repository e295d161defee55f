package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import net.sf.mzmine.data.PeakList;

public class SeqInternalFrame extends JInternalFrame  {
	
	/**
	 * Multiplier applied to the split pane's current divider size, truncated to int. A divider of
	 * 10 pixels becomes 12.
	 */
	public static double DIVIDER_SIZE_FACTOR = 1.25;
	private JSplitPane itsSplitPane;
	private TopFrame itsTopFrame;	
	@SuppressWarnings("unused")
	private GInfoPanel itsGInfoPanel;
	@SuppressWarnings("unused")
	private GPQCInfoPanel itsGPQCInfoPanel;
	@SuppressWarnings("unused")
	private MSAnnotationPanel itsMSAnnotationPanel;
	private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
	private SelectedGPQCInfo itsSelectedGPQCInfo;
	@SuppressWarnings("unused")
	private GalmetiaDrawingManager itsDrawingManager;
	
	/**
	 * Static, so every frame shares this flag. Each branch below resets it to 0 before handing it
	 * to an info panel, so a value left by another frame is never passed on.
	 */
	private static int itsEmptyProfile = 0;
	private JButton itsGalmetiaShowButton ;
	private JButton itsShowGPQCStructureButton ;
	private JButton itsShowGPQCFragmentButton ;
	private JButton itsSimilarGalmetiaShowButton;
	private JButton itsFragShowButton ;
	private JButton itsSimilarFragShowButton ;

	@SuppressWarnings("unused")
	private List itsMSProfileDataList;
	public JTabbedPane itsSearchTabbedPane;

	//Galmetia Search Tab Data
	private LCMSDataAnalysisMSSearchResultsModel itsLCMSDataAnalysisMSSearchResultsModel;
	private LCMSDataAnalysisMSSearchResultsPanel itsLCMSDataAnalysisMSSearchResultsPanel;
	private LCMSDataAnalysisPeakListPanel itsLCMSDataAnalysisPeakListPanel;
	@SuppressWarnings("rawtypes")
	private PDefaultTableModel itsLCMSDataAnalysisProfileModel;
	private LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;
	private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
	private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
	private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;

	//Glycopeptide Search Tab Data
	private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
	private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;
	
	/**
	 * Creates the LCMSDataAnalysis search panels and adds them to the split pane.
	 */
	@SuppressWarnings("rawtypes")
	public void addLCMSDataAnalysisSearchPanelToSplitPane(){
		
		// Stays -1 when no tree node is attached, and that value is passed on to the profile and
		// peak list lookups.
		int aLCMSSearchNodeNo = -1;
		if(itsLCMSDataAnalysisTreeNode != null)
			aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
		
		itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aLCMSSearchNodeNo); 
		
		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);
		
		itsMSAnnotationPanel = new MSAnnotationPanel();
		// A parent profile number of 0 selects the peak list layout. Any other value builds the MS
		// profile layout.
		if(aParentProfileNo == 0) { //parent is Peaklist
			int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aLCMSSearchNodeNo);
			String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);
			PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			itsLCMSDataAnalysisPeakListPanel = new LCMSDataAnalysisPeakListPanel(itsTopFrame, aPeakList, aPeakListParentType);

			itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS")+itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount());
			// An empty peak list table gets no selection, because setRowSelectionInterval(0,0)
			// would throw on zero rows.
			if(itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisPeakListPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
				
			}
			itsSearchTabbedPane = new JTabbedPane();
			// The listener is registered before any tab is added, so it also receives the change
			// event fired when the first tab becomes selected.
			itsSearchTabbedPane.addChangeListener(new MyTabbedPaneListener());
			

			itsLCMSDataAnalysisSearchResultsModel = new LCMSDataAnalysisSearchResultsModel(null,getLCMSDataAnalysisSearchResultsColNameVector());
			itsLCMSDataAnalysisSearchResultsPanel = new LCMSDataAnalysisSearchResultsPanel(itsLCMSDataAnalysisSearchResultsModel,itsTopFrame);
			// The listener is attached before any row is selected, so the default first-row
			// selection further down reaches it.
			SelectionListener aListener = new SelectionListener(itsLCMSDataAnalysisSearchResultsPanel.getTable());
	        itsLCMSDataAnalysisSearchResultsPanel.getTable().getSelectionModel().addListSelectionListener( aListener );
	        
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
							
			itsSearchTabbedPane.addTab(MenuBundle.getValue("GALMETIA"), itsLCMSDataAnalysisSearchResultsPanel.getSearchedResultsScrollPane());
			// In a vertical JSplitPane the first component added goes on top. The tabbed pane
			// therefore sits above the info panel added later.
			itsSplitPane.add(itsSearchTabbedPane);
			
			Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aLCMSSearchNodeNo, 0);
			Vector aDummyVector = new Vector();
			aDummyVector.add("");
			aDummyVector.add("");
			aDummyVector.add("");
			//Keep only columns 1 and 2 of each score data row
			Vector aFilteredVector2 = new Vector();
			
			// Every score row must hold at least three elements, since indices 1 and 2 are read. A
			// shorter row throws ArrayIndexOutOfBoundsException.
			for(int i=0;i<aDataVector.size();i++) {
				Vector aTempVector = (Vector)aDataVector.get(i);
				Vector aFilteredVector1 = new Vector();
				aFilteredVector1.add(aTempVector.get(1));
				aFilteredVector1.add(aTempVector.get(2));
				aFilteredVector2.add(aFilteredVector1);
			}
			
			itsLCMSDataAnalysisSearchResultsModel_GPQC = new LCMSDataAnalysisSearchResultsModel_GPQC(null,getLCMSDataAnalysisSearchResultsColNameVector_GPQC());
			itsLCMSDataAnalysisSearchResultsPanel_GPQC = new LCMSDataAnalysisSearchResultsPanel_GPQC(itsLCMSDataAnalysisSearchResultsModel_GPQC,itsTopFrame);
			SelectionListener aListener_GPQC = new SelectionListener(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable());
	        itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getSelectionModel().addListSelectionListener( aListener_GPQC );
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			itsSearchTabbedPane.addTab(MenuBundle.getValue("GPQA"), itsLCMSDataAnalysisSearchResultsPanel_GPQC.getSearchedResultsScrollPane());
			itsSplitPane.add(itsSearchTabbedPane);
			// Single selection means the info panel only ever describes one glycopeptide.
			itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
			
			Vector aColVec = new Vector();
			aColVec.add("");
			aColVec.add("");
			//Selected Glycopeptide Info table
			itsSelectedGPQCInfo = new SelectedGPQCInfo(new Vector(),aColVec);
			
			Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();
			// Glycopeptide caption rows come first, followed by the galmetia caption rows in the
			// same model. Row positions depend on this order.
			for(int i=0;i<aGPQCCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aGPQCCaptionVector.get(i));
				aRow.add("");
				itsSelectedGPQCInfo.addRow(aRow);
				// The model is refreshed after each added row, so listeners see every intermediate
				// state.
				itsSelectedGPQCInfo.fireTableDataChanged();
			}
			
			Vector aInfoVector = getGalmetiaInfoColVector();
			for(int i=0;i<aInfoVector.size();i++) {
				Vector aRowVector = new Vector();
				aRowVector.add(aInfoVector.get(i));
				aRowVector.add("");
				itsSelectedGPQCInfo.addRow(aRowVector);
				itsSelectedGPQCInfo.fireTableDataChanged();
			}
			itsEmptyProfile = 0;
			
			// This must run after the caption rows are added, so the panel is built over a filled
			// model. The empty-profile flag is always 0 on this path.
			itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);

		    itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());
		    itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);
	        // Hovering shows a hint in the status bar, and leaving the button restores the ready
	        // text.
	        itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        
	        itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());
	        itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);
	        itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			initGenerateReportButtonForPeaklist();
			//1. Selected Galmetia Info Panel
			Vector aColVec_GalmeTia = new Vector();
			aColVec_GalmeTia.add("");
			aColVec_GalmeTia.add("");
			//2. Selected Galmetia Info Panel
			itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(),aColVec_GalmeTia);
	        
			Vector aCaptionVector = getInfoColVector();
			for(int i=0;i<aCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aCaptionVector.get(i));
				aRow.add("");
				itsSelectedGalmetiaInfo.addRow(aRow);
				itsSelectedGalmetiaInfo.fireTableDataChanged();
			}
			itsEmptyProfile = 0;
			itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
			

		    itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		    itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        // Both galmetia buttons share one action and the same G mnemonic.
	        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
	        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsFragShowButton.setMnemonic(KeyEvent.VK_R);
			// Presses closer together than 1000 ms do not fire a second action event, so a double
			// click opens the fragment view once.
			itsFragShowButton.setMultiClickThreshhold(1000);
			itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsSimilarFragShowButton.setMultiClickThreshhold(1000);
			itsFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		    	}
				public void mouseExited(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}});
			itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
			
			 
			
            initGenerateReportButtonForPeaklist();
            
            // The info panel is chosen by comparing localized tab titles, so these keys must match
            // the ones used in addTab. At least one tab must exist, or getSelectedIndex returns -1
            // and getTitleAt throws. Because the galmetia tab was added first and is selected, the
            // galmetia branch is the one taken here.
            if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA"))){
            	itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));
    			itsSplitPane.setOneTouchExpandable(true);
    			// The divider is scaled from its current size, so every call compounds. A 10 pixel
    			// divider becomes 12 here.
    			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
            }
            else if(itsSearchTabbedPane.getTitleAt(itsSearchTabbedPane.getSelectedIndex()).equals(MenuBundle.getValue("GPQA"))) {
            	itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());
            	itsSplitPane.setOneTouchExpandable(true);
    			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
            }
			itsSplitPane.setOneTouchExpandable(true);
			// This scales the already scaled divider again. After the branch above, 12 becomes 15.
			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
			

		    itsLCMSDataAnalysisSearchResultsPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selecting the first row is done last, after the listener and the info panel exist,
			// so the selection can fill the info panel.
			if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
			
			
		}
		else { //parent is Profile.
			String aParentName="", aParentType="";
			// The parent name is only looked up for positive node numbers. Otherwise it stays
			// empty and the parent type stays empty too.
			if(aLCMSSearchNodeNo > 0) {
				aParentName = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentName(aLCMSSearchNodeNo);
			}
			if(aParentName.length() > 0)
				aParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getParentTypeForProfileNo(aParentName);
			
			// The column set of the profile table depends on the parent type, which is empty when
			// no parent was found.
			Vector aDataRowVector =  getLCMSDataAnalysisMSProfileDataRowVector();
			Vector aColNameVector = getLCMSDataAnalysisMSProfileColNameVector(aParentType);
		    
			itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector,aColNameVector);
			itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel,itsTopFrame,true);
			
			itsLCMSDataAnalysisMSSearchResultsModel = new LCMSDataAnalysisMSSearchResultsModel(null,getLCMSDataAnalysisMSSearchResultsColNameVector(""));
			itsLCMSDataAnalysisMSSearchResultsPanel = new LCMSDataAnalysisMSSearchResultsPanel(itsLCMSDataAnalysisMSSearchResultsModel,itsTopFrame);
			SelectionListener aListener = new SelectionListener(itsLCMSDataAnalysisMSSearchResultsPanel.getTable());
	        itsLCMSDataAnalysisMSSearchResultsPanel.getTable().getSelectionModel().addListSelectionListener( aListener );
	        
	        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			// The MS search results go on top and the galmetia info panel is added below them.
			itsSplitPane.add(itsLCMSDataAnalysisMSSearchResultsPanel);
			
			int aSelectedGalmetiaNo = 0, aMaxGalmetiaInfoColWidth=0, aProfileNumber=-1;
			
			// Score data here is always requested for profile number -1, not for the search node.
			Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNumber, 0);
			//Keep only columns 1 and 2 of each score data row
			Vector aFilteredVector2 = new Vector();
			
			for(int i=0;i<aDataVector.size();i++) {
				Vector aTempVector = (Vector)aDataVector.get(i);
				Vector aFilteredVector1 = new Vector();
				aFilteredVector1.add(aTempVector.get(1));
				aFilteredVector1.add(aTempVector.get(2));
				aFilteredVector2.add(aFilteredVector1);
			}		
			
			Vector aColVec = new Vector();
			aColVec.add("");
			aColVec.add("");
			//2. Selected Galmetia Info Panel
			itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(),aColVec);
			
			Vector aCaptionVector = getInfoColVector();
			for(int i=0;i<aCaptionVector.size();i++) {
				Vector aRow = new Vector();
				aRow.add(aCaptionVector.get(i));
				aRow.add("");
				itsSelectedGalmetiaInfo.addRow(aRow);
				itsSelectedGalmetiaInfo.fireTableDataChanged();
			}

			// The flag is reset first, so any failure in the try block leaves the profile treated
			// as empty.
			itsEmptyProfile = 0;
			try{
				int aProfileNo = itsTopFrame.getSelectedProfileNo();
			
				// A result parameter type other than -1 marks a profile with results. Only then
				// are the view and export actions enabled. The search parameters action is
				// disabled in both cases.
				if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1){
					itsEmptyProfile = 1;
					itsTopFrame.enableViewActions();
					itsTopFrame.enableExportActions();
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
				else {
					itsTopFrame.disableViewActions();
					itsTopFrame.disableExportActions();
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}
			
			// Built after the flag is settled, so the panel receives 1 only for a profile that has
			// results.
			itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);

		    itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		    itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
	        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
	        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
			    	 itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
	        	public void mouseEntered(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
	        	}
	        	public void mouseExited(MouseEvent me) {
	        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	        	}});
			
			itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsFragShowButton.setMultiClickThreshhold(1000);
			itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
			itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
			itsSimilarFragShowButton.setMultiClickThreshhold(1000);
			itsFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		    	}
				public void mouseExited(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}});
			itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
			     }
			     public void mouseExited(MouseEvent me) {
			    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			     }});
	        
            initGenerateReportButtonForPeaklist();
            
            
			// The bottom half of the split pane, with one-touch arrows to collapse either side.
			itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));
			itsSplitPane.setOneTouchExpandable(true);
			itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*DIVIDER_SIZE_FACTOR));
			itsSplitPane.setOneTouchExpandable(true);

			// Single selection, then the first row is selected by default when the table has any
			// rows, as in the peak list layout.
			itsLCMSDataAnalysisMSSearchResultsPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if(itsLCMSDataAnalysisMSSearchResultsPanel.getTable().getRowCount() > 0) {				
				itsLCMSDataAnalysisMSSearchResultsPanel.getTable().setRowSelectionInterval(0,0); //select first row by default
			}
		}
	}

}

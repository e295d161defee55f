package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AlternatePeptideData;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import sg.galmetia.gui.GalmetiaPanel;

public class SeqInternalFrame extends JInternalFrame {

    private JSplitPane itsSplitPane;
    private TopFrame itsTopFrame;
    private JSplitPane itsSimilarStructureSplitPane;
    private GScorePanel itsGScorePanelForSimilarStructure;
    private GInfoPanel itsGInfoPanelForSimilarStructure;
    private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;
    private GScorePanel itsGScorePanel;
    private GInfoPanel itsGInfoPanel;
    private GalmetiaScoreModel itsStructureModel = null;
    private MSProfilePanel itsMSProfilePanel;
    private MSAnnotationPanel itsMSAnnotationPanel;

	private GalmetiaPanel itsGalmetiaPanel;

    private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
    private StructureTreeNode itsStructureTreeNode = null;
    private GalmetiaDrawingManager itsDrawingManager;
    /**
     * Static, so every frame shares these flags; building a second frame resets the values the
     * first one read.
     */
    private static int itsEmptyProfile = 0;
    private static int itsEmptyProfileForSimilar = 0;
    private JButton itsGalmetiaShowButton;
    private JButton itsSimilarGalmetiaShowButton;
    private JButton itsFragShowButton;
    private JButton itsSimilarFragShowButton;
    private List itsMSProfileDataList;
    private JButton itsEditGalmetiaInfoBtn;
    private JButton itsFetchKCFForGalmetia;
    private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
    private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
    private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
    private JButton itsGalmetiaCompositionShowBtn;
    private GlycoPeptideInfoPanel itsGlycoPeptideInfoPanel = null;
    private JButton itsGlycoPeptideStructureShowBtn;
    private JButton itsGlycoPeptideFragmentsShowBtn;
    private String itsPeptideSequence = null;
    private SelectedGlycoPeptideInfo itsSelectedGlycoPeptideInfo;
    private JButton itsCompareWithExpMSDataButton;
    private static int itsGlycoPeptideSelRow = -1;
    private JButton itsAlternateResultsBtn;
    private JButton itsDeletePeptideBtn;
	
    public void addStructurePanelToSplitPane()

    {

        // Stays -1 when no structure node is set, and -1 is then passed as the structure number
        // for the profile list and panel.
        int aStructureNumber = -1;

        if (itsStructureTreeNode != null)
            aStructureNumber = itsStructureTreeNode.getStructureNumber();
        // The node is passed even when null; the galmetia manager decides what that returns.
        Vector aDataVector = itsTopFrame.getGalmetiaManager()
                .getStructureVector(itsStructureTreeNode);
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aStructureNumber);
        itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList,
                aStructureNumber, TopFrame.ProfileType);

    itsMSAnnotationPanel = new MSAnnotationPanel();

        // The model starts empty and gets its data afterwards, so the column names are in place
        // before the rows arrive.
        itsStructureModel = new GalmetiaScoreModel(new Vector(),
                getStructureColNameVector());

        itsStructureModel.setDataVector(aDataVector);

        itsGScorePanel = new GScorePanel(itsStructureModel, itsTopFrame);

        // Setting Table selection listener for the table.
        SelectionListener aListener = new SelectionListener(itsGScorePanel.getTable());

        itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(
                aListener);


        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

        itsSimilarStructureSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        Vector aStruVector = itsTopFrame.getGalmetiaManager().getStructureVectorForSmilarResult(itsStructureTreeNode);

        itsStructureModelForSimilarStructure = new GalmetiaScoreModel(aStruVector, getStructureColNameVector());

        itsGScorePanelForSimilarStructure = new GScorePanel(itsStructureModelForSimilarStructure, itsTopFrame);

        // Add Similar structure score panel to similar splitpane
        itsSimilarStructureSplitPane.add(itsGScorePanelForSimilarStructure.getSearchedGPanelScrollPane());

        // Setting Table selection listener for the table.

        aListener = new SelectionListener(itsGScorePanelForSimilarStructure.getTable());

        itsGScorePanelForSimilarStructure.getTable().getSelectionModel()

                .addListSelectionListener(aListener);

        // Two blank headers give the caption/value layout; each row holds a caption and an empty
        // value that selection fills in later.
        Vector aColVec = new Vector();

        aColVec.add("");

        aColVec.add("");

        itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);

        Vector aCaptionVector = getSeqInfoColVector();

        // One row per caption, each value starting as an empty string, so the info table has its
        // size before any selection.
        for (int i = 0; i < aCaptionVector.size(); i++)

        {

            Vector aRow = new Vector();

            aRow.add(aCaptionVector.get(i));

            aRow.add("");

            itsSelectedGalmetiaInfo.addRow(aRow);

            itsSelectedGalmetiaInfo.fireTableDataChanged();

        }

        // Set to 1 only when the score table has rows; GInfoPanel gets this value when it is
        // built, so it must be decided before that constructor runs.
        itsEmptyProfile = 0;

        if (itsGScorePanel.getTable().getRowCount() > 0)

        {

            itsEmptyProfile = 1;

            itsTopFrame.enableViewActions();

        } else {
            itsTopFrame.disableViewActions();
        }

        // Computed on its own so the similar-structure info panel can be empty while the main one
        // has rows, or the reverse.
        itsEmptyProfileForSimilar = 0;

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
            itsEmptyProfileForSimilar = 1;
        }

        itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile,

                itsDrawingManager, this);

        // Both info panels share the same selected-galmetia model, so a row chosen in either table
        // fills the same caption rows.
        itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo,

                itsEmptyProfileForSimilar, itsDrawingManager, this);

        itsEditGalmetiaInfoBtn = getEditGalmetiaInfoBtn();
        itsEditGalmetiaInfoBtn.setMnemonic(KeyEvent.VK_E);
        itsEditGalmetiaInfoBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("EDIT_GALMETIA_INFO"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsEditGalmetiaInfoBtn.addActionListener(new ActionListener()

        {

            public void actionPerformed(ActionEvent theE) {
                itsTopFrame.getNewGalmetiaDrawManager().saveStructure(true);
            }
        });

        itsFetchKCFForGalmetia = getKCFFileBtn();
		
        itsGalmetiaPanel = new GalmetiaPanel(itsTopFrame);
        itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
        itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
        itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        // Both show buttons share the same action from TopFrame, so enabling or disabling that
        // action affects both.
        itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
        itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
        itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
        itsFragShowButton.setMnemonic(KeyEvent.VK_R);
        // A 1000 ms multi-click threshold keeps a quick second click from firing the fragments
        // action twice.
        itsFragShowButton.setMultiClickThreshhold(1000);
        itsFragShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
        itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
        // Same 1000 ms threshold as the main fragments button.
        itsSimilarFragShowButton.setMultiClickThreshhold(1000);
        itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });		
        itsSplitPane.add(itsGInfoPanel.getGInfoPanel(true));
        itsSplitPane.setOneTouchExpandable(true);
        itsSimilarStructureSplitPane.add(itsGInfoPanelForSimilarStructure.getGInfoPanel(false));
        itsSimilarStructureSplitPane.setOneTouchExpandable(true);

        // Single selection ensures the listener only ever sees one structure at a time.
        itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Selecting row 0 triggers the listener and fills the info panel; this is skipped when
        // there are no results.
        if (itsGScorePanel.getTable().getRowCount() > 0)

            itsGScorePanel.getTable().setRowSelectionInterval(0, 0);

        itsGScorePanelForSimilarStructure.getTable().setSelectionMode(

                ListSelectionModel.SINGLE_SELECTION);

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0)

            itsGScorePanelForSimilarStructure.getTable().setRowSelectionInterval(0, 0);

    }
	
	
    public void addGlycoPeptidePanelsToSplitPane()
    {
        // Needs the glycopeptide tree node to be set beforehand; this method never checks it for
        // null.
        int aGlycoPeptideNodeNumber =   itsGlycopeptideTreeNode.getGlycopeptideNumber();
        // Results are saved only when the module reports no profile for this number, so later
        // calls reuse the stored results.
        if(!itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().isProfileNoExist(aGlycoPeptideNodeNumber))
            itsTopFrame.getGlycoPeptideManager().saveGlycoPeptideResults(aGlycoPeptideNodeNumber);

        Vector aDataVector =  itsTopFrame.getGlycoPeptideManager().getSearchResultDataVector(aGlycoPeptideNodeNumber);
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aGlycoPeptideNodeNumber);

        Vector aColumnVector = getGlycoPeptideScoreColNameVector();
        itsGlycoPeptideScoreModel = new GlycoPeptideScoreTableModel(aDataVector,aColumnVector);

        itsGlycoPeptideScoreTablePanel = new GlycoPeptideScoreTablePanel(itsGlycoPeptideScoreModel, itsTopFrame);

        itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList,
                    aGlycoPeptideNodeNumber, TopFrame.GlycoPeptideProfileType);

        itsMSAnnotationPanel = new MSAnnotationPanel();

        // Setting Table selection listener for the table.
        SelectionListener aListener = new SelectionListener(itsGlycoPeptideScoreTablePanel.getTable());

        itsGlycoPeptideScoreTablePanel.getTable().getSelectionModel().addListSelectionListener(
                aListener);

        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        itsSplitPane.add(itsGlycoPeptideScoreTablePanel.getSearchedGPPanelScrollPane());

        Vector aColVec = new Vector();
        aColVec.add("");
        aColVec.add("");
        itsSelectedGlycoPeptideInfo  = new SelectedGlycoPeptideInfo(new Vector(),aColVec);
        Vector aGlycoPeptideCaptionVector = getGlycoPeptideInfoColVector();
        // Reads row 0 before the empty-table check further down, so an empty search result fails
        // here before the info panel is built.
        itsPeptideSequence = itsGlycoPeptideScoreModel.getValueAt(0,1).toString();

        // Glycopeptide captions come first, then the galmetia captions, in one table; the order of
        // the two loops sets where each caption row sits.
        for(int i=0; i<aGlycoPeptideCaptionVector.size();i++)
        {
            Vector aRow = new Vector();
            aRow.add(aGlycoPeptideCaptionVector.get(i));
            aRow.add("");
            itsSelectedGlycoPeptideInfo.addRow(aRow);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        Vector aInfoVector = getGalmetiaInfoColVector();
        for(int i=0; i<aInfoVector.size();i++)
        {
            Vector aRowVector = new Vector();
            aRowVector.add(aInfoVector.get(i));
            aRowVector.add("");
            itsSelectedGlycoPeptideInfo.addRow(aRowVector);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        // With results, only the export actions are enabled; with none, both view and export
        // actions are disabled.
        itsEmptyProfile = 0;
        if (itsGlycoPeptideScoreTablePanel.getTable().getRowCount() > 0) {
            itsEmptyProfile = 1;
            itsTopFrame.enableExportActions();
        } else {
            itsTopFrame.disableViewActions();
            itsTopFrame.disableExportActions();
        }

        itsGlycoPeptideInfoPanel = new GlycoPeptideInfoPanel(itsSelectedGlycoPeptideInfo,itsEmptyProfile,itsDrawingManager,this);

        itsGalmetiaCompositionShowBtn = new JButton(itsTopFrame.getShowGalmetiaCompositionAction());

        itsGalmetiaCompositionShowBtn.setMnemonic(KeyEvent.VK_C);
        itsGalmetiaCompositionShowBtn.setToolTipText(itsGalmetiaCompositionShowBtn.getText());
        itsGalmetiaCompositionShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_COMPOSITION"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsGlycoPeptideStructureShowBtn = new JButton(itsTopFrame.getShowGlycoPeptideStructureAction());
        itsGlycoPeptideStructureShowBtn.setMnemonic(KeyEvent.VK_S);
        itsGlycoPeptideStructureShowBtn.setToolTipText(itsGlycoPeptideStructureShowBtn.getText());
        itsGlycoPeptideStructureShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsGlycoPeptideFragmentsShowBtn = new JButton(itsTopFrame.getShowTheoriticalFragmentsAction());
        itsGlycoPeptideFragmentsShowBtn.setMnemonic(KeyEvent.VK_T);
        itsGlycoPeptideFragmentsShowBtn.setToolTipText(itsGlycoPeptideFragmentsShowBtn.getText());
        itsGlycoPeptideFragmentsShowBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsCompareWithExpMSDataButton= new JButton(itsTopFrame.getCompareWithExpMSDataButtonAction());
        itsCompareWithExpMSDataButton.setMnemonic(KeyEvent.VK_M);
        itsCompareWithExpMSDataButton.setToolTipText(itsCompareWithExpMSDataButton.getText());

        itsCompareWithExpMSDataButton.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_COMPARE_WITH_EXPERIMENTAL_MS/MS_DATA"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });

        itsAlternateResultsBtn = new JButton(itsTopFrame.getAlternateResultsButtonAction());
        itsAlternateResultsBtn.setMnemonic(KeyEvent.VK_L);
        itsAlternateResultsBtn.setToolTipText(itsAlternateResultsBtn.getText());
        itsAlternateResultsBtn.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_ALTERNATE_RESULTS"));
            }

            public void mouseExited(MouseEvent me) {
                (itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
        
        itsDeletePeptideBtn = new JButton(
                itsTopFrame.getDeletePeptideAction());
        itsDeletePeptideBtn.setMnemonic(KeyEvent.VK_D);
        // The icon is cleared so the button shows only text, which is also used as its tooltip.
        itsDeletePeptideBtn.setIcon(null);
        itsDeletePeptideBtn.setToolTipText(itsDeletePeptideBtn.getText());
        itsDeletePeptideBtn.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent me) {
        		(itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle
        				.getValue("STATUSBAR_DELETE_PEPTIDE"));
        	}

        	@Override
        	public void mouseExited(MouseEvent me) {
        		(itsTopFrame.getStatusBar()).setStatusBarLbl(MSGBundle
        				.getValue("READY"));
        	}
        });

        // Comparison with experimental data starts disabled each time this view is built.
        itsTopFrame.setCompareWithExpMSDataButtonActionStatus(false);

        itsSplitPane.add(itsGlycoPeptideInfoPanel.getGlycoPeptideInfoPanel());
        itsSplitPane.setOneTouchExpandable(true);
        // The divider is set after both components are added; 0.4 gives the score table 40% of the
        // height.
        itsSplitPane.setDividerLocation(0.4);
        itsSplitPane.updateUI();

        itsGlycoPeptideScoreTablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The remembered row is static, so it carries over between frames; the first row is
        // selected only when nothing is remembered.
        if(itsGlycoPeptideScoreTablePanel.getTable().getRowCount() > 0 && itsGlycoPeptideSelRow == -1)
        {
            itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(0, 0);
        }
        else
        {
            // Also runs when the table is empty and the remembered row is -1; on an empty table,
            // or a remembered row past the last row, the selection call gets an index outside the
            // table.
            itsGlycoPeptideScoreTablePanel.getTable().setRowSelectionInterval(itsGlycoPeptideSelRow,itsGlycoPeptideSelRow);
        }

        boolean isAltResultExist = false;
        // The alternate-results action is enabled only when the module has alternate peptide data
        // for this profile number, otherwise disabled.
        AlternatePeptideData aAlternatePeptideData = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getAlterNatePeptideDataByProfileNo(aGlycoPeptideNodeNumber);
        if(aAlternatePeptideData != null)
        {
            isAltResultExist = true;
        }
        itsTopFrame.getAlternateResultsButtonAction().setEnabled(isAltResultExist);
    }

 

}

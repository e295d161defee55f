package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

public class MSAnnotationPanel extends ProductMSAnnotationPanel
{
    /** The table. */
    private JTable				   itsTable;
    
    /** The scroll pane. */
    private JScrollPane			   itsScrollPane;
    
    /** The table model. */
    private PDefaultTableModel	   itsTableModel;
    
    /** The fragment info detail. */
    private FragmentInfoDetail	   itsFragmentInfoDetail;
    
    /** The top frame. */
    private ProductTopFrame		   itsTopFrame;
    
    /** The structure info detail. */
    private StructureInfoDetail	   itsStructureInfoDetail;
    
    /** The search result item id. */
    private int itsSearchResultItemID;
    
    /** The SG progress bar dlg. */
    private SGProgressBarDlg	   itsSGProgressBarDlg;
    
    /** The plot spectrum bttn. */
    private JButton				   itsPlotSpectrumBttn;
    
    /** The export MS annotation bttn. */
    private JButton				   itsExportMSAnnotationBttn;
    
    /** The show frag bttn. */
    private JButton				   itsShowFragBttn;
    
    /** The previous selected index. */
    private int					   itsPreviousSelectedIndex;
    
    /** The peptide sequence. */
    private String				   itsPeptideSequence;
    
    /** The fragment info detail array. */
    private FragmentInfoDetail[]   itsFragmentInfoDetailArray;
    
    /** The search result item id list. */
    private List itsSearchResultItemIDList;
    
    /** The galmetia id array. */
    private String[]				 itsGalmetiaIdArray;
    
    /** The g site array. */
    private int[]				   itsGSiteArray;
    
    /** The selected galmetia index. */
    private int itsSelectedGalmetiaIndex;
    
    /** The percentage map. */
    private Map itsPercentageMap			=	new HashMap();
    
    /** The peptide percent match. */
    private String				   itsPeptidePercentMatch;
    
    /** The glypep g site pos map. */
    private Map itsGlyPepGSitePosMap;
    
    /** The formatted m/z list. */
    private List				   itsFormattedMZList;
    
    /** The formatted intensity list. */
    private List				   itsFormattedIntensityList;
    
    /** The formatted charge state per m/z list. */
    private List				   itsFormattedChargeStatePerMZList;
    
    /** The MS level. */
    public static int MS_LEVEL = 2;
    
    /** The selected parent frag id. */
    private int itsSelectedParentFragID;
    
    /** The index of the hidden fragment id column. */
    private int FRAG_ID_HIDEEN_COL_INDEX = 7;
    
    /** Whether the panel is for the GPQC search type. */
    private boolean isFor_GPQCSearchType =	false;
    
    /** The actual ms annotation data vector. */
    private Vector itsActualMsAnnotationDataVector;
    
    /** The search fragment button. */
    private JButton itsSearchFragmentButton;
    
    /** Whether a report is being generated. */
    private boolean isItsGenerateReport = false;
    
    /** The galmetia id for the report. */
    private int itsGalmetiaIDforReport=0;
    
    /** The profile id for the report. */
    private int itsProfileIDforReport=0;
    
    /** Whether the annotation check box dialog is to be reset. */
    private boolean isToResetAnnotChkBoxDlg = false;
    
    /**
     * Sets the fragment info detail.
     *
     * @param theIndex the index into the fragment info detail array
     */
    public void setFragmentInfoDetail(int theIndex)
    {
        // theIndex also becomes the selected galmetia index, so both fields always point at the same
        // array slot. An out-of-range index throws before either field changes.
        itsFragmentInfoDetail = itsFragmentInfoDetailArray[theIndex];
        itsSelectedGalmetiaIndex = theIndex;
    }
    
    /**
     * Gets the fragment info detail array.
     *
     * @return the fragment info detail array
     */
    public FragmentInfoDetail[] getFragmentInfoDetailArray()
    {
        return	itsFragmentInfoDetailArray;
    }
    
    /**
     * Sets the fragment info detail.
     *
     * @param theFragmentInfoDetail the new fragment info detail
     */
    @Override
    public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail)
    {
        itsFragmentInfoDetail = theFragmentInfoDetail;
    }
    
    /**
     * Sets the structure info detail.
     *
     * @param theIndex the index into the search result item id list
     */
    public void setStructureInfoDetail(int theIndex)
    {
        // Expects the item at theIndex to be an Integer profile galmetia id.
        int aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(theIndex)).intValue();
        itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
    }
    
    /**
     * Gets the peptide sequence.
     *
     * @return the peptide sequence
     */
    public String getPeptideSequence()
    {
        return  itsPeptideSequence;
    }
    
    /**
     * Gets the g site array.
     *
     * @return the g site array
     */
    public int[] getGSiteArray()
    {
        return itsGSiteArray;
    }
    
    /**
     * Lays out the table, the percent match panels and the buttons.
     */
    public void setLayoutForGlycoPeptide()
    {
        itsScrollPane=new JScrollPane(itsTable);
        
        JPanel aFinalPanel=new JPanel();
        aFinalPanel.setLayout(new BorderLayout());
        
        JPanel aTempTblScrollPanel = new JPanel(new GridLayout(1, 1));
        aTempTblScrollPanel.add(itsScrollPane);
        
        JSplitPane aSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        aSplitter.setOneTouchExpandable(true);
        aSplitter.add(aTempTblScrollPanel);
        
        JScrollPane aScrollPane = new JScrollPane(getPercentMatchPanel(),JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        JPanel aTempScrollPanel = new JPanel(new GridLayout(1, 1));
        aTempScrollPanel.add(aScrollPane);
        aSplitter.add(aTempScrollPanel);
        
        // Puts the divider at 67% of the frame height, leaving a third of it for the percent-match
        // panel. For example, a 900-pixel frame gives 900 - 297 = 603.
        int aDividerLoc=TopFrame.ACTIVE_FRAME.getSize().height-(TopFrame.ACTIVE_FRAME.getSize().height*33)/100;
        aSplitter.setDividerLocation(aDividerLoc);
        
        if(itsGalmetiaIdArray.length > 1)
        {
            // With more than one galmetia, the lower panel also shows per-galmetia rows, so it gets
            // 48% of the height. For a 900-pixel frame that is 900 - 432 = 468.
            aDividerLoc=TopFrame.ACTIVE_FRAME.getSize().height-(TopFrame.ACTIVE_FRAME.getSize().height*48)/100;
            aSplitter.setDividerLocation(aDividerLoc);
        }
        aFinalPanel.add(aSplitter,BorderLayout.CENTER);
        JPanel aTempBttnPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTempBttnPanel.add(itsShowFragBttn);
        aTempBttnPanel.add(itsExportMSAnnotationBttn);
        if(isFor_GPQCSearchType)
        {
            aTempBttnPanel.add(itsPlotSpectrumBttn);
        }		
        aTempBttnPanel.add(itsSearchFragmentButton);
        aFinalPanel.add(aTempBttnPanel,BorderLayout.SOUTH);
        add(aFinalPanel,BorderLayout.CENTER);
    }
    
    /**
     * Gets the percent match panel.
     *
     * @return the percent match panel
     */
    private JPanel getPercentMatchPanel()
    {
        if(isFor_GPQCSearchType)
        {
            int aProfileNo=itsTopFrame.getSelectedProfileNo();
            int aG1ProfileGalmetiaId=-1;
            int aG2ProfileGalmetiaId=-1;
            
            // The two leading search result ids serve as the first and second galmetia ids. If an id
            // is absent, -1 is passed.
            if(itsSearchResultItemIDList.size()>0)
                aG1ProfileGalmetiaId=((Integer)(itsSearchResultItemIDList.get(0))).intValue();
            if(itsSearchResultItemIDList.size()>1)
                aG2ProfileGalmetiaId=((Integer)(itsSearchResultItemIDList.get(1))).intValue();
            
            int aSelRow=-1;
            // The selected row is taken from the GPQC score panel if present, otherwise from the
            // LCMS GPQC results panel. The same order is used below to read the profile peptide
            // id, so the row and the id come from the same table.
            if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel()!=null)
                aSelRow=	((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel().getTable().getSelectedRow();
            else if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC()!=null)
                aSelRow=	((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
            
            if(aSelRow!=-1)
            {
                int aProfilePepID=	-1;
                if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel()!=null)
                    aProfilePepID=((Integer)(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX))).intValue();
                else if(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC()!=null)
                    aProfilePepID=((Integer)(((SeqInternalFrame)TopFrame.ACTIVE_FRAME).getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 15))).intValue();
                
                itsPercentageMap=ManagerFactory.getGPQCManager().getGPQCPercentMatchMap(aProfileNo,aProfilePepID,aG1ProfileGalmetiaId,aG2ProfileGalmetiaId,itsGalmetiaIdArray);
                List aPMatchList= (List)itsPercentageMap.get("BOTH");
                // The peptide match is read from index 4 of the "BOTH" list. This happens before
                // the list is reordered, so it takes the original fifth entry. A list of exactly
                // four entries passes this check and then fails on get(4).
                if(aPMatchList != null && aPMatchList.size() > 3)
                    itsPeptidePercentMatch	=	aPMatchList.get(4).toString();
                // Only once this list has more than four entries does the element at index 5 get
                // copied into index 4 as a string. The earlier value at index 4 moves to index 5,
                // so index 4 then holds the value read by the glycopeptide row.
                if(aPMatchList != null && aPMatchList.size() > 4)
                    aPMatchList.add(4,aPMatchList.get(5).toString());
            }
        }
        
        JPanel aPercentMatchJPanel=new JPanel();
        aPercentMatchJPanel.setLayout(new BorderLayout());
        aPercentMatchJPanel.add(getGlycoPepPercentMatchPanel(),BorderLayout.NORTH);
        // The per-galmetia panel is added only when the first two galmetia ids are both non-empty.
        // getGalmetiaPercentMatchPanel expects a percentage list for every galmetia id.
        if(itsGalmetiaIdArray.length > 1 && !itsGalmetiaIdArray[0].toString().equals("") && !itsGalmetiaIdArray[1].toString().equals(""))
            aPercentMatchJPanel.add(getGalmetiaPercentMatchPanel(),BorderLayout.CENTER);
        return aPercentMatchJPanel;
    }
    
    /**
     * Gets the galmetia percent match panel.
     *
     * @return the galmetia percent match panel
     */
    public JPanel getGalmetiaPercentMatchPanel()
    {
        Vector aRowVector=new Vector();
        
        for(int aJ=0;aJ<itsGalmetiaIdArray.length;aJ++)
        {
            Vector aGalmetiaRowDataVector=new Vector(); 
            Vector aGlycosidicRowDataVector=new Vector(); 
            Vector aCrossRingRowDataVector=new Vector(); 
            
            aGalmetiaRowDataVector.add(MenuBundle.getValue("GALMETIA_ID")+"("+(aJ+1)+")");
            aGalmetiaRowDataVector.add(itsGalmetiaIdArray[aJ]);
            aRowVector.add(aGalmetiaRowDataVector);
            
            // The percentage list for each galmetia id must hold at least four entries. Indices 0
            // and 2 feed the glycosidic row, and 1 and 3 feed the cross-ring row. A missing list
            // throws.
            List aPMatchList= (List)itsPercentageMap.get(itsGalmetiaIdArray[aJ]);
            
            aGlycosidicRowDataVector.add(MenuBundle.getValue("GLY_MATCH"));
            // A value parsed below -1 or equal to it is shown as "N/A", and the raw string is
            // shown otherwise.
            aGlycosidicRowDataVector.add(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(0).toString())>-1)?aPMatchList.get(0).toString():"N/A")+"   "+MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(2).toString())>-1)?aPMatchList.get(2).toString():"N/A"));
            aRowVector.add(aGlycosidicRowDataVector);
            
            aCrossRingRowDataVector.add(MenuBundle.getValue("CROSS_MATCH"));
            aCrossRingRowDataVector.add(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(1).toString())>-1)?aPMatchList.get(1).toString():"N/A")+"  "+MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(3).toString())>-1)?aPMatchList.get(3).toString():"N/A"));
            aRowVector.add(aCrossRingRowDataVector);
        }
        
        Vector aColVector=new Vector();
        aColVector.add("");
        aColVector.add("");
        
        SelectedGlycoPeptideInfo aSelectedGlycoPeptideInfo=new SelectedGlycoPeptideInfo(aRowVector,aColVector);
        
        GlycoPeptidePercentMatchPanel aPanel=new GlycoPeptidePercentMatchPanel(aSelectedGlycoPeptideInfo,this);
        return aPanel.getGalmetiaPercentMatchInfoPanel();
        
    }
    
    /**
     * Gets the glyco pep percent match panel.
     *
     * @return the glyco pep percent match panel
     */
    public JPanel getGlycoPepPercentMatchPanel()
    {
        boolean isPepFrag = true;
        boolean isGlyPepFrag = true;
        if(isFor_GPQCSearchType)
        {
            int aProfileNo=itsTopFrame.getSelectedProfileNo();
            int aSearchType=ManagerFactory.getProfileManager().getResultParamType(aProfileNo);
            StandardSearchParameters aParams=ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, aSearchType);

            // Peptide percent match is shown only when at least one of the a, b, c, x, y or z
            // cleavages is enabled. Outside GPQC both flags stay true.
            if(!aParams.getFragmentationPatternData().is_a_Cleavage() && !aParams.getFragmentationPatternData().is_b_Cleavage()
                    && !aParams.getFragmentationPatternData().is_c_Cleavage()
                    && !aParams.getFragmentationPatternData().is_x_Cleavage()
                    && !aParams.getFragmentationPatternData().is_y_Cleavage()
                    && !aParams.getFragmentationPatternData().is_z_Cleavage())
                isPepFrag = false;

            // Glycopeptide percent match needs glycosidic or cross-ring peptide cleavage to be
            // enabled.
            if(!aParams.getFragmentationPatternData().isGlycosidic_PeptideCleavage() && !aParams.getFragmentationPatternData().isCrossRing_PeptideCleavage())
                isGlyPepFrag = false;
        }
        
        Vector aRowVector=new Vector();
        
        Vector aGlycoPepRowDataVector=new Vector(); 
        Vector aPeptideRowDataVector=new Vector();
        Vector aGlycosidicRowDataVector=new Vector(); 
        Vector aCrossRingRowDataVector=new Vector(); 
        
        // The "BOTH" list must exist. If it does not, this method throws before building any row.
        // Index 4 is read only when glycopeptide fragmentation applies.
        List aPMatchList= (List)itsPercentageMap.get("BOTH");
        
        aGlycosidicRowDataVector.add(MenuBundle.getValue("GLY_MATCH"));
        aGlycosidicRowDataVector.add(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(0).toString())>-1)?aPMatchList.get(0).toString():"N/A")+"  "+MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(2).toString())>-1)?aPMatchList.get(2).toString():"N/A"));
        aRowVector.add(aGlycosidicRowDataVector);			
        
        aCrossRingRowDataVector.add(MenuBundle.getValue("CROSS_MATCH"));
        aCrossRingRowDataVector.add(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(1).toString())>-1)?aPMatchList.get(1).toString():"N/A")+"  "+MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(3).toString())>-1)?aPMatchList.get(3).toString():"N/A"));
        aRowVector.add(aCrossRingRowDataVector);
        
        aPeptideRowDataVector.add(MenuBundle.getValue("PEPTIDE_MATCH"));
        // itsPeptidePercentMatch stays null when the "BOTH" list is short, or when no GPQC row was
        // selected.
        aPeptideRowDataVector.add(isPepFrag ? itsPeptidePercentMatch : "N/A");
        aRowVector.add(aPeptideRowDataVector);
        
        aGlycoPepRowDataVector.add(MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
        aGlycoPepRowDataVector.add(isGlyPepFrag ? aPMatchList.get(4).toString() : "N/A");
        aRowVector.add(aGlycoPepRowDataVector);
        
        Vector aColVector=new Vector();
        aColVector.add("");
        aColVector.add("");
        
        SelectedGlycoPeptideInfo aSelectedGlycoPeptideInfo=new SelectedGlycoPeptideInfo(aRowVector,aColVector);
        
        GlycoPeptidePercentMatchPanel aPanel=new GlycoPeptidePercentMatchPanel(aSelectedGlycoPeptideInfo,this);
        return aPanel.getGlycoPeptidePercentMatchInfoPanel();
    }
    
    /**
     * Gets the glyco peptide g site pos map.
     *
     * @return the glyco peptide g site pos map
     */
    public Map getGlycoPeptideGSitePosMap()
    {
        return itsGlyPepGSitePosMap;
    }
    
    /**
     * Orders fragment infos by ascending m/z.
     */
    private class MZComparator implements Comparator
    {
        /**
         * Instantiates a new m/z comparator.
         */
        public MZComparator()
        {
            
        }
        
        /**
         * Compare.
         *
         * @param theObj1 the obj1
         * @param theObj2 the obj2
         * @return the int
         */
        @Override
        public int compare(Object theObj1, Object theObj2)
        {
            FragmentInfo aFirstFragmentInfo=(FragmentInfo)theObj1;
            FragmentInfo aSecondFragmentInfo=(FragmentInfo)theObj2;
            
            // Compares with < and > on the m/z values, so NaN values compare as equal to
            // everything.
            if(aFirstFragmentInfo.getMbyZ() > aSecondFragmentInfo.getMbyZ())
            {
                return 1;
            }
            if(aFirstFragmentInfo.getMbyZ() < aSecondFragmentInfo.getMbyZ())
            {
                return -1;
            }
            return 0;
        }
    }
    
    /**
     * Orders row vectors by the ascending m/z value in their third column.
     */
    private class VectorMZComparator implements Comparator
    {
        
        /**
         * Instantiates a new vector m/z comparator.
         */
        public VectorMZComparator()
        {
            
        }
        
        /**
         * Compare.
         *
         * @param theObj1 the obj1
         * @param theObj2 the obj2
         * @return the int
         */
        @Override
        public int compare(Object theObj1, Object theObj2)
        {
            Vector aFirstVector=(Vector)theObj1;
            Vector aSecondVector=(Vector)theObj2;
            
            // Column 2 of each row must hold a string parseable as a double. Otherwise a
            // NumberFormatException aborts the sort.
            if(new Double(aFirstVector.get(2).toString()) > new Double(aSecondVector.get(2).toString()))
            {
                return 1;
            }
            if(new Double(aFirstVector.get(2).toString()) < new Double(aSecondVector.get(2).toString()))
            {
                return -1;
            }
            return 0;
        }
    }
    
    /**
     * Annotates the peak list for the current or the selected fragment.
     */
    @Override
    public void performMSMS(boolean isLoadSelectedNode, int theProfileNo,String theProfile_SheetName)
    {
        String aFragName="";
        int aSelectedFragID=0;
        boolean isMS2Frag=true;
        // With no current detail, it is fetched either from the report's profile and galmetia ids or
        // from the active frame. No row selection is read in that case, so the run stays at the
        // MS2 level.
        if(itsFragmentInfoDetail==null)
        {
            if(isItsGenerateReport)
            {
                itsFragmentInfoDetail=	ManagerFactory.getGalmetiaManager().getGalmetiaFragmnetInfoDetails(itsProfileIDforReport, itsGalmetiaIDforReport);
            }
            else
            {
                itsFragmentInfoDetail=	TopFrame.ACTIVE_FRAME.getGalmetiaFragmnetInfoDetails();
            }
        }
        else
        {				
            // A report run, or an empty table, skips the row checks, so the current fragment
            // detail is annotated again. With a selected row, the run descends into that fragment,
            // which is why isMS2Frag is cleared. Without a selection, an error is shown unless a
            // tree node is being loaded.
            if(!isItsGenerateReport && !itsTableModel.getDataVector().isEmpty())
            {
                if(itsTable.getSelectedRow() > -1)
                {
                    aFragName=itsTableModel.getValueAt(itsTable.getSelectedRow(),3).toString();
                    aSelectedFragID	=	((Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(),FRAG_ID_HIDEEN_COL_INDEX)).intValue();
                    // A blank fragment name in column 3 means that peak has no fragment to descend
                    // into. It is rejected only for a user-driven run, since loading a selected
                    // node may pass through without a name.
                    if(!isLoadSelectedNode &&(aFragName==null ||aFragName.length() < 1))
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    isMS2Frag=false;
                }
                else
                {
                    if(!isLoadSelectedNode)
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PLS_SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
        }
        
        if(itsFragmentInfoDetail!=null)
        {
            updateMZIntensityLists(theProfileNo);
            // Clears the rows before the annotation results are produced, so a cancelled run
            // leaves the table empty.
            itsTableModel.getDataVector().removeAllElements();
            itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Annotated Peaklist",MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
            SGGeneratePercentageMatchResults aPerMatchResults	=	new SGGeneratePercentageMatchResults(itsFormattedMZList,itsFormattedIntensityList,itsFormattedChargeStatePerMZList,itsSGProgressBarDlg);
            if(!isItsGenerateReport)
            {
                // For interactive use the annotation runs on a worker thread. showSGProgressBarDlg
                // is called only after the thread has started, and the code after it reads the
                // dialog option, so the dialog is assumed to block until the work finishes or is
                // stopped. Report generation runs synchronously instead.
                Thread aSearched=new Thread(aPerMatchResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
                aSearched.start();
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
            else
            {
                aPerMatchResults.execute();
            }
            
            if(!isItsGenerateReport)
            {
                itsScrollPane.getVerticalScrollBar().setValue(0);
                // options 1 and 2 mean the progress dialog was stopped or cancelled
                if(itsSGProgressBarDlg.getOption()!=2 && itsSGProgressBarDlg.getOption()!=1)
                {
                    if(!isMS2Frag)
                    {
                        if(!isLoadSelectedNode)
                        {
                            itsSelectedParentFragID	=	aSelectedFragID;
                            try
                            {
                                // A failure here is only printed. The previous structure detail is
                                // kept and the tree still descends.
                                itsStructureInfoDetail=	ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(itsSearchResultItemID,itsSelectedParentFragID);
                            }
                            catch(Exception theE)
                            {
                                theE.printStackTrace();		
                            }
                            
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().setFragId(aSelectedFragID);
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().loadTree();
                            // MS_LEVEL is static, so incrementing it changes the level seen by
                            // every instance of this panel, not just this one. It is raised only
                            // after descending into a selected fragment, and nothing shown here
                            // lowers it again.
                            MS_LEVEL++;
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().validate();
                        }
                    }
                    // The reassigned parameter is not used afterwards.
                    if(theProfile_SheetName==null)
                    {
                        theProfile_SheetName="";
                    }
                    updateInnerPanel();
                    updateActions(true);
                }
                else
                {
                    ProductTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(itsPreviousSelectedIndex);
                    // Resets the item id after an aborted run, so no stale result stays selected.
                    itsSearchResultItemID=-1;
                }
                // Set after every interactive run, whether it was completed or aborted.
                isToResetAnnotChkBoxDlg=true;
            }
        }
        // Snapshots the rows after annotation, because performMSMS clears the live data vector on
        // each run. The copy is a new Vector, so later edits to the live model's row list do not
        // change it. On an early return this line is never reached.
        itsActualMsAnnotationDataVector=new Vector(itsTableModel.getDataVector());
    }
    
}

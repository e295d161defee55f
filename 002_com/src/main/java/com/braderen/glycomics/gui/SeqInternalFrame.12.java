package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import sg.galmetia.gui.GalmetiaPanel;

/**
 * This class implements the window for drawing and depicting the galmetia
 * structures
 * 
 */
@SuppressWarnings("serial")
public class SeqInternalFrame extends JInternalFrame {

    private JSplitPane itsSplitPane;
    private TopFrame itsTopFrame;
    private GalmetiaPanel itsGalmetiaPanel;
    /**
     * Static fields are shared by every instance of this frame, not held per window.
     */
    private static int itsKey = 0;
    private static int itsSelectedRow = 0;
    private List itsMSProfileDataList;
    private JButton itsEditGalmetiaInfoBtn;
    private JButton itsFetchKCFForGalmetia;
    private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
    private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
    private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
    private GlycoPeptideInfoPanel itsGlycoPeptideInfoPanel = null;
    private String itsPeptideSequence = null;
    private SelectedGlycoPeptideInfo itsSelectedGlycoPeptideInfo;
    private int itsMaxSizeofInformatoryData = -1;

	/**
     * Checks whether the drawn galmetia can be used, showing an error message otherwise
     * @return true if the galmetia is complete, false otherwise
     */
    public boolean checkCondForDrawGalmetia

      () 
    {
        itsGalmetiaPanel.getGalmetia();
                String aSelectedReducingTer = itsGalmetiaPanel.getReducingTer();
                String aSelectedXRedCord = itsGalmetiaPanel.getXReduCord();
                List aReducingTerList = itsGalmetiaPanel.getXReducTerm();
                String aXReducCord = itsGalmetiaPanel.getXReducCord();
                boolean aSelectedExist = false;
                boolean aMonomerExist = itsGalmetiaPanel.getMonoMerExist();
                boolean isCond = false;
                
                if(aSelectedXRedCord.length() != -1)
                {
                    
                }
                // Whether the selected reducing-end coordinate matches the panel's coordinate,
                // compared after trimming both.
                aSelectedExist = aSelectedXRedCord.trim()
                .equals(aXReducCord.trim());
                // With no reducing terminal the result is always false. The message asks for a
                // design or for all monomers, depending on the monomer flag.
                if (itsGalmetiaPanel.getXReducTerm().size() >= 1) 
                {
                    
                    // A set monomer flag rejects the galmetia regardless of reducing-end choice.
                    if(!aMonomerExist )
                    {
                        // Because && binds tighter than ||, this passes when there is exactly one
                        // reducing terminal, or when a reducing end is selected and its coordinate
                        // matches.
                        if((itsGalmetiaPanel.getXReducTerm().size() == 1) ||
                                !(aSelectedReducingTer.equals(""))&&(aSelectedExist))
                        {
                            isCond = true;
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(itsTopFrame,
                                    MSGBundle.getValue("SPECIFY_REDUCING_END")
                                    + " " + aReducingTerList.toString(),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                                .getValue("SPECIFY_ALL_MONO"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
                else {
                    if(!aMonomerExist)
                    {
                        JOptionPane.showMessageDialog(
                            itsTopFrame,
                            MSGBundle.getValue("DESIGN_GLY"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                                .getValue("SPECIFY_ALL_MONO"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        
                    }
                    
                }
                    
                // True only in the single accepted case above. Every false result has already
                // shown an error dialog.
                return isCond;
    }
  



    /**
     * This method checks if any MS data-sets are available
     * @return true if available, false otherwise
     */
    public boolean isMSProfileExists() 
    {
        // The first element of the profile list must be an ArrayList. Only that first element
        // decides the result, and an empty outer list throws.
        return (!(((ArrayList) itsMSProfileDataList.get(0)).size() == 0));
    }
    
    /**
     * @return the button for editing galmetia information
     */
    public JButton getEditGalmetiaInfoBtn() 
    {
        // The button is created on first call and the same instance is returned afterwards.
        if (itsEditGalmetiaInfoBtn == null) {
            itsEditGalmetiaInfoBtn = new JButton(MenuBundle
                    .getValue("EDIT_GALMETIA_INFO_TITLE"));
        }
        return itsEditGalmetiaInfoBtn;
    }
    
    /**
     * To get button for retrieving KCF format 
     * @return the KCF button
     */
    public JButton getKCFFileBtn() 
    {
        // Listeners are attached only when the button is first created, so repeated calls do not
        // add duplicate handlers.
        if (itsFetchKCFForGalmetia == null) {
            itsFetchKCFForGalmetia = new JButton(MenuBundle.getValue("GET_KCF_FORMAT"));
            itsFetchKCFForGalmetia.setMnemonic(KeyEvent.VK_K);
            itsFetchKCFForGalmetia.addMouseListener(new MouseAdapter() {

                // The status bar shows the KCF hint while the pointer is over the button and
                // resets to the ready text when it leaves.
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(
                            MSGBundle.getValue("GET_KCF_FORMAT"));
                    
                }
                
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    
                }
                
                
                
            });
            itsFetchKCFForGalmetia.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent theE) {
                    // The static itsKey is passed as it stands at click time, not when the button
                    // was built.
                    itsTopFrame.getNewGalmetiaDrawManager().getKCFFormat(itsKey);
                    
                }
            });
        }
      
        return itsFetchKCFForGalmetia;
    }
    
    /**
     * returns the glycopeptide tree node
     */
    public GlycopeptideTreeNode getGlycoPeptideTreeNode() 
    {
        return itsGlycopeptideTreeNode;
    }
    /**
     * caption vector for glycopeptide score table
     * @return aGPColNameVector return Vector
     */
    private Vector getGlycoPeptideScoreColNameVector
    (

    )
    {
        // Column 1 must stay the peptide sequence, because changeGlycoPeptideInformationTable
        // reads the selected row's sequence from that column.
        Vector aGPColNameVector = new Vector();
        aGPColNameVector.add(MenuBundle.getValue("PROFILE_PEP_ID"));
        aGPColNameVector.add(MenuBundle.getValue("PEP_SEQUENCE"));
        aGPColNameVector.add(MenuBundle.getValue("USER_GALMETIA_SCORE"));
        aGPColNameVector.add(MenuBundle.getValue("RESEARCHER_ANNOTATION"));
        aGPColNameVector.add(MenuBundle.getValue("PEPTIDE_ID"));
        return aGPColNameVector;
    }
    
    private Vector getGlycoPeptideInfoColVector
    (
    )
    {
        // The caption order fixes the indices used in changeGlycoPeptideInformationTable. Index 3
        // must stay the sequence and index 6 the charge. The details vector is read with the same
        // indices, so it must have at least as many entries.
        Vector aGPInfoColNameVctr = new Vector();
        aGPInfoColNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_SOURCE"));          
        aGPInfoColNameVctr.add(MenuBundle.getValue("ORGANISM_CLASSIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("PEP_SEQUENCE"));            
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOSYLATION_SITE"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_FIXED_MODIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_VARIABLE_MODIFICATION"));
        aGPInfoColNameVctr.add(MenuBundle.getValue("GLYCOPEPTIDE_NATURAL_MODIFICATION"));
        return aGPInfoColNameVctr;
    }
    
    /**
     * caption vector for galmetia information table   
     * @return aGalmetiaInfoVctr return Vector
     */
    private Vector getGalmetiaInfoColVector
    (

    )
    {
        Vector aGalmetiaInfoVctr = new Vector();
        aGalmetiaInfoVctr.add(MenuBundle.getValue("GALMETIA_ID")); 
        aGalmetiaInfoVctr.add(MenuBundle.getValue("NAME"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("SEQUENCE"));     
        aGalmetiaInfoVctr.add(MenuBundle.getValue("COMPOSITION"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("GLY_MASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("CLASS"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("REACTION"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("PATHWAY"));
        aGalmetiaInfoVctr.add(MenuBundle.getValue("ENZYME"));
        return aGalmetiaInfoVctr;
    }
    /**
     *  This method gives peptide sequence
     */
    public String getPeptideSequence() 
    {
        return itsPeptideSequence;
    }
    
    /**
     * This function is used to change glycopeptide information table
     * @param theProfileNo
     * @param thePeptideID
     * @param theProfilePepID
     * @param thePrecursorIon
     */
    private void changeGlycoPeptideInformationTable
    (
            int theProfileNo, int thePeptideID, int theProfilePepID, double thePrecursorIon
    )
    {
        TreeSet aInformatoryDataSizeSet = new TreeSet();
        Vector aGlycoPeptideCaptionVector = getGlycoPeptideInfoColVector();
        // itsSelectedRow is static, so this reads whatever row was last stored for any frame of
        // this class.
        itsPeptideSequence = itsGlycoPeptideScoreModel.getValueAt(itsSelectedRow, 1).toString();
        Vector aInfomatryRowData = new Vector();
        aInfomatryRowData = itsTopFrame.getGlycoPeptideManager().getDetailsDataVector(thePeptideID,
                theProfilePepID, thePrecursorIon, theProfileNo);
        // Rows are cleared before the rebuild, so repeated selections do not stack old rows.
        itsSelectedGlycoPeptideInfo.deleteAllRows();
        ArrayList aGalmetiaInfoList = new ArrayList();
        Vector aGalmetiaInfoColumnVector = getGalmetiaInfoColVector();
        Vector aGalmetiaInfoDataVector = null;
        int aGSiteCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGSiteCount();
        aGalmetiaInfoList = itsTopFrame.getGlycoPeptideManager().getGalmetiaInfoForGlycoPeptide(theProfilePepID);    
        for(int i=0;i<aGlycoPeptideCaptionVector.size();i++ )
        {
            Vector aRow = new Vector();
            aRow.add(aGlycoPeptideCaptionVector.get(i));
            // ----- Show the charge state -----
            if(i==6)
            {
                if(!(aInfomatryRowData.get(i).toString().trim().equals("")))
                {
                    aRow.add(aInfomatryRowData.get(i) + " " + "("+
                            itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter().getChargeState()+")" );
                }
                else
                {
                    aRow.add(aInfomatryRowData.get(i));
                }
            }
            else
            {
                aRow.add(aInfomatryRowData.get(i));
            }
            String aTempStr = aInfomatryRowData.get(i).toString();
            // Index 3 is the PEP_SEQUENCE caption. The width is measured from the sequence taken
            // from the score table, not from the details value.
            if(i == 3)
            {
                aTempStr = itsPeptideSequence;
            }
            // Values containing "<html>" are measured after filterString, so markup does not count
            // toward the column width.
            if(aTempStr.indexOf("<html>") != -1 )
            {
                aTempStr = filterString(aTempStr);
            }
            aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
            itsSelectedGlycoPeptideInfo.addRow(aRow);
            itsSelectedGlycoPeptideInfo.fireTableDataChanged();
        }
        
        // Real galmetia rows are shown only when there is one galmetia entry per glycosylation site.
        // Otherwise the block at line 368 adds blank rows instead. With zero sites and an empty
        // list, neither branch adds galmetia rows.
        if(aGalmetiaInfoList.size() == aGSiteCount)
        {
            for(int i=0;i<aGalmetiaInfoList.size();i++)
            {
                Vector aRow = null;
                aGalmetiaInfoDataVector = itsTopFrame.getGlycoPeptideManager()
                        .getGalmetiaDataVector(theProfileNo,Integer.parseInt(aGalmetiaInfoList.get(i).toString()));
                
                for(int j=0 ;j<aGalmetiaInfoColumnVector.size();j++)
                {
                    aRow = new Vector();
                    aRow.add(aGalmetiaInfoColumnVector.get(j));
                    String aRowVal = aGalmetiaInfoDataVector.get(j).toString();
                    // The galmetia mass row gets element 12 of the data vector appended after the
                    // mass value. Only the unappended value is measured for width.
                    if(((String)aGalmetiaInfoColumnVector.get(j)).equals(MenuBundle.getValue("GLY_MASS") ))
                    {
                        aRowVal = aRowVal + aGalmetiaInfoDataVector.get(12);
                    }
                    
                    aRow.add(aRowVal);
                    String aTempStr = aGalmetiaInfoDataVector.get(j).toString();
                    if(aTempStr.indexOf("<html>") != -1 )
                    {
                        aTempStr = filterString(aTempStr);
                    }
                    aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
                    itsSelectedGlycoPeptideInfo.addRow(aRow);
                    if(((String)aGalmetiaInfoColumnVector.get(j)).equals(MenuBundle.getValue("COMPOSITION")))
                    {
                        // Element 10 must be an Integer. When it is 0, an extra
                        // excluded-substituents row holding element 11 goes directly under the
                        // composition row.
                        int aInclude_derivative = ((Integer)aGalmetiaInfoDataVector.get(10)).intValue();
                        if(aInclude_derivative == 0)
                        {
                            aRow = new Vector();
                            aRow.add(MenuBundle.getValue("EXCLUDED_SUBSTITUENTS"));
                            aRow.add(aGalmetiaInfoDataVector.get(11));
                            itsSelectedGlycoPeptideInfo.addRow(aRow);
                        }
                    }
                    itsSelectedGlycoPeptideInfo.fireTableDataChanged();
                }
                // Each galmetia block ends with a row whose second cell is a panel holding a button,
                // with an empty caption cell.
                aRow = new Vector();
                JPanel aPanel = new JPanel();
                aPanel.setLayout(new BorderLayout());
                aPanel.add(new JButton("Galmetia Structure"),BorderLayout.WEST);
                aRow.add("");
                aRow.add(aPanel);
                itsSelectedGlycoPeptideInfo.addRow(aRow);
                itsSelectedGlycoPeptideInfo.fireTableDataChanged();
            }
        }
        if(aGalmetiaInfoList.size() != aGSiteCount)
        {
            // One block of captioned empty rows is added per site, each followed by the button
            // row, so the layout matches the filled case.
            for(int i=0;i<aGSiteCount;i++)
            {
                for(int j=0 ;j<aGalmetiaInfoColumnVector.size();j++)
                {
                    Vector aRow = new Vector();
                    aRow.add(aGalmetiaInfoColumnVector.get(j));
                    aRow.add("");
                    itsSelectedGlycoPeptideInfo.addRow(aRow);
                    itsSelectedGlycoPeptideInfo.fireTableDataChanged();
                }
                Vector aRow = new Vector();
                JPanel aPanel = new JPanel();
                aPanel.setLayout(new BorderLayout());
                aPanel.add(new JButton("Galmetia Structure"),BorderLayout.WEST);
                aRow.add("");
                aRow.add(aPanel);
                itsSelectedGlycoPeptideInfo.addRow(aRow);
                itsSelectedGlycoPeptideInfo.fireTableDataChanged();
            }
        }
        
      
        // The set holds string lengths in natural order, so last() is the longest. For lengths 3,
        // 12 and 7 it gives 12. The set is never empty here, because the caption loop always adds
        // one length for each of its ten captions.
        String aMaxSize = aInformatoryDataSizeSet.last().toString();
        // The widest measured value is kept for later layout of the information table.
        itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);
        itsGlycoPeptideInfoPanel.setTable();
        
        itsSplitPane.setTopComponent(itsGlycoPeptideScoreTablePanel
                .getSearchedGPPanelScrollPane());
        itsSplitPane.setBottomComponent(itsGlycoPeptideInfoPanel.getGlycoPeptideInfoPanel());
        itsSplitPane.setOneTouchExpandable(true);
        // A proportional divider location only takes effect once the split pane is displayed and
        // has a size.
        itsSplitPane.setDividerLocation(0.4);
        itsSplitPane.updateUI();
        ((PDefaultTableModel)itsGlycoPeptideInfoPanel.getTable()
                .getModel()).fireTableDataChanged();
        
    }
    
  

    
}

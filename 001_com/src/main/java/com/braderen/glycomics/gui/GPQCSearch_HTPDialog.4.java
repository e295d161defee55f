package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

    private String itsHelpIndex         = "";                               // Help File Index for GPQC search 
    private String itsHelpAdvIndex      = "";                               // Help File Index for GPQC Advance search


    private AdvSearchDlg_GPQC itsAdvanceDlg;                                // GPQC Advance Search By m/z Dialog
    public  StandardSearchParameters itsStandardSearchParameters ;          // store standard search parameters
    private XMLParameter                itsXMLParameter;                    // Xml parameter 
    private JTable itsDataTable;                                            // Monoisotopic data table
    private JTable itsPepDataTable;                                         // unique peptide table  

    /**
     * This method is responisble to set width of the columns in table.
     */
    private void setColumnWidth()   
    {
        //Set Column Width for Monoisotopic Table
        itsDataTable.getColumnModel().getColumn(0).setMinWidth(250);                                       
        // Column 0 gets the widest range; five columns are assumed, so a model with fewer columns
        // fails at getColumn.
        itsDataTable.getColumnModel().getColumn(0).setMaxWidth(400);
        
        itsDataTable.getColumnModel().getColumn(1).setMinWidth(50);                                       
        itsDataTable.getColumnModel().getColumn(1).setMaxWidth(100);
        
        itsDataTable.getColumnModel().getColumn(2).setMinWidth(50);                                       
        itsDataTable.getColumnModel().getColumn(2).setMaxWidth(100);
        
        itsDataTable.getColumnModel().getColumn(3).setMinWidth(150);                                   
        itsDataTable.getColumnModel().getColumn(3).setMaxWidth(200);
        
        itsDataTable.getColumnModel().getColumn(4).setMinWidth(50);                
        itsDataTable.getColumnModel().getColumn(4).setMaxWidth(100);
    }

    
    /**
     * This method set the direction of the icon for row sorting.
     */
    private void setHeaderImagesGPQC()                  // set the direction of the icon for row sorting
    {
        // One renderer from the model is shared by all header columns, and each column index gets
        // its own down/up arrow images with an empty third image.
        SortButtonRenderer aHeaderRenderer =  ((PDefaultTableModel)itsPepDataTable.getModel()).getHeaderRenderer(); 

        for(int i=0;i<itsPepDataTable.getModel().getColumnCount();i++)        
        {
            itsPepDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }
    
    /**
     * This method set the direction of the icon for row sorting.
     */
    private void setHeaderImages()                  // set the direction of the icon for row sorting
    {
        // Same as the peptide table: one shared renderer, with images registered per column index.
        SortButtonRenderer aHeaderRenderer =  ((PDefaultTableModel)itsDataTable.getModel()).getHeaderRenderer(); 

        for(int i=0;i<itsDataTable.getModel().getColumnCount();i++)        
        {
            itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }
   
	/**
     * This is a setter method for AdvSearchDlg_GPQC parameters
     * @param theAdvancedSearchParameters
     */
    public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters)
    {
    	        	
    	// Builds a new advanced-search dialog on every call, so the controls start fresh and the
    	// checks below only ever add selections to that new dialog.
    	itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam(),ManagerFactory.getGalmetiaManager().getDatabaseNames());
    	
    	// The advanced parameters stored on the standard search are applied to the new dialog
    	// before the caller's values, so the caller's values take precedence on the controls set
    	// below.
    	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
    	
        // A null, empty or all-blank class name falls back to the first combo entry instead of
        // leaving the previous selection.
        if(theAdvancedSearchParameters.getSelectedClass() != null && theAdvancedSearchParameters.getSelectedClass().trim().length() > 0)
        {
            getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
        }
        else
        {
            getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
        }
                
        if(theAdvancedSearchParameters.getSelectedSubClass() != null && theAdvancedSearchParameters.getSelectedSubClass().trim().length() > 0)
        {
            getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
        }
        else
        {
            getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
        }

        // Each entry in the source index list is a String holding a position in the sources check
        // box list; a non-numeric entry makes parseInt throw, and an index outside the list fails
        // in the model lookup.
        int sourcesTempL = 0;
        
        if(theAdvancedSearchParameters.getSelectedSourceIndexList() != null)
        {
            for(sourcesTempL = 0; sourcesTempL < theAdvancedSearchParameters.getSelectedSourceIndexList().size(); sourcesTempL++)
            {
                ((JCheckBox) getAdvSearchDlg().getSourcesCheckBoxList().getModel().getElementAt(Integer.parseInt((String)theAdvancedSearchParameters.getSelectedSourceIndexList().get(sourcesTempL)))).setSelected(true);
            }
        }
        // Like the class combos, a blank pathway resets the selection to the first entry.
        if(theAdvancedSearchParameters.getSelectedPathway() != null && theAdvancedSearchParameters.getSelectedPathway().trim().length() > 0)
        {
            getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
        }
        else
        {
            getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
        }
        // A match status of exactly 1 ticks the box; any other value leaves it as the new dialog
        // built it, since it is never cleared here.
        if(theAdvancedSearchParameters.getClassMatchStatus()==1)
        {
            getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getSubClassMatchStatus()==1)
        {
            getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getSourceMatchStatus()==1)
        {
            getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getPathwayMatchStatus()==1)
        {
            getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
        }
        // The structure, like the galmetia type below, is only set when non-null; an empty string is
        // still passed on.
        if(theAdvancedSearchParameters.getSelectedSearchStructure() != null)
        {
            getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
        }
        
        System.out.println("GPQCSearch_HTPDialog.setAdvanceParameters()");
        
        //set selected exclude monosaccharides as on previous search
        int excludeTempL = 0; // index of the exclude monosaccharide check box
              
        int excludeMonosaccharidesListSizeL =  getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getSize();
       
        // Every exclude check box is set explicitly, ticked when its position appears as a decimal
        // string in the saved list and cleared otherwise. For example, a saved list of "0" and "2"
        // over four boxes ticks boxes 0 and 2 and clears 1 and 3. Saved indexes at or past the
        // list size are ignored. A null list leaves all boxes as built.
        if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex() != null) 
        {
            JCheckBox aCheck = null;
            while( excludeTempL < excludeMonosaccharidesListSizeL)
            {                
                // The saved list holds Strings, so the int position is turned into text before
                // lookup; a saved Integer would never match.
                if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex().contains(""+excludeTempL))
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
                    
                    aCheck.setSelected(true);
                    
                    excludeTempL++;
                }
                else
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
                    
                    aCheck.setSelected(false);
                    
                    excludeTempL++;
                }
            }
        }
        if(theAdvancedSearchParameters.getSelectedGalmetiaType() != null)
        {
            getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
        }
        // The saved reducing sugar index is one-based, with 0 or less meaning none, so 1 selects
        // the first check box in the list; a value above the list size fails in the model lookup.
        if(theAdvancedSearchParameters.getSelectedReducingSugarIndex()>0)
        {
            ((JCheckBox)getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel().getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex()-1)).setSelected(true);           
        }
        
        // Same rule as the exclude list: positions found as strings in the saved list are ticked,
        // and all others in range are cleared.
        int i = 0; // store non reducing end sugar index
        int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();
       
        if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null)
        {
            JCheckBox aCheck = null;
            while( i < aNonReducingEndSugarSize )
            {                
                if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(""+i))
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
                    
                    aCheck.setSelected(true);
                    
                    i++;
                }
                else
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
                    
                    aCheck.setSelected(false);
                    
                    i++;
                }
            }
        }
        // Only ever ticks the box; a false flag keeps the state the new dialog was built with.
        if(theAdvancedSearchParameters.getisAGlycaIncluded())
        {
            getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
        }

    }//end of setAdvanceParameters method

};

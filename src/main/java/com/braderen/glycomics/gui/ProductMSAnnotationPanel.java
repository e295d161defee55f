/*
 * Declares, as an abstract Swing panel, the operations an MS annotation view must supply so other
 * code can drive it without knowing its layout: reading its table, model and fragment or structure
 * details, tracking a selected parent fragment, chain ID and MS level, and running actions such as
 * performMSMS or the MSn sequence pathway display. It also carries two preset integer indices that
 * subclasses and callers can read.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;

public abstract class ProductMSAnnotationPanel
    extends
        JPanel {
	
	/**
	 * Static and not final, so an assignment through any panel or subclass changes the value every
	 * panel sees.
	 */
	public static int FRAG_SELECTION_COL_INDEX = 6;
	
	/**
	 * Unlike the field above, this is an instance field, so each panel starts with its own copy
	 * set to 9.
	 */
	public int IS_TMT_HIDDEN_COL_INDEX = 9;
	
    public abstract ProductTopFrame getTopFrame();
    
    public abstract ProductTopFrame getOwner();
    
    public abstract int getSearchResultItemID();

    /**
     * The raw Map and List return types here carry no element types, so callers must cast what
     * they read out.
     */
    public abstract Map getRowNoShowFragMap();

    /**
     * The final modifiers bind no implementation; a subclass may declare these parameters without
     * final.
     */
    public abstract void performMSMS ( final boolean isMonoMzAndMzShow , final int theRowSelected , final String theTitle );
    
    public abstract String[] getGalmetiaIDArray();

    public abstract PDefaultTableModel getTableModel();

    public abstract void setSelectedParentFragID ( int theParentFragID );
    
    public abstract void updateTitle ( String theGlycananIDStr , String theSelGalmeTiaStr );
    
    public abstract void setFragmentInfoDetail ( FragmentInfoDetail theFragmentInfoDetails );
    
    public abstract int getSelectedParentFragID ( );

    public abstract void updateActions ( boolean theFlag );
    
    public abstract void showMSnSequencePathWay ( SGProgressBarDlg theProgressDlg );
    
    public abstract JTable getTable();
    
    public abstract FragmentInfo getSelFragmentInfoObj( );

    public abstract int getSelectedGalmetiaIndex ( );

    public abstract void updateAnnotatedPeakListContents();

    public abstract void resetTableModel();
    
    public abstract void updateChainID();
    
    public abstract StructureInfoDetail getStructureInfoDetail();
    
    public abstract void setDisplay ( boolean theFlag );

    public abstract int getMSLevel();

    public abstract void setChainID(int theChainID);

    public abstract int getChainID();
    
    public abstract List getSearchResultItemIDList ( );
    
    public abstract Map getDrawGalmetiaDlgMap ( );
    
    public abstract String[] getGalmetiaSequences();

	public abstract Map getDrawPeptideDlgMap ();

	/**
	 * Overloads the no-argument form above; callers choose this one by passing an int.
	 */
	public abstract Map getDrawGalmetiaDlgMap ( int theMonoMZ );

	public abstract int getGlycoPeptideFragmentType(String theGalmetiaSeq);

	public abstract FragmentInfoDetail getFragmentInfoDetail();

}

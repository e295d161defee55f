package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog listing fragment rows (m/z, intensity, fragments, charge, select) in a table view, with a
 * button that applies the selection.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg 
{

    private MSAnnotationPanel itsMSAnnotationPanel = null;
    private JButton itsOkBtnforFragmentnformationPanel;

    private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(this);
    private List itsFragLevelSelList = new ArrayList();
    private boolean aIsSuccesiveRepresentation = true;
    /**
     * Insertion-ordered map handed to the table view as its m/z-to-fragment selection map, so
     * selections keep the order they were made.
     */
    private Map itsSelRowMap = new LinkedHashMap();
    private JPanel getFragmentnformationPanel()
    {
    	JPanel aPanel = new JPanel(new BorderLayout());
    	JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    	aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
    	aPanel.add(aNamePanel,BorderLayout.NORTH);
        aPanel.add(getTablePanelForFragmentnformationPanel(),BorderLayout.CENTER);
        aPanel.add(getBtnPanelForFragmentnformationPanel(),BorderLayout.SOUTH);
        return aPanel;
    }

Vector itsInformationTableDataVector = new Vector(); 
	private JPanel getTablePanelForFragmentnformationPanel()
    {
    	JPanel aPanel = new JPanel(new BorderLayout());
    	GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();		
		aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
		Vector aColumnNameVector = new Vector();
		aColumnNameVector.add("m/z");
		aColumnNameVector.add("Intensity");
	    aColumnNameVector.add("Fragments");
		aColumnNameVector.add("Charge State");
		// The adduct column exists only when a user-defined adduct is selected, so the column
		// count and the Select column's index depend on this flag; itsMSAnnotationPanel must be
		// set before this runs or it fails on null.
		if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected()){
			aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		} 
		aColumnNameVector.add("Select");
		aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
    	itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
    	// The table view receives these same list, flag and map objects, so later changes to them
    	// here are seen by the view.
    	itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
    	itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
    	itsFragmentInformationTableView.setMbyZSelFragMap(itsSelRowMap);
    	
		JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
    	  aPeptideScrollPane.setBackground(Color.white);
        aPanel.add(aPeptideScrollPane);
        // Height follows the screen: on a 1080-pixel screen the panel asks for 705 pixels.
        aPanel.setPreferredSize(new Dimension(200, (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-375));
        return aPanel;
    }
	private JPanel getBtnPanelForFragmentnformationPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
		aPanel.add(itsOkBtnforFragmentnformationPanel);
		// itsBtnListener is not created in this class and must exist before this panel is built.
		itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
        return aPanel;
	}
	
}

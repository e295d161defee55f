/*
 * Lets the user narrow a glycopeptide search by organism classification, organism source and, when
 * ServerInfo.isEE is set, database, and writes those choices into a shared
 * GlycoPeptideSearchParameters object. The constructor builds the widgets, loads the saved indices
 * and "exactly" flags from that object, and then lays out the panels. OK copies the current
 * selections back through setValues. Choosing a classification rebuilds the source combo from the
 * sources the glycopeptide module lists for it, and two boolean fields decide which saved source
 * index that rebuild restores. Index 0 in both organism combos is the "Select any" entry.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GlycoPeptideFilterDialog extends PAbstractDlg{
	
	protected TopFrame itsParentFrame;
	private XMLParameter itsXMLParameter;
	
	private String itsHelpFileName		= "";
	private String itsHelpIndex			= "";
	/**
	 * setValues writes into this same object, so the caller reads the OK result from it; Escape
	 * disposes without calling setValues, so the object keeps its earlier values.
	 */
	public   GlycoPeptideSearchParameters itsGlycoPeptideSearchParameters;
	private JLabel itsOrgSourceLabel;
	private JLabel itsOrgClassLabel;	
	private JButton itsResetButton;
	private JComboBox itsOrgSourceComboBx;
	private JComboBox itsOrgClassificationComboBx;
	private JCheckBox itsOrgSourceCheckBx;
	private JCheckBox itsOrgClassificationCheckBx;
	/**
	 * Used in the caller's order, so saved classification indices refer to that order.
	 */
	private List itsClassificationList;
	/**
	 * Sorted in place in initializeComponents, so the caller's list is reordered as well.
	 */
	private List itsSourceList;
	private Map itsClassificationSrcMap;
	/**
	 * Set only by Reset and cleared by the next "Select any" rebuild in the classification
	 * listener, so it affects exactly one rebuild.
	 */
	private boolean itsIsResetStatus = false;
	/**
	 * False until the classification listener first runs and true from then on, so only the first
	 * narrowed rebuild restores the saved source index.
	 */
	private boolean itsIsOnlySrcSelected = false;
	private JLabel itsDatabaseLabel;
	private JComboBox itsDatabaseComboBx;


	public GlycoPeptideFilterDialog( 
			TopFrame theParentFrame, 
			String theHelpFileName,
			String theHelpAdvIndex,
			List theClassificationVector,
			List theSourceVector,
			Map theClassificationSrcMap,
			GlycoPeptideSearchParameters theGlycoPeptideSearchParams
			) {
		
		super( theParentFrame, MenuBundle.getValue( "ADV_SRCH_PARAM" ) );
		itsParentFrame = theParentFrame;
		itsHelpFileName = theHelpFileName;
		itsHelpIndex	= theHelpAdvIndex;
		itsGlycoPeptideSearchParameters = theGlycoPeptideSearchParams;
		itsClassificationList = theClassificationVector;
		itsSourceList = theSourceVector;
		itsClassificationSrcMap = theClassificationSrcMap;
		// Components and their listeners must exist before setParameters selects indices, and
		// layout comes after so pack sizes the finished panels.
		initializeComponents();	    
		addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent ke ) {
				if( ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
		setParameters();
		setLayout();
		pack();
	}
	
	public void initializeComponents(){
		// One preferred size shared by all three combos keeps the right-hand column aligned.
		Dimension aCmbDimension = new Dimension( 300, 20 );
		super.initializeComponents();
		itsOrgSourceLabel =  new JLabel( MenuBundle.getValue( "ORGANISM_SOURCE" ) + ":" );
		itsOrgSourceLabel.setDisplayedMnemonic( KeyEvent.VK_S );
		itsOrgClassLabel = new JLabel( MenuBundle.getValue( "ORGANISM_CLASSIFICATION" ) + ":" );
		itsOrgClassLabel.setDisplayedMnemonic( KeyEvent.VK_C );
		itsDatabaseLabel = new JLabel( MenuBundle.getValue("DATABASE_LABEL") + ":");
		itsDatabaseLabel.setDisplayedMnemonic( KeyEvent.VK_B );
		itsOkBtn.setText( MenuBundle.getValue( "OK" ) );
		itsCancelBtn.setText( MenuBundle.getValue( "CANCEL" ) );
		itsResetButton = new JButton( MenuBundle.getValue( "RESET" ) );
		itsResetButton.setMnemonic( KeyEvent.VK_R );
		itsResetButton.addActionListener( itsBtnListener );
		
		List aNewTempList = new ArrayList();
		Collections.sort(itsSourceList);
		// A leading "Select any" puts every real entry at index 1 or above, which is why the
		// listeners and setParameters treat index 0 as no filter.
		aNewTempList.add("Select any");
		aNewTempList.addAll(itsSourceList);
		itsOrgSourceComboBx = new PComboBox( aNewTempList.toArray() ,true);
		itsOrgSourceComboBx.setPreferredSize( aCmbDimension );
		itsOrgSourceLabel.setLabelFor( itsOrgSourceComboBx );
		
		List aNewTempList1 = new ArrayList();
		aNewTempList1.add("Select any");
		aNewTempList1.addAll(itsClassificationList);
		itsOrgClassificationComboBx =  new PComboBox( aNewTempList1.toArray (), true );
		itsOrgClassificationComboBx.setPreferredSize( aCmbDimension );
		itsOrgClassLabel.setLabelFor( itsOrgClassificationComboBx );
		
		// The database combo has no "Select any" entry, so index 0 is the first database name.
		itsDatabaseComboBx = new JComboBox(itsParentFrame.getGlycoPeptideManager().getDatabaseNames());
		itsDatabaseComboBx.setPreferredSize( aCmbDimension );
		itsDatabaseLabel.setLabelFor( itsDatabaseComboBx );
		
		itsOrgSourceCheckBx = new JCheckBox( MenuBundle.getValue( "EXACTLY" ) );
		itsOrgSourceCheckBx.setMnemonic( KeyEvent.VK_A );		
		// Both "exactly" boxes start disabled; the combo listeners enable them only while a real
		// entry is selected.
		itsOrgSourceCheckBx.setEnabled(false);
		
		itsOrgClassificationCheckBx = new JCheckBox( MenuBundle.getValue( "EXACTLY" ) );		
		itsOrgClassificationCheckBx.setMnemonic( KeyEvent.VK_T );		
		itsOrgClassificationCheckBx.setEnabled(false);
		
		
		itsOrgSourceComboBx.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				int aSelectedIndex = itsOrgSourceComboBx.getSelectedIndex();
				if( aSelectedIndex > 0 ){
					itsOrgSourceCheckBx.setEnabled(true);
				}else{
					// Clearing before disabling means setValues never saves an "exactly" flag for
					// "Select any".
					itsOrgSourceCheckBx.setSelected(false);					
					itsOrgSourceCheckBx.setEnabled(false);
				}
			}			
		});
		
		itsOrgClassificationComboBx.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				int aSelectedIndex = itsOrgClassificationComboBx.getSelectedIndex();
				if( aSelectedIndex > 0 ){
					itsOrgClassificationCheckBx.setEnabled(true);
					String aKey = (String)itsOrgClassificationComboBx.getSelectedItem();
					// For example, a classification mapped to two sources leaves the source combo
					// with three items: "Select any" plus those two.
					List aSourceList = itsParentFrame.getGlycoPeptideManager().getGlycoPeptideModule().getSourceList(aKey);
					Iterator aIterator = aSourceList.iterator();
					itsOrgSourceComboBx.removeAllItems();
					itsOrgSourceComboBx.addItem("Select any");					
					while(aIterator.hasNext()){
							String aSourceValue = (String)aIterator.next(); 
							itsOrgSourceComboBx.addItem(aSourceValue);
					}
					// On the first run, usually triggered by setParameters, the source index saved
					// by setValues against this narrowed list is restored. Any later
					// classification change sends the source back to "Select any".
					if(!itsIsOnlySrcSelected) {						
						itsOrgSourceComboBx.setSelectedIndex(itsGlycoPeptideSearchParameters.getOrganismSourceIndex());
						itsIsOnlySrcSelected = true;
					} else {												
						itsOrgSourceComboBx.setSelectedIndex(0);						
						itsIsOnlySrcSelected = true;
					}
				}else{	
					// "Select any" for classification brings back the full sorted source list in
					// place of the narrowed one.
					itsIsOnlySrcSelected = true;
					itsOrgClassificationCheckBx.setSelected(false);					
					itsOrgClassificationCheckBx.setEnabled(false);
					Iterator aIterator = itsSourceList.iterator();
					itsOrgSourceComboBx.removeAllItems();
					itsOrgSourceComboBx.addItem("Select any");					
					while(aIterator.hasNext()){
							String aSourceValue = (String)aIterator.next(); 
							itsOrgSourceComboBx.addItem(aSourceValue);
					}
					// After Reset, or when the saved source index was taken against a narrowed
					// list, the source goes to "Select any" rather than the saved index.
					// The flag is cleared here, so Reset affects only this one rebuild.
					if(!itsIsResetStatus && itsGlycoPeptideSearchParameters.getOrganismClassificationIndex() <= 0){
						itsOrgSourceComboBx.setSelectedIndex(itsGlycoPeptideSearchParameters.getOrganismSourceIndex());
					}else{
						itsOrgSourceComboBx.setSelectedIndex(0);
						itsIsResetStatus = false;
					}
				}
			}			
		});
	}
	
	public JPanel createSrcClassPanel(){
		
		// Labels and their combos sit in two side-by-side one-column grids with equal row heights,
		// so rows must be added to aGrid1 and aGrid2 in the same order for each label to face its
		// combo.
		JPanel aFirstPanel = new JPanel();
		aFirstPanel.setLayout( new BoxLayout( aFirstPanel, BoxLayout.X_AXIS ) );		
				
		JPanel aGrid1 = new JPanel();
		aGrid1.setLayout( new GridLayout( 0, 1 ) );				
				
		JPanel aLabelP1 = new JPanel();
		aLabelP1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		aLabelP1.add( itsOrgSourceLabel );				
		
		JPanel aLabelP2 = new JPanel();
		aLabelP2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		aLabelP2.add( itsOrgClassLabel );
		
		JPanel aLabelP3 = new JPanel();
		aLabelP3.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		aLabelP3.add( itsDatabaseLabel );        
		
		// Classification comes before source here, matching the row order added to aGrid2.
		aGrid1.add( aLabelP2 );
		aGrid1.add( aLabelP1 );
		// This condition must match the one guarding aRow3, or the two columns would have
		// different row counts.
		if (ServerInfo.isEE)
			aGrid1.add( aLabelP3 );
		
		JPanel aGrid2 = new JPanel();
		aGrid2.setLayout( new GridLayout( 0, 1 ) );		        
		
        JPanel aRow1 = new JPanel();
        aRow1.setLayout( new BoxLayout( aRow1, BoxLayout.X_AXIS ) );
        JPanel aLabelC1 = new JPanel();
        aLabelC1.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        aLabelC1.add(itsOrgSourceComboBx);        
        JPanel aLabelCB1 = new JPanel();
        aLabelCB1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        aLabelCB1.add(itsOrgSourceCheckBx);
        aRow1.add(aLabelC1);
        aRow1.add(aLabelCB1);
        
        JPanel aLabelCB2 = new JPanel();
        
        JPanel aRow2 = new JPanel();
        aRow2.setLayout( new BoxLayout( aRow2, BoxLayout.X_AXIS ) );        
        JPanel aLabelC2 = new JPanel();
        aLabelC2.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        aLabelC2.add(itsOrgClassificationComboBx);
        aLabelCB2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        aLabelCB2.add(itsOrgClassificationCheckBx);
        aRow2.add(aLabelC2);
        aRow2.add(aLabelCB2);
        
        JPanel aLabelCB3 = new JPanel();
        
        JPanel aRow3 = new JPanel();
        aRow3.setLayout( new BoxLayout( aRow3, BoxLayout.X_AXIS ) );        
        JPanel aLabelC3 = new JPanel();
        aLabelC3.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        aLabelC3.add(itsDatabaseComboBx);        
        aRow3.add(aLabelC3);
        
        aGrid2.add( aRow2 );        
        aGrid2.add( aRow1 );
        if (ServerInfo.isEE)
	        aGrid2.add( aRow3 );
                   		                        
        aFirstPanel.add( Box.createRigidArea( new Dimension( 1, 0 ) ) );
		aFirstPanel.add( aGrid1 );
		aFirstPanel.add( Box.createRigidArea( new Dimension( 5, 0 ) ) );
		aFirstPanel.add( aGrid2 );
		
		aFirstPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "GALMETIA_ADV_PARAM" ) ) );
				
		return aFirstPanel;
	}
	
	public JPanel createButtonPanel(){
		// Reset, OK and Cancel share one row with 5-pixel gaps.
		JPanel aBtnPanel = new JPanel( new GridLayout( 1, 3, 5, 5  ) );
		aBtnPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 5 ) );
		aBtnPanel.add( itsResetButton );        
		aBtnPanel.add( itsOkBtn );
		aBtnPanel.add( itsCancelBtn );
		JPanel aButtonPanel = new JPanel( new BorderLayout( ) );
		// Placing the row at EAST keeps the buttons right-aligned at their preferred width.
		aButtonPanel.add( aBtnPanel, BorderLayout.EAST );
		return aButtonPanel;
	}
	    
	protected void setLayout() {
		setResizable( false );
		Container aContainer = getContentPane();
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout( new BoxLayout( aFinalPanel, BoxLayout.Y_AXIS ) );	
		JPanel aPanel1 = createSrcClassPanel();
		JPanel aPanel2 = createButtonPanel();
		aFinalPanel.add( aPanel1);
		aFinalPanel.add( aPanel2);
		aContainer.add( aFinalPanel );
	}
	
	protected void actions( ActionEvent theEvent ) {			
		// Commands are compared with the localized button text, which is a JButton's default
		// action command; other commands pass through both checks untouched.
		if( theEvent.getActionCommand().equals( MenuBundle.getValue( "OK" ) ) ) {
			setValues();
			dispose();			
		}
		if( theEvent.getActionCommand().equals( MenuBundle.getValue( "RESET" ) ) ) {
			// The flag must be set before the classification index changes, so that the
			// classification listener's "Select any" branch picks index 0 for the source and then
			// clears the flag.
			itsIsResetStatus = true;
			itsOrgSourceComboBx.setSelectedIndex(0);
			itsOrgClassificationComboBx.setSelectedIndex(0);
			if (ServerInfo.isEE)
				itsDatabaseComboBx.setSelectedIndex(0);
			itsOrgSourceCheckBx.setSelected( false );
			itsOrgClassificationCheckBx.setSelected( false );
		}		
	}
	
	private void setValues(){
		// The saved source index refers to whichever list is showing, narrowed or full, and the
		// classification listener relies on this when restoring it.
		itsGlycoPeptideSearchParameters.setOrganismSource((String)itsOrgSourceComboBx.getSelectedItem(), itsOrgSourceComboBx.getSelectedIndex() );
		itsGlycoPeptideSearchParameters.setOrganismClassification((String)itsOrgClassificationComboBx.getSelectedItem(), itsOrgClassificationComboBx.getSelectedIndex() );
		if (itsOrgSourceCheckBx.isSelected()) 		
			itsGlycoPeptideSearchParameters.setIsOrgSrcExactlySelected(true);			
		else
			itsGlycoPeptideSearchParameters.setIsOrgSrcExactlySelected(false);
		if (itsOrgClassificationCheckBx.isSelected()) 		
			itsGlycoPeptideSearchParameters.setIsOrgClaExactlySelected(true);			
		else
			itsGlycoPeptideSearchParameters.setIsOrgClaExactlySelected(false);
		// On servers where ServerInfo.isEE is false, the object keeps whatever database values it
		// already held.
		if (ServerInfo.isEE)
			itsGlycoPeptideSearchParameters.setDatabase((String)itsDatabaseComboBx.getSelectedItem(), itsDatabaseComboBx.getSelectedIndex());
	}
	
	/**
	 * Only the target of setValues changes; the combos keep the values loaded from the
	 * constructor's object.
	 */
	public void setAdvStdSearchParameters(GlycoPeptideSearchParameters theGlycoPeptideSearchParameters){
		itsGlycoPeptideSearchParameters = theGlycoPeptideSearchParameters;
	}
	
	private void setParameters() {
		// Both -1 defaults are overwritten by the getters just below.
		int aOrgSourceIndex = -1;
		int aOrgClassificationIndex = -1;
		boolean isOrgSrcExactlySelected = false;
		boolean isOrgClassExactlySelected = false;
				
		aOrgSourceIndex = itsGlycoPeptideSearchParameters.getOrganismSourceIndex();
		aOrgClassificationIndex = itsGlycoPeptideSearchParameters.getOrganismClassificationIndex();
		isOrgSrcExactlySelected = itsGlycoPeptideSearchParameters.getIsOrgSrcExactlySelected();
		isOrgClassExactlySelected = itsGlycoPeptideSearchParameters.getIsOrgClaExactlySelected();
				
		// Zero or negative saved indices select "Select any".
		if( aOrgSourceIndex > 0 )
			itsOrgSourceComboBx.setSelectedIndex( aOrgSourceIndex );
		else
			itsOrgSourceComboBx.setSelectedIndex(0);
			
		// Classification is set after source because the classification listener rebuilds the
		// source combo and restores the source index from the parameters itself.
		if( aOrgClassificationIndex > 0 )
			itsOrgClassificationComboBx.setSelectedIndex( aOrgClassificationIndex );
		else
			itsOrgClassificationComboBx.setSelectedIndex( 0 );
			
		// The boxes are set after the combos so that the listeners, which clear them on index 0,
		// don't undo the saved flags for real selections.
		itsOrgSourceCheckBx.setSelected( isOrgSrcExactlySelected );
		itsOrgClassificationCheckBx.setSelected( isOrgClassExactlySelected );
		
		if (ServerInfo.isEE) {
			// Index 0 here is a real database, so a saved zero or negative index falls back to the
			// first name in the list.
			int aDBIndex = itsGlycoPeptideSearchParameters.getDatabaseIndex();
			if (aDBIndex > 0)
				itsDatabaseComboBx.setSelectedIndex(aDBIndex);
			else
				itsDatabaseComboBx.setSelectedIndex(0);
		}
	}
}

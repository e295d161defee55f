/*
 * Lets the user choose which fragment categories to annotate and, for each of five categories, one
 * option from a combo box. The constructor builds the widgets in setLayout, so every field is
 * ready before any getter or listener runs. Each check box reports to actions, which enables or
 * disables all five combo boxes to match their boxes. OK records the choice and closes the dialog.
 * The caller then reads isOkClicked and the getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AnnotationCheckBoxDlg extends PAbstractDlg {
	
	private TopFrame itsTopFrame;
	
    private JCheckBox itsGlyCheckBox;
    
    private JCheckBox itsGlyGlyCheckBox;
    
    private JCheckBox itsCrossCheckBox;
    
    private JCheckBox itsGlyCrossCheckBox;
    
    private JCheckBox itsUnmatchedCheckBox;
    
    private JCheckBox itsPeptideCheckBox;
    
    private PComboBox itsGlyComboBox;
    
    private PComboBox itsGlyGlyComboBox;
    
    private PComboBox itsCrossComboBox;
    
    private PComboBox itsGlyCrossComboBox;
    
    private PComboBox itsPeptideComboBox;
    
    /**
     * Set only by the OK branch of actions, so it stays false if the dialog is closed any other
     * way.
     */
    private boolean isOkClicked = false;
    
    /**
     * Each option list starts with "All", which the getters return like any other option. Only
     * null means the category was not chosen.
     */
    String[] itsGlyOptions = { "All", "B", "C", "Z", "Y" };
	
	String[] itsGlyGlyOptions = { "All", "Z/Z", "Y/Y", "Z/Y or Y/Z",
			"B/Z or Z/B", "C/Z or Z/C", "C/Y or Y/C", "B/Y or Y/B" };
	
	String[] itsCrossOptions = { "All", "A", "X" };
	
	String[] itsGlyCorssOptions = { "All", "A/Y or Y/A", "A/Z or Z/A",
			"X/Y or Y/X", "X/Z or Z/X", "X/C or C/X", "X/B or B/X" };
	
	String[] itsPeptideOptions = { "All", "N-Terminal",
	"C-Terminal" };
	
	public AnnotationCheckBoxDlg(TopFrame theTopFrame){
		super(theTopFrame, MenuBundle.getValue("ANNOT_CHKBOX_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		this.initializeComponents();
		this.setLayout();		
		this.setSize(460, 244);
		
		 // The location is worked out from the 460 by 244 size set just above, before pack()
		 // replaces that size with the preferred size of the layout.
		 int x = itsTopFrame.getHorizontalLocation(this.getSize());
	        int y = itsTopFrame.getVerticalLocation(this.getSize());
		setLocation(x, y);
		pack();
		
}
	
	 /**
	  * Every event resyncs all five combo boxes, not just the one whose check box changed, so
	  * enabled state always matches check state whichever source fired.
	  */
	 protected void actions(ActionEvent actionEvent) {
	        if (itsGlyCheckBox.isSelected()) {
	            itsGlyComboBox.setEnabled(true);
	        } else {
	            itsGlyComboBox.setEnabled(false);
	        }

	        if (itsGlyGlyCheckBox.isSelected()) {
	            itsGlyGlyComboBox.setEnabled(true);
	        } else {
	            itsGlyGlyComboBox.setEnabled(false);
	        }

	        if (itsCrossCheckBox.isSelected()) {
	            itsCrossComboBox.setEnabled(true);
	        } else {
	            itsCrossComboBox.setEnabled(false);
	        }

	        if (itsGlyCrossCheckBox.isSelected()) {
	            itsGlyCrossComboBox.setEnabled(true);
	        } else {
	            itsGlyCrossComboBox.setEnabled(false);
	        }

	        if (itsPeptideCheckBox.isSelected()) {
	            itsPeptideComboBox.setEnabled(true);
	        } else {
	            itsPeptideComboBox.setEnabled(false);
	        }

	        // OK sets itsOption to 0 as well as the flag before disposing.
	        if ( actionEvent.getSource( ).equals( itsOkBtn ) ) {
	        	isOkClicked = true;
	            itsOption = 0;
	            dispose( );
	        }
	    }
	 
	  protected void setLayout( ) {
	        JPanel aMainPanel = new JPanel( );

	        aMainPanel.setLayout( new BoxLayout( aMainPanel, BoxLayout.Y_AXIS ) );
	       
	        // Six rows of two cells: five check box and combo box rows, then the unmatched check
	        // box padded by an empty label so the grid fills evenly.
	        JPanel aCheckBoxPanel = new JPanel( new GridLayout(6, 2  ) );
	        aCheckBoxPanel.setBorder( 
	        		BorderFactory.createTitledBorder(MenuBundle.getValue("ANNOT_BORDER_TITLE")));
	        
	        
	        itsGlyCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_GLY_FRAG"));
	        itsGlyCheckBox.setMnemonic(KeyEvent.VK_S);
	        
	        itsGlyComboBox = new PComboBox(itsGlyOptions);
	        itsGlyCheckBox.addActionListener( itsBtnListener );
	        itsGlyComboBox.setEnabled(false);
	        itsGlyComboBox.setPreferredSize( new Dimension(85, 20 ));
	        aCheckBoxPanel.add(itsGlyCheckBox);
	        // The combo box sits in its own panel because GridLayout stretches a direct child to
	        // the full cell. The wrapper's default flow layout keeps the 85 by 20 preferred size.
	        JPanel aTempPanel = new JPanel();
	        aTempPanel.add(itsGlyComboBox);
	        aCheckBoxPanel.add(aTempPanel);
	        
	        
	        itsGlyGlyCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_GLY_GLY_FRAG"));
	        itsGlyGlyCheckBox.setMnemonic(KeyEvent.VK_G);
	        
	        itsGlyGlyComboBox = new PComboBox(itsGlyGlyOptions);
	        itsGlyGlyCheckBox.addActionListener( itsBtnListener );
	        itsGlyGlyComboBox.setPreferredSize( new Dimension(85, 20 ));
	       
	        itsGlyGlyComboBox.setEnabled(false);
	        aCheckBoxPanel.add(itsGlyGlyCheckBox);
	        aTempPanel =  new JPanel();
	        aTempPanel.add(itsGlyGlyComboBox);
	        aCheckBoxPanel.add(aTempPanel);
	        
	        itsCrossCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_CROSS_FRAG"));
	        itsCrossCheckBox.setMnemonic(KeyEvent.VK_C);
	        
	        itsCrossComboBox = new PComboBox(itsCrossOptions);
	        itsCrossComboBox.setPreferredSize( new Dimension(85, 20 ));
	        itsCrossCheckBox.addActionListener( itsBtnListener );
	        itsCrossComboBox.setEnabled(false);
	        aCheckBoxPanel.add(itsCrossCheckBox);
	        aTempPanel = new JPanel();
	        aTempPanel.add(itsCrossComboBox);
	        aCheckBoxPanel.add(aTempPanel);
	        
	        itsGlyCrossCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_GLY_CROSS_FRAG"));
	        itsGlyCrossCheckBox.setMnemonic(KeyEvent.VK_F);
	        
	        itsGlyCrossComboBox = new PComboBox(itsGlyCorssOptions);
	        itsGlyCrossComboBox.setPreferredSize( new Dimension(85, 20));
	        itsGlyCrossCheckBox.addActionListener( itsBtnListener );
	        itsGlyCrossComboBox.setEnabled(false);
	        aCheckBoxPanel.add(itsGlyCrossCheckBox);
	        aTempPanel = new JPanel();
	        aTempPanel.add(itsGlyCrossComboBox);
	        aCheckBoxPanel.add(aTempPanel);
	        
	        itsPeptideCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_PEPTIDE_FRAG"));
	        itsPeptideCheckBox.setMnemonic(KeyEvent.VK_P);
	        
	        itsPeptideComboBox = new PComboBox(itsPeptideOptions);
	        itsPeptideComboBox.setPreferredSize( new Dimension(85, 20 ));
	        itsPeptideCheckBox.addActionListener( itsBtnListener );
	        itsPeptideComboBox.setEnabled(false);
	        aCheckBoxPanel.add(itsPeptideCheckBox);
	        aTempPanel = new JPanel();
	        aTempPanel.add(itsPeptideComboBox);
	        aCheckBoxPanel.add(aTempPanel);
	        
	        // This box has no combo box and no listener, so actions never touches it;
	        // getUnmatchedFrag reads it directly.
	        itsUnmatchedCheckBox = new JCheckBox(MenuBundle.getValue("ANNOT_UNMATCHED_FRAG"));
	        itsUnmatchedCheckBox.setMnemonic(KeyEvent.VK_U);
	        aCheckBoxPanel.add(itsUnmatchedCheckBox);
	        aCheckBoxPanel.add(new JLabel());	                	     
	        	     	        
	        aMainPanel.add(aCheckBoxPanel);
	        aMainPanel.add(createButtonPanel());
	        getContentPane( ).add( aMainPanel );
	       
	    }
	  
	  protected JPanel createButtonPanel( ) {
		  // With rows fixed at 1, GridLayout ignores the column count and makes one equal column
		  // per component. The three blank labels plus OK and Cancel give five columns, pushing
		  // the buttons to the right.
		  JPanel aButtonPanel = new JPanel( new GridLayout( 1, 6, 5, 5 ) );
		  aButtonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 5 ) );
		  aButtonPanel.add( new JLabel( "" ));
		  aButtonPanel.add( new JLabel( "" ));
		  aButtonPanel.add( new JLabel( "" ));
		  aButtonPanel.add( itsOkBtn );
		  aButtonPanel.add( itsCancelBtn );				
		  
		  // The focus manager is told to ignore the 'H' character and the Escape key.
		  char[] aIgnoreChar = { 'H' };
	        int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
	        itsTKFldFocusManager.setIgnoreChars( aIgnoreChar );
	        itsTKFldFocusManager.setIgnoreKeyEvents( aIgnoreKey );
		  
		  return aButtonPanel;
	    }
	  
	  /**
	   * Returns the shown option text, for example "B", only while the check box is ticked, and
	   * null otherwise. A disabled combo box may still hold an earlier choice, so the check box,
	   * not the combo box, decides.
	   */
	  public String getSelectedGlyFragment(){
		  if(itsGlyCheckBox.isSelected()){
			  return itsGlyComboBox.getSelectedItem().toString();
		  }
		  return null;
	  }
	  
	  public String getSelectedGlyGlyFragment(){
		  if(itsGlyGlyCheckBox.isSelected()){
			  return itsGlyGlyComboBox.getSelectedItem().toString();
		  }
		  return null;
	  }
	  
	  public String getSelectedCrossFragment(){
		  if(itsCrossCheckBox.isSelected()){
			  return itsCrossComboBox.getSelectedItem().toString();
		  }
		  return null;
	  }
	  
	  public String getSelectedGlyCrossFragment(){
		  if(itsGlyCrossCheckBox.isSelected()){
			  return itsGlyCrossComboBox.getSelectedItem().toString();
		  }
		  return null;
	  }
	  public String getSelectedPeptideFragment(){
		  if(itsPeptideCheckBox.isSelected()){
			  return itsPeptideComboBox.getSelectedItem().toString();
		  }
		  return null;
	  }
	  
	  /**
	   * Unlike the other getters, this returns a plain flag because the unmatched row has no
	   * options.
	   */
	  public boolean getUnmatchedFrag(){
		  return itsUnmatchedCheckBox.isSelected();
	  }
	  
	  public boolean isOkClicked(){
		 return isOkClicked; 
	  }

}

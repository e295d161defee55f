package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

  //private  variable declaration
  private JTable itsDataTable;
  private JButton itsAddToBtn;
  private JButton itsRemoveToBtn;
  private JButton itsEditBttn;
  private JLabel itsProfileCountLbl = new JLabel(" ");
  private JRadioButton itsLoadPeptideSeqRadioBtn;
  private JRadioButton itsLoadProtienInfoRadioBtn;  
  private JButton itsGeneratePeptidesBtn;
  private JButton itsRemovePeptideBtn;
  private JButton itsEditPeptideBtn;
  private JButton itsSaveAsTemplateBtn;
  private JButton itsUpdateModificationBtn;
  private JRadioButton itsNewPeptideSeqRbt;
  private JRadioButton itsSavedTemplateRbt;
  private JComboBox itsSavedTempComboBox;
  private JButton itsAddPeptideBtn;
  private JButton itsRemoveTemplateBtn;
  private boolean isAgilentCEFFileType;
  
  
  
 private JPanel createRedPanel() {
	    Border aRedBorder = BorderFactory.createEtchedBorder(BevelBorder.LOWERED);
	    TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder,
	    		MenuBundle.getValue("PROTIEN_PEPTIDE_DETAILS"));
	    aRedTitle.setTitleJustification(TitledBorder.LEFT);
	    
	    JPanel aRedPanel = new JPanel();
	    aRedPanel.setLayout(new BoxLayout(aRedPanel,BoxLayout.PAGE_AXIS));
	    
	    JPanel aTempPanel_3=new JPanel(new FlowLayout(FlowLayout.LEFT));
	
	    JPanel aCenterPanel=new JPanel();
	    aCenterPanel.setLayout(new BoxLayout(aCenterPanel,BoxLayout.LINE_AXIS));
	   
	    JLabel aBlankLbl=new JLabel("       ");
	    aCenterPanel.add(aBlankLbl);
	    
	    aCenterPanel.add(createProtienSeqPanel());
	    
	    JPanel aTemp2Panel=new JPanel(new BorderLayout());
	     // These blank labels are reassigned but never added, so they have no effect on the
	     // layout.
	     aBlankLbl=new JLabel("        ");
	   
	    JPanel aGenPepBtnPanel=new JPanel(new FlowLayout(FlowLayout.LEADING));
	    // A FlowLayout ignores the BorderLayout constraint, so the button is simply placed at the
	    // leading edge.
	    aGenPepBtnPanel.add(itsGeneratePeptidesBtn,BorderLayout.CENTER);
	    
	    aTemp2Panel.add(createCleavageInfoPanel(),BorderLayout.NORTH);
	    aTemp2Panel.add(aGenPepBtnPanel,BorderLayout.SOUTH);
	    aCenterPanel.add(aTemp2Panel);
	    aBlankLbl=new JLabel("                      ");
	    
	    
	    // The radio button is drawn as the border title, so selecting it is tied to the panel it
	    // frames; the button must be created before this method runs.
	    ComponentTitledBorder aCompTitleBrdr2 =
	      new ComponentTitledBorder(itsLoadPeptideSeqRadioBtn, aTempPanel_3,
	                                BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
	    aTempPanel_3.setBorder(aCompTitleBrdr2);
	    aTempPanel_3.add(createSpecifyPeptidesPanel());
	    
	   
	     JPanel aProtInfoRbtPanelfinal = new JPanel();
	     aProtInfoRbtPanelfinal.setLayout(new BoxLayout(aProtInfoRbtPanelfinal,
	    		 BoxLayout.PAGE_AXIS));
	     
	    // Same pattern for the protein info radio button, which titles the outer panel holding the
	    // sequence and cleavage controls.
	    ComponentTitledBorder aCompTitleBrdr =
	        new ComponentTitledBorder(itsLoadProtienInfoRadioBtn, aProtInfoRbtPanelfinal,BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
	    aProtInfoRbtPanelfinal.setBorder(aCompTitleBrdr);
	    aProtInfoRbtPanelfinal.add(aCenterPanel);
	    aProtInfoRbtPanelfinal.add(aTempPanel_3);
	    aRedPanel.add(aProtInfoRbtPanelfinal);
	    	    
	    // aTempPanel_3 was already added to aProtInfoRbtPanelfinal; a Swing component has one
	    // parent, so this add moves it here and out of the radio-titled panel.
	    aRedPanel.add(aTempPanel_3);
	   
	    JPanel aEditRemovePanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));

	    aEditRemovePanel.add(itsEditPeptideBtn);
	    aEditRemovePanel.add(itsRemovePeptideBtn);
	    
	    JPanel aSaveTempPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	    
	    aSaveTempPanel.add(itsSaveAsTemplateBtn);
	    aSaveTempPanel.add(itsUpdateModificationBtn);
	    
	    
	    
	    // aBottomPanel is built but never added to aRedPanel, so the save, update, edit and remove
	    // peptide buttons do not appear through this panel.
	    JPanel aBottomPanel=new JPanel(new BorderLayout());
	    aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
	    aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
	    
	    aRedPanel.setBorder(aRedTitle);
	    
	    return aRedPanel;
	
	  }
 
 /**
  * Lays out the new-sequence and saved-template options in one left-aligned row, indented by a
  * blank label.
  */
 private JPanel createSpecifyPeptidesPanel() {


	    Border aOptionBorder = BorderFactory.createEtchedBorder(BevelBorder.LOWERED);
	    TitledBorder aOptionTitle = BorderFactory.createTitledBorder(aOptionBorder,
	                                "Options");
	    aOptionTitle.setTitleJustification(TitledBorder.LEFT);
	    
	    
	   
	   JPanel aUpperPanel = new JPanel();
	   aUpperPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	   aUpperPanel.add(itsNewPeptideSeqRbt); 
	   aUpperPanel.add(itsAddPeptideBtn);
	   aUpperPanel.add(new JLabel("    "));
	   aUpperPanel.add(itsSavedTemplateRbt);
	   aUpperPanel.add(itsSavedTempComboBox);
	   aUpperPanel.add(itsRemoveTemplateBtn);
	   aUpperPanel.add(new JLabel("   "));

	   JPanel aTemp4Panel=new JPanel();
	   aTemp4Panel.setLayout(new BoxLayout(aTemp4Panel,BoxLayout.X_AXIS));
	   JLabel aBlankLbl=new JLabel("       ");
	   aTemp4Panel.add(aBlankLbl);
	   aTemp4Panel.add(aUpperPanel);

	   return aTemp4Panel;

	  }	
  
  /**
   * Builds the profile table with its count label and the Add, Edit and Remove button column.
   */
  private JPanel createAddedPanel() {
    JPanel aCompleteProfilesPanel = new JPanel();
    aCompleteProfilesPanel.setLayout(new BoxLayout(aCompleteProfilesPanel, BoxLayout.Y_AXIS));

    JLabel aLbl;
    
    JPanel aTempPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
 
    aLbl=new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
   
    aTempPanel.add(aLbl);
    aTempPanel.add(itsProfileCountLbl);
    aCompleteProfilesPanel.add(aTempPanel);
    JPanel aProfileTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    
    JScrollPane aPane=new JScrollPane();
    aPane.getViewport().add(itsDataTable);
    // The CEF file type gets a shorter table, 130 instead of 163 pixels high, at the same 610
    // pixel width.
    if(isAgilentCEFFileType) {
    	aPane.setPreferredSize(new Dimension(610,130));
    	
    }else {
    	aPane.setPreferredSize(new Dimension(610,163));
    	
    }   
    
    // Assumes the table model already has at least four columns; fewer throws
    // ArrayIndexOutOfBoundsException.
    itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
    itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
    itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
    itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);

    aProfileTablePanel.add(aPane);

    JPanel aBtnPnl = new JPanel(new GridLayout(3, 1, 5, 5));
    
    ClassLoader aImageLoader = this.getClass().getClassLoader();
    // Three icons for the button's states; a missing resource makes getResource return null and
    // the ImageIcon constructor throws.
    PButton aInfoBtn=new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
    		   new ImageIcon(aImageLoader.getResource("images/info_2.png")),
    		   new ImageIcon(aImageLoader.getResource("images/info_1.png")));
    
    aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
    aInfoBtn.addActionListener(new ActionListener(){
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		showModDlg();
        }
    });
    
    itsAddToBtn = new JButton("Add");
    itsAddToBtn.setMnemonic(KeyEvent.VK_A);
    itsRemoveToBtn = new JButton("Remove");
    // V is used because R is presumably taken elsewhere in the dialog; A is set for Add.
    itsRemoveToBtn.setMnemonic(KeyEvent.VK_V);
    // Sizing Add and Edit to Remove's preferred size gives the three buttons equal width in the
    // grid column; itsEditBttn must already be created.
    itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
    itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
    
    itsAddToBtn.addActionListener(itsBtnListener);
    itsEditBttn.addActionListener(itsBtnListener);
    itsRemoveToBtn.addActionListener(itsBtnListener);
    aBtnPnl.add(itsAddToBtn);
    aBtnPnl.add(itsEditBttn);
    aBtnPnl.add(itsRemoveToBtn);
    
    // Edit and Remove start disabled, since nothing in the table is selected yet.
    itsEditBttn.setEnabled(false);
    itsRemoveToBtn.setEnabled(false);
    // An empty panel acts as a spacer between the table and the button column.
    aProfileTablePanel.add(new JPanel());
    aProfileTablePanel.add(aBtnPnl);

    aCompleteProfilesPanel.add(aProfileTablePanel);
    
    return aCompleteProfilesPanel;
  }

  
  /**
   * Overrides the base dialog's button row, placing OK, Cancel and Help at the right; the buttons
   * and focus manager come from the parent class.
   */
  protected JPanel createButtonPanel() {
	  
	    
	    JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    aButtonPanel.add(itsOkBtn);
	    aButtonPanel.add(itsCancelBtn);
	    aButtonPanel.add(itsHelpBtn);
	    
	    // The focus manager is told to ignore the H key and Escape, so they reach the Help and
	    // Cancel handling instead of being consumed as field input.
	    char[] aIgnoreChar = {'H'};
	    int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
	    itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
	    itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
	    
	    TKFldMouseListener aMouseListener = new TKFldMouseListener();
	    itsHelpBtn.addMouseListener(aMouseListener);
	    
	    // The row is wrapped in a vertical box so it keeps its preferred height inside the
	    // dialog's layout.
	    JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel,BoxLayout.Y_AXIS));
		aBtnPanel.add(aButtonPanel);
		
		
	    return aBtnPanel;
	  }

  
  

}

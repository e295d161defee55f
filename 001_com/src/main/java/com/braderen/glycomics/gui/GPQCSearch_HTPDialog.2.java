package com.braderen.glycomics.gui;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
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
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class GPQCSearch_HTPDialog extends PAbstractDlg 
{
	private JLabel itsProfileCountLbl = new JLabel(" ");
	private JTable itsDataTable;
	private JButton itsAddToBtn;
	private JButton itsRemoveToBtn;
	private JButton itsEditBttn;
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
	
	private boolean isAgilentCEFFileType = false;
	
	/**
	 * Builds the protein and peptide details section: a box titled by the protein-info radio
	 * button, then the peptide-options panel titled by its own radio button, all inside one
	 * etched, titled border.
	 */
	private JPanel createRedPanel()
	{
		Border aRedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder,MenuBundle.getValue("PROTIEN_PEPTIDE_DETAILS"));
		aRedTitle.setTitleJustification(TitledBorder.LEFT); 
		JPanel aRedPanel = new JPanel();
		aRedPanel.setLayout(new BoxLayout(aRedPanel, BoxLayout.PAGE_AXIS));
		JPanel aTempPanel_3 = new JPanel (new FlowLayout(FlowLayout.LEFT));
		
		JPanel aCenterPanel = new JPanel();
		aCenterPanel.setLayout(new BoxLayout(aCenterPanel, BoxLayout.LINE_AXIS));
		
		JLabel aBlankLbl = new JLabel("       ");
		aCenterPanel.add(aBlankLbl);
		aCenterPanel.add(createProtienSeqPanel());
		
		JPanel aTemp2Panel = new JPanel(new BorderLayout());
		aBlankLbl = new JLabel("        ");
		
		JPanel aGenPepBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The BorderLayout constraint is passed to a FlowLayout panel, which ignores it; the
		// button is simply placed left-aligned.
		aGenPepBtnPanel.add(itsGeneratePeptidesBtn,BorderLayout.CENTER);
		
		// The cleavage panel sits at the top and the generate-peptides button at the bottom, so
		// the button stays under the cleavage fields whatever their height.
		aTemp2Panel.add(createCleavageInfoPanel(),BorderLayout.NORTH);
		aTemp2Panel.add(aGenPepBtnPanel,BorderLayout.SOUTH);
		aCenterPanel.add(aTemp2Panel);

		aBlankLbl = new JLabel("                      ");
		
		// The radio button serves as the title of the border around its panel.
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(itsLoadPeptideSeqRadioBtn, aTempPanel_3, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aTempPanel_3.setBorder(aCompTitleBrdr2);
		aTempPanel_3.add(createSpecifyPeptidesPanel());
		
		JPanel aProtInfoRbtPanelfinal = new JPanel();
		aProtInfoRbtPanelfinal.setLayout(new BoxLayout(aProtInfoRbtPanelfinal, BoxLayout.PAGE_AXIS));
		
		// The protein-info radio button is drawn as the title of this panel's border, the same way
		// the peptide radio button is used above.
		ComponentTitledBorder aCompTitleBrdr = new ComponentTitledBorder(itsLoadProtienInfoRadioBtn, aProtInfoRbtPanelfinal, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aProtInfoRbtPanelfinal.setBorder(aCompTitleBrdr);
		
		aProtInfoRbtPanelfinal.add(aCenterPanel);
		
		aProtInfoRbtPanelfinal.add(aTempPanel_3);
		
		aRedPanel.add(aProtInfoRbtPanelfinal);
		// Swing lets a component have only one parent, so adding aTempPanel_3 here moves it out of
		// aProtInfoRbtPanelfinal, where it was added just above; it shows only in aRedPanel, below
		// the protein box.
		aRedPanel.add(aTempPanel_3);
		
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);
		
		// aBottomPanel is assembled but never added to aRedPanel, so the save, update, edit and
		// remove peptide buttons do not appear through this method.
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		
		aRedPanel.setBorder(aRedTitle);
		return aRedPanel;
	}
	
	private JPanel createSpecifyPeptidesPanel()
	{
		Border aOptionBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aOptionTitle = BorderFactory.createTitledBorder(aOptionBorder,"Options");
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
		
		JPanel aTemp4Panel = new JPanel();
		aTemp4Panel.setLayout(new BoxLayout(aTemp4Panel, BoxLayout.X_AXIS));
		JLabel aBlankLbl = new JLabel("       ");
		aTemp4Panel.add(aBlankLbl);
		aTemp4Panel.add(aUpperPanel);
		
		return aTemp4Panel;
	}
	
	private JPanel createAddedPanel()
	{
		JPanel aCompleteProfilesPanel = new JPanel();
		aCompleteProfilesPanel.setLayout(new BoxLayout(aCompleteProfilesPanel, BoxLayout.Y_AXIS));
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
		aTempPanel.add(aLbl);
		aTempPanel.add(itsProfileCountLbl);
		aCompleteProfilesPanel.add(aTempPanel);
		
		JPanel aProfileTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsDataTable);	
		// The table's viewport height depends on the server flag and the file type: 75 or 110
		// pixels with the flag set, 130 or 163 without, the smaller value in each pair for the
		// Agilent CEF type. The width is always 610.
		if (ServerInfo.isEE)
			if (isAgilentCEFFileType)
				aPane.setPreferredSize(new Dimension(610, 75));
			else
				aPane.setPreferredSize(new Dimension(610, 110));
		else
			if (isAgilentCEFFileType)
				aPane.setPreferredSize(new Dimension(610, 130));
			else
				aPane.setPreferredSize(new Dimension(610, 163));
		
		// These calls assume the table model has at least five columns; with fewer, getColumn
		// throws.
		itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(70);
		itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(55);
		itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(55);
		itsDataTable.getColumnModel().getColumn(4).setPreferredWidth(70);
		
		aProfileTablePanel.add(aPane);
		
		// Button panel.
		JPanel aBtnPnl = new JPanel(new GridLayout(3,1,5,5));
				
		ClassLoader aImageLoader = getClass().getClassLoader();
		PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		aInfoBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showModDlg();
			}
		});
		itsAddToBtn = new JButton("Add");
		itsAddToBtn.setMnemonic(KeyEvent.VK_A);
		itsRemoveToBtn = new JButton("Remove");
		itsRemoveToBtn.setMnemonic(KeyEvent.VK_V);
		// Add and Edit take the preferred size of Remove, the longest caption, so all three
		// buttons line up at the same width. itsEditBttn must already be built before this method
		// runs, because it is only configured here, never created.
		itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		itsAddToBtn.addActionListener(itsBtnListener);
		itsEditBttn.addActionListener(itsBtnListener);
		itsRemoveToBtn.addActionListener(itsBtnListener);
		aBtnPnl.add(itsAddToBtn);
		aBtnPnl.add(itsEditBttn);
		aBtnPnl.add(itsRemoveToBtn);
		
		// Edit and Remove start disabled, since they act on a selected row and none is selected
		// when the panel is built.
		itsEditBttn.setEnabled(false);
		itsRemoveToBtn.setEnabled(false);
		// The empty panel only adds a gap between the table and the button column.
		aProfileTablePanel.add(new JPanel());
		aProfileTablePanel.add(aBtnPnl);
		
		aCompleteProfilesPanel.add(aProfileTablePanel);
		return aCompleteProfilesPanel;
	}
	
	protected JPanel createButtonPanel()
	{
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);
		
		// The focus manager is told to ignore the 'H' character and the Escape key. This sits next
		// to the Help button, whose mouse listener is added below.
		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		
		JPanel aBtnPanel = new JPanel();
		// The right-aligned row is wrapped in a vertical box so that rows can be stacked beneath
		// it.
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.Y_AXIS));
		aBtnPanel.add(aButtonPanel);
		return aBtnPanel;
	}
}

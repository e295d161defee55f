package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class HighThroughputDlg extends PAbstractDlg {
	private FloatField itsParentIonError;
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsReducingEndComboBox;
	private JComboBox itsAdductComboBox;
	private XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private DoubleField itsPrecursorIonMZ;
	private PComboBox itsChargedStateCmb;
	private JRadioButton itsModificationRbt;
	private JRadioButton itsPeptideMassRbt;
	private JRadioButton itsPeptideSeqRbt;
	private FloatField itsPeptideMassTxf;
	private StringField itsPeptideSeqTxf;
	private JTable itsDataTable;
	private JButton itsAddToBtn;
	private JButton itsRemoveToBtn;
	private JCheckBox itsIncludeSubCheckBox = null;
	private JButton itsPepModificationBttn;
	private JButton itsEditBttn;
	private JLabel itsProfileCountLbl = new JLabel(" ");
	private PComboBox itsMSLevelCombo;
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;
	private boolean isAgilentCEFFileType;

	private JPanel getSubstituentPanel() {
		JPanel aSubstituentRadioPanel = new JPanel();
		aSubstituentRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
		itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
		aSubstituentRadioPanel.add(itsIncludeSubCheckBox);
		return aSubstituentRadioPanel;
	}

	private JPanel createProfilePanel() {

		// The precursor field is cleared every time this panel is built, so it never shows a value
		// left from an earlier build. It is also disabled and made read-only further down.
		itsPrecursorIonMZ.setText("");
		Border aProfileBorder = (Border) BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProfileTitle = BorderFactory.createTitledBorder(aProfileBorder,
				(MenuBundle.getValue("SELCT_PROFILE_TITLE")));
		aProfileTitle.setTitleJustification(TitledBorder.LEFT);
		// panel bundling 'dataProfile, Precursor-ion...' together
		JPanel aCompletePanel = new JPanel();
		aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));
		JPanel aProfilePanel = new JPanel();
		aProfilePanel.setLayout(new BoxLayout(aProfilePanel, BoxLayout.X_AXIS));
		aCompletePanel.setBorder(aProfileTitle);
		// add 'Select Profile' Panel
		JLabel aLabel = new JLabel((MenuBundle.getValue("SELECT_XLS_PROFILE")) + ":");
		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		aLabel.setLabelFor(itsSelectProfileCmb);
		JPanel aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsSelectProfileCmb, BorderLayout.CENTER);
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aCmbPanel);

		//MS Level Combo
		JPanel aMsPanel = new JPanel(new BorderLayout());
		JLabel aMsLabel = new JLabel(MenuBundle.getValue("MS_LEVEL_LBL"));
		// The mnemonic is the colon key, not a letter, so it only works where that key maps
		// directly.
		aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
		aMsLabel.setLabelFor(itsMSLevelCombo);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aMsLabel);
		aMsPanel.add(itsMSLevelCombo, BorderLayout.CENTER);
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aMsPanel);

		// add 'Select Scans' Panel
		aCmbPanel = new JPanel(new BorderLayout());
		JLabel aJLabel = new JLabel("  " + (MenuBundle.getValue("SCANS_HTP")));
		aJLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aJLabel.setLabelFor(itsChildProfileCmb);
		aProfilePanel.add(aJLabel);
		aProfilePanel.add(aCmbPanel);
		aCmbPanel.add(itsChildProfileCmb, BorderLayout.CENTER);

		// add Precursor
		aLabel = new JLabel("<html>" + "   " + (MenuBundle.getValue("PRECURSOR_HTP") + ":") + "");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_U);
		aLabel.setLabelFor(itsPrecursorIonMZ);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);
		aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsPrecursorIonMZ, BorderLayout.CENTER);
		aProfilePanel.add(aCmbPanel);

		// add charged state
		aLabel = new JLabel(" " + (MenuBundle.getValue("CHARGE_HTP") + ":") + "");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		// A new charge combo is created on every build, replacing any earlier one, so listeners
		// set on an older instance are lost.
		itsChargedStateCmb = new PComboBox();
		itsChargedStateCmb.setEditable(true);
		// To allow only numbers
		JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent();
		aComboEditor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent theKeyEvent) {
				// Only digits and backspace get through. Any other typed character is swapped for
				// the null char, so the editable charge combo never receives letters, signs or a
				// decimal point.
				if ((theKeyEvent.getKeyChar() < '0' || theKeyEvent.getKeyChar() > '9') && theKeyEvent.getKeyChar() != '\b') {
					theKeyEvent.setKeyChar('\0');
				}
			}
		});
		aLabel.setLabelFor(itsChargedStateCmb);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);
		aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsChargedStateCmb, BorderLayout.CENTER);
		aProfilePanel.add(aCmbPanel);
		aCompletePanel.add(aProfilePanel);

		itsPrecursorIonMZ.setEnabled(false);
		itsPrecursorIonMZ.setEditable(false);

		itsChargedStateCmb.setEnabled(false);
		itsChargedStateCmb.setEditable(false);

		// The charge, precursor and profile controls copy their preferred, minimum and maximum
		// sizes from existing fields. Pinning all three keeps BoxLayout along X_AXIS from
		// stretching them. It also needs itsAdductComboBox, itsParentIonError and
		// itsDerivatizedComboBox to be built before this method runs.
		itsChargedStateCmb.setPreferredSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setPreferredSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());

		itsChargedStateCmb.setMinimumSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setMinimumSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());

		itsChargedStateCmb.setMaximumSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setMaximumSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());

		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN") + ": ");
		aTempPanel.add(aLbl);
		aTempPanel.add(itsProfileCountLbl);
		aCompletePanel.add(aTempPanel);
		// add panel with the table of added items and its buttons
		aCompletePanel.add(createAddedPanel());

		return aCompletePanel;
	}

	private JPanel createRedPanel() {

		Border aRedBorder = (Border) BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder, (MenuBundle.getValue("RED_END_TITLE")));
		aRedTitle.setTitleJustification(TitledBorder.LEFT);
		// panel bundling all things together
		JPanel aRedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// panel containing first column of radio buttons
		JPanel aLblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing first column of drop down and text boxes
		JPanel aTxtPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing blank spacer labels
		JPanel aBlnkLblPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing second column of labels
		JPanel aLblPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing second column of text boxes
		JPanel aTxtPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));

		aLblPanel.add(itsModificationRbt);
		aLblPanel.add(itsPeptideMassRbt);

		// The list comes from the XML parameters in their stored order. The user-defined check
		// below relies on that entry being last, so removing items must not reorder it.
		itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());

		// Remove the OXYTMT_6 entry unless the server is EE or TMT.
		if (!ServerInfo.isEE && !ServerInfo.isTMT) {
			itsReducingEndComboBox.removeItem((MenuBundle.getValue("OXYTMT_6")));
		}

		itsReducingEndComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent theEvent) {
				// The tooltip echoes the selection so a long reducing-end name stays readable when
				// the combo is narrower than the text.
				itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

				// Only the user-defined entry unlocks the delta mass field, which is reset to 0.0
				// and focused. Any other choice hands over to setReducingVal.
				if (itsReducingEndComboBox.getSelectedItem() != null
						&& itsReducingEndComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("USER_DEFINED"))) {
					itsUsrRedTerminal.setEnabled(true);
					itsUsrRedTerminal.setEditable(true);
					itsUsrRedTerminal.setText("0.0");
					itsUsrRedTerminal.requestFocus();

				} else {
					setReducingVal();
				}

			}
		});
		// The listener only fires on later changes, so the tooltip for the initial selection is
		// set here by hand.
		itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

		itsReducingEndComboBox.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		JPanel aTmpPnl = new JPanel(new BorderLayout());
		aTmpPnl.add(itsReducingEndComboBox, BorderLayout.CENTER);
		aTxtPanel.add(aTmpPnl);
		// The user defined delta mass is editable only when the last entry is selected
		if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
			itsUsrRedTerminal.setEnabled(true);
			itsUsrRedTerminal.setEditable(true);
		} else {
			itsUsrRedTerminal.setEnabled(false);
			itsUsrRedTerminal.setEditable(false);
		}

		aTmpPnl = new JPanel(new BorderLayout());
		aTmpPnl.add(itsPeptideMassTxf, BorderLayout.CENTER);
		aTxtPanel.add(aTmpPnl);

		// add column having the label and text field for User Reducing End
		aBlnkLblPanel_1.add(new JLabel("  "));
		aBlnkLblPanel_1.add(new JLabel("  "));

		JPanel aLblPnl = new JPanel(new BorderLayout());
		JLabel aMassLbl = new JLabel("  " + "Delta Mass:");
		aMassLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		aMassLbl.setLabelFor(itsUsrRedTerminal);
		aLblPanel_1.add(aMassLbl);

		aLblPanel_1.add(itsPeptideSeqRbt);

		aTmpPnl = new JPanel(new BorderLayout());
		itsUsrRedTerminal.setPreferredSize(new Dimension(80, 22));
		aTmpPnl.add(itsUsrRedTerminal, BorderLayout.CENTER);
		aTxtPanel_1.add(aTmpPnl);

		aTmpPnl = new JPanel(new BorderLayout());
		// The mass field gets the preferred size, but the sequence field is the one placed in this
		// cell.
		itsPeptideMassTxf.setPreferredSize(new Dimension(80, 22));
		aTmpPnl.add(itsPeptideSeqTxf, BorderLayout.CENTER);
		aTxtPanel_1.add(aTmpPnl);

		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(itsPepModificationBttn);

		JPanel aFinalPnl = new JPanel(new GridLayout(2, 1, 0, 0));

		// panel containing the 'Da' unit label and the additional galmetia reducing end panel
		JPanel additionalGalmetiaReducingPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		additionalGalmetiaReducingPanelL.add(new JLabel("Da"));
		additionalGalmetiaReducingPanelL.add(createAdditionalGalmetiaReducingEndPanel());
		// The negative top and bottom insets pull the row in so it lines up with the two-row grid
		// next to it.
		additionalGalmetiaReducingPanelL.setBorder(BorderFactory.createEmptyBorder(-4, 0, -6, 0));
		aFinalPnl.add(additionalGalmetiaReducingPanelL);
		aFinalPnl.add(aTmpPnl);

		aRedPanel.setBorder(aRedTitle);
		aRedPanel.add(aLblPanel);
		aRedPanel.add(aTxtPanel);
		aRedPanel.add(aBlnkLblPanel_1);
		aRedPanel.add(aLblPanel_1);
		aRedPanel.add(aTxtPanel_1);
		aRedPanel.add(aFinalPnl);

		return aRedPanel;
	}

	private JPanel createAddedPanel() {
		JPanel aAddedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsDataTable);
		// The table width follows the dialog's current preferred width, so the dialog must already
		// have a size when this runs. For example, a width of 700 gives a 600 by 100 scroll pane.
		aPane.setPreferredSize(new Dimension(getPreferredSize().width - 100, 100));

		// The preferred widths assume the table model has at least four columns. With fewer,
		// getColumn throws.
		itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
		itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
		itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);

		aAddedPanel.add(aPane);

		JPanel aBtnPnl = new JPanel(new GridLayout(3, 1, 5, 5));
		ClassLoader aImageLoader = getClass().getClassLoader();
		PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		aInfoBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent theEvent) {
				showModDlg();
			}
		});

		itsAddToBtn = new JButton("Add");
		itsAddToBtn.setMnemonic(KeyEvent.VK_A);
		itsRemoveToBtn = new JButton("Remove");
		itsRemoveToBtn.setMnemonic(KeyEvent.VK_V);
		itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		// itsEditBttn is not built here, so it must exist before this method is called. All three
		// buttons share one listener, which has to tell them apart by source.
		itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		itsAddToBtn.addActionListener(itsBtnListener);
		itsEditBttn.addActionListener(itsBtnListener);
		itsRemoveToBtn.addActionListener(itsBtnListener);
		aBtnPnl.add(itsAddToBtn);
		aBtnPnl.add(itsEditBttn);
		aBtnPnl.add(itsRemoveToBtn);
		// Edit and Remove start disabled because nothing in the table is selected yet.
		itsEditBttn.setEnabled(false);
		itsRemoveToBtn.setEnabled(false);
		aAddedPanel.add(new JPanel());
		aAddedPanel.add(aBtnPnl);
		return aAddedPanel;
	}

	protected JPanel createButtonPanel() {
		JPanel defaultPanelL = new JPanel(new BorderLayout());
		JPanel buttonPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The search-specified-ion checkbox and its info button appear only for Agilent CEF files.
		// Elsewhere the west side stays empty.
		if (isAgilentCEFFileType) {
			JPanel tempPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tempPanelL.add(itsSearchSpecifiedIonCheckBx);
			tempPanelL.add(itsIButton);
			defaultPanelL.add(tempPanelL, BorderLayout.WEST);
		}
		buttonPanelL.add(itsOkBtn);
		buttonPanelL.add(itsCancelBtn);
		buttonPanelL.add(itsHelpBtn);
		defaultPanelL.add(buttonPanelL, BorderLayout.EAST);
		// To ignore shortcut key strokes
		char[] ignoreCharL = { 'H' };

		int[] ignoreKeyL = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager.setIgnoreChars(ignoreCharL);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyL);

		TKFldMouseListener mouseListenerL = new TKFldMouseListener();
		// The help button gets the toolkit mouse listener so clicks on it go through the same
		// field focus handling.
		itsHelpBtn.addMouseListener(mouseListenerL);

		JPanel allButtonPanelL = new JPanel(new BorderLayout());
		allButtonPanelL.add(defaultPanelL, BorderLayout.SOUTH);
		return allButtonPanelL;
	}

}

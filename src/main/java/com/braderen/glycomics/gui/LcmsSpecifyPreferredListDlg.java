/*
 * Edits an LcmsPreferredMzListParameters object in a modal-style Swing dialog, offering either
 * "only" mode (one source picked from a combo box) or "include" mode (any subset of sources
 * checked in a checkbox list), plus a text pane for manually typed m/z values. The constructor
 * creates the components, loads the current parameter values into them, lays them out and packs.
 * On OK, actions validates the choice, parseTextArea turns the typed text into mzList, and
 * setValues writes the options, manual list and mode back into the same parameters object before
 * the dialog closes. The radio, combo and checkbox listeners keep the enabled states in step. The
 * shared isParamSet flag stops the checkbox listener from reacting while checkboxes are changed by
 * code.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PEditorPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class provides the interface to set the option to specify preferred list.
 */
public class LcmsSpecifyPreferredListDlg extends PAbstractDlg {

	/** Provides reference of LC-MS preferred m/z list parameters object. */
	private LcmsPreferredMzListParameters lcmsPreferredMzListParametersObj;

	/**	Provides reference of only radio button. */
	private JRadioButton onlyRadioBtn;

	/**	Provides reference of include radio button. */
	private JRadioButton includeRadioBtn;

	/** Provides reference of the m/z text area. */
	private PEditorPane mbyZTextArea;

	/** Provides reference of m/z value of the compound list. */
	private List<Double> mzList = null;

	/**	Provides reference of preferred list options combo box. */
	private JComboBox preferredListOptionsComboBox;

	/**	Provides reference of preferred list options checkbox list. */
	private JCheckBoxList preferredListOptionsCheckboxList;

	/** flag used for setting check box. */
	private boolean isParamSet = false;

	/** Provides reference of help file name. */
	private String helpFileName = "";

	/**
	 * Constructs the dialog to specify the preferred list.
	 *
	 * @param frame Provides instance of Product top frame 
	 * @param lcmsPreferredMzListParametersObj Provides instance of LCMS preferred mz list parameters
	 * @param helpFileName refers help file path
	 */
	public LcmsSpecifyPreferredListDlg(final ProductTopFrame frame, final LcmsPreferredMzListParameters lcmsPreferredMzListParametersObj, final String helpFileName) {

		// The order matters: setParameters reads and changes the components that
		// initializeComponents creates, and setLayout adds those same components to panels, so
		// neither can run first.
		super(frame,  MenuBundle.getValue("SPECIFY_PREFERRED_LIST_DLG_TITLE"));
		this.lcmsPreferredMzListParametersObj = lcmsPreferredMzListParametersObj;
		this.helpFileName = helpFileName;
		initializeComponents();
		setParameters();
		setLayout();
		pack();
	}

	/**
	 * Initialize components.
	 */
	@Override
	protected void initializeComponents() {

		super.initializeComponents();
		try {
			onlyRadioBtn = new JRadioButton(MenuBundle.getValue("ONLY_LBL"));
			onlyRadioBtn.setMnemonic(KeyEvent.VK_O);
			includeRadioBtn = new JRadioButton(MenuBundle.getValue("INCLUDE_LBL"));
			includeRadioBtn.setMnemonic(KeyEvent.VK_I);
			// The ButtonGroup makes the two radio buttons mutually exclusive, so exactly one mode
			// is selected once setParameters has run.
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(onlyRadioBtn);
			buttonGroup.add(includeRadioBtn);
			onlyRadioBtn.addActionListener(new OnlyIncludeActionListener());
			includeRadioBtn.addActionListener(new OnlyIncludeActionListener());

			mbyZTextArea = new PEditorPane();
			// Typed characters other than digits, comma, period and backspace are consumed, which
			// also consumes tab, Enter and space. Those three are then handled by rewriting the
			// whole text. Enter appends a newline and space appends a single space to the trimmed
			// text, for example "  100.5 " plus Enter becomes "100.5\n". Both add nothing when the
			// text is blank, so whitespace separators cannot start the text.
			mbyZTextArea.addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(final KeyEvent e) {
					final char c = e.getKeyChar();
					if (!(Character.isDigit(c) || c == ',' || c == '.' || c == KeyEvent.VK_BACK_SPACE)) {
						e.consume();
					}
					if (c == KeyEvent.VK_TAB) {
						mbyZTextArea.setText(mbyZTextArea.getText().trim());
					}
					if (c == KeyEvent.VK_ENTER) {
						if (mbyZTextArea.getText().trim().equals("")) {
							mbyZTextArea.setText(mbyZTextArea.getText().trim());
						} else {
							mbyZTextArea.setText(mbyZTextArea.getText().trim() + "\n");
						}
					}
					if (c == KeyEvent.VK_SPACE) {
						if (mbyZTextArea.getText().trim().equals("")) {
							mbyZTextArea.setText(mbyZTextArea.getText().trim());
						} else {
							mbyZTextArea.setText(mbyZTextArea.getText().trim() + " ");
						}
					}
				}
			});

			// These labels double as the stored option strings. The first item is the default
			// selection, and the last one is the option that enables manual entry.
			final String[] comboValues = {MenuBundle.getValue("DEFAULT_MZ_PREFERRED_LIST"),
			                        MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"),
			                        MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"),
			                        MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL")};

			preferredListOptionsComboBox = new JComboBox(comboValues);
			// This also fires when setParameters calls setSelectedItem, so the text pane's enabled
			// state follows the restored combo choice.
			preferredListOptionsComboBox.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(final ActionEvent e) {

					if (preferredListOptionsComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
						mbyZTextArea.setEnabled(true);
					} else {
						mbyZTextArea.setEnabled(false);
					}
				}
			});

			// Each checkbox's name is set to the same bundle label used for the matching combo
			// item, so one stored option string can be matched against either control. The combo's
			// default item has no checkbox.
			preferredListOptionsCheckboxList = new JCheckBoxList();
			final Vector sourcesCheckBoxVector = new Vector();
			final PreferredListOptionsCheckBoxListener preferredListOptionsChkBoxListener = new PreferredListOptionsCheckBoxListener();

			JCheckBox preferredListOption = new JCheckBox(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"));
			preferredListOption.setName(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"));
			preferredListOption.setToolTipText(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"));
			preferredListOption.addItemListener(preferredListOptionsChkBoxListener);
			sourcesCheckBoxVector.add(preferredListOption);

			preferredListOption = new JCheckBox(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"));
			preferredListOption.setName(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"));
			preferredListOption.setToolTipText(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"));
			preferredListOption.addItemListener(preferredListOptionsChkBoxListener);
			sourcesCheckBoxVector.add(preferredListOption);

			preferredListOption = new JCheckBox(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"));
			preferredListOption.setName(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"));
			preferredListOption.setToolTipText(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"));
			preferredListOption.addItemListener(preferredListOptionsChkBoxListener);
			sourcesCheckBoxVector.add(preferredListOption);

			// Each list element is a live JCheckBox, and the custom renderer paints that same
			// object, so checking it changes the model directly.
			preferredListOptionsCheckboxList.setListData(sourcesCheckBoxVector);
			preferredListOptionsCheckboxList.setCellRenderer(new SourcesCheckBoxListRenderer());
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Sets the parameters.
	 */
	private void setParameters() {

		try {
			// The manual text is only restored when manual entry is among the stored options. For
			// example, List.toString on [100.5, 200.0] gives "[100.5, 200.0]", and stripping the
			// brackets leaves "100.5, 200.0", which parseTextArea can later split on the commas.
			if (lcmsPreferredMzListParametersObj.getPreferredListOptions().contains(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
				final List manualMzList = lcmsPreferredMzListParametersObj.getManualMzList();
				if (manualMzList != null && !manualMzList.isEmpty()) {
					final String mzListString = manualMzList.toString();
					mbyZTextArea.setText(mzListString.substring(1,mzListString.length() - 1));
				}
			} else {
				mbyZTextArea.setEnabled(false);
			}

			// In only mode the first stored option picks the combo item, so the stored list must
			// have at least one element. If any step throws, the stack trace is printed and
			// isParamSet stays false.
			if (lcmsPreferredMzListParametersObj.getIsPreferredListOnlyOptionSelected()) {
				onlyRadioBtn.setSelected(true);
				preferredListOptionsComboBox.setSelectedItem(lcmsPreferredMzListParametersObj.getPreferredListOptions().get(0));

				JCheckBox selectedCheckBox = null;
				// Every checkbox is disabled in only mode, because the combo box alone holds the
				// choice there.
				for (int i = 0; i < preferredListOptionsCheckboxList.getModel().getSize(); i++) {
					selectedCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					selectedCheckBox.setEnabled(false);
				}

				preferredListOptionsCheckboxList.revalidate();
				preferredListOptionsCheckboxList.repaint();
			} else {
				// In include mode a checkbox is checked when its name appears in the stored
				// options. isParamSet is still false here, so these setSelected calls do not
				// trigger the checkbox listener's re-enabling.
				includeRadioBtn.setSelected(true);
				preferredListOptionsComboBox.setEnabled(false);
				final List selectedOptionsList = lcmsPreferredMzListParametersObj.getPreferredListOptions();
				JCheckBox selectedCheckBox = null;
				for (int i = 0; i < preferredListOptionsCheckboxList.getModel().getSize(); i++) {
					selectedCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					if (selectedCheckBox != null && selectedOptionsList.contains(selectedCheckBox.getName())) {
						selectedCheckBox.setSelected(true);
					}
				}
			}
			// From this point on, the checkbox listener reacts to user changes.
			isParamSet = true;
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * This method provides the functionality for component actions.
	 *
	 * @param theActionEvent Provides instance of the Action Event
	 */
	protected void actions(final ActionEvent theActionEvent) {

		if	(theActionEvent.getActionCommand().equals(itsOkBtn.getActionCommand())) {
			boolean isEnterManuallyOptionSelected = false;
			boolean isAtLeastOnePreferredListOptionSelected = false;
			// Include mode needs at least one checked source. The same loop also records whether
			// the manual-entry checkbox is among those checked.
			if (includeRadioBtn.isSelected()) {
				final int sourceListSize = preferredListOptionsCheckboxList.getModel().getSize();
				JCheckBox sourceCheckBox = null;
				for (int i = 0; i < sourceListSize; i++) {
					sourceCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					if (sourceCheckBox.isSelected()) {
						isAtLeastOnePreferredListOptionSelected = true;
						if (sourceCheckBox.getName().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
							isEnterManuallyOptionSelected = true;
						}
					}
				}
				if (!isAtLeastOnePreferredListOptionSelected) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLEASE_SELECT_ONE_PREFERRED_LIST_OPTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			// Manual text is required when manual entry is chosen in either mode. Blank or
			// unparsable text shows an error, returns focus to the text pane and leaves the dialog
			// open without changing the parameters.
			if ((onlyRadioBtn.isSelected() && preferredListOptionsComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) ||
					isEnterManuallyOptionSelected) {
				if (mbyZTextArea.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLEASE_ENTER_M_BY_Z_VALUES"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					mbyZTextArea.grabFocus();
					return;
				}
				if (!parseTextArea(mbyZTextArea.getText().trim())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("INVALID_VALUE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					mbyZTextArea.grabFocus();
					return;
				}
			}

			itsOption = 0;
			// setValues relies on mzList having just been filled by the successful parseTextArea
			// call above, whenever manual entry is selected.
			setValues();
			dispose();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame, helpFileName);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Sets the values.
	 */
	private void setValues() {

		final List<String> preferredListGenerationTechList = new ArrayList<String>();
		boolean isEnterManuallyOptionSelected = false;

		// In include mode the names of the checked boxes are stored in list order. In only mode
		// the single combo item is stored instead.
		if (includeRadioBtn.isSelected()) {
			final int sourceListSize = preferredListOptionsCheckboxList.getModel().getSize();
			JCheckBox checkbox = null;
			for (int i = 0; i < sourceListSize; i++) {
				checkbox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
				if (checkbox.isSelected()) {
					preferredListGenerationTechList.add(checkbox.getName());
					if (checkbox.getName().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
						isEnterManuallyOptionSelected = true;
					}
				}
			}
		} else {
			preferredListGenerationTechList.add((String) preferredListOptionsComboBox.getSelectedItem());
			if (preferredListGenerationTechList.contains(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
				isEnterManuallyOptionSelected = true;
			}
		}

		lcmsPreferredMzListParametersObj.setPreferredListOptions(preferredListGenerationTechList);
		// The manual list is only overwritten when manual entry is chosen. Otherwise whatever
		// manual list the parameters object already held is left in place.
		if (isEnterManuallyOptionSelected) {
			lcmsPreferredMzListParametersObj.setManualMzList(mzList);
		}

		// The mode flag is written last. It decides whether setParameters restores from the combo
		// box or from the checkboxes the next time the dialog opens.
		lcmsPreferredMzListParametersObj.setIsPreferredListOnlyOptionSelected(onlyRadioBtn.isSelected());
	}


	/**
	 * The function is used to arrange components.
	 */
	protected void setLayout() {

		// The first row holds the only button and its combo box, and the second row holds the
		// include button and the checkbox list.
		final JPanel basePeakMzValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		basePeakMzValuePanel.add(onlyRadioBtn);
		basePeakMzValuePanel.add(Box.createHorizontalStrut(14));
		basePeakMzValuePanel.add(preferredListOptionsComboBox);

		final JScrollPane preferredListPane = new JScrollPane(preferredListOptionsCheckboxList);
		// The fixed 300 by 56 preferred size keeps the three-item checkbox list compact inside its
		// scroll pane.
		preferredListPane.setPreferredSize(new Dimension(300,56));
		final JPanel msmsSpectraMzValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		msmsSpectraMzValuePanel.add(includeRadioBtn);
		msmsSpectraMzValuePanel.add(Box.createHorizontalStrut(1));
		msmsSpectraMzValuePanel.add(preferredListPane);

		//MbyZ enter panel
		final JScrollPane mbyZScrollPane = new JScrollPane(mbyZTextArea);
		mbyZScrollPane.setPreferredSize(new Dimension(200, 200));
		final JPanel lblPnl = new JPanel();
		// The html prefix lets the label text be centered and wrapped.
		final JLabel mzLbl = new JLabel("<html><center>" + MenuBundle.getValue("EDITORDLG_MBYZ"));
		lblPnl.add(mzLbl);
		final JPanel mbyZPanel = new JPanel(new BorderLayout());
		mbyZPanel.setBorder(BorderFactory.createEtchedBorder());
		mbyZPanel.add(lblPnl, BorderLayout.NORTH);
		mbyZPanel.add(mbyZScrollPane, BorderLayout.CENTER);

		final JPanel okButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okButtonPanel.add(itsOkBtn);
		okButtonPanel.add(itsCancelBtn);
		okButtonPanel.add(itsHelpBtn);

		// The mode rows and the m/z entry panel are stacked vertically under one titled border,
		// with the button row below them.
		final JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
		tempPanel.add(basePeakMzValuePanel);
		tempPanel.add(msmsSpectraMzValuePanel);
		tempPanel.add(mbyZPanel);
		tempPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DETECT_COMPOUND_TITLE")));

		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(tempPanel);
		mainPanel.add(okButtonPanel);
		add(mainPanel);
	}

	/**
	 * Returns the same object that was passed to the constructor, which is changed in place only
	 * when OK succeeds.
	 */
	public LcmsPreferredMzListParameters getLcmsPreferredMzListParameters() {
		return lcmsPreferredMzListParametersObj;
	}

	/**
	 * Parses the entered text into the list of distinct m/z values.
	 * 
	 * @param theString the text to parse, separated by commas or whitespace
	 * @return true if at least one value was read and all values are numbers
	 */
	private boolean parseTextArea(String theString) {

		// mzList is replaced on each call, so a failed parse can leave it holding only the values
		// read before the bad token.
		final String str = theString.trim();
		try {
			if (!str.equalsIgnoreCase("")) {
				mzList = new ArrayList<Double>();
				StringTokenizer strTokenizer = null;
				// When any comma is present, the text is split on commas only; otherwise it is
				// split on whitespace. For example "1 2,3" yields the tokens "1 2" and "3", and "1
				// 2" fails to parse, so the method returns false.
				if (str.indexOf(',') >= 0) {
					strTokenizer = new StringTokenizer(str, ",");
				} else {
					strTokenizer = new StringTokenizer(str);
				}
				// Text made only of commas, such as ",,", yields no tokens and is rejected.
				if (!strTokenizer.hasMoreTokens()) {
					return false;
				}
				while (strTokenizer.hasMoreTokens()) {
					final String nextToken = strTokenizer.nextToken();
					double value = 0.0;
					try {
						// Double.parseDouble ignores leading and trailing whitespace, so
						// comma-separated tokens like " 200" still parse.
						value = Double.parseDouble(nextToken);
					} catch (Exception e) {
						return false;
					}
					// Repeated values are kept once. For example "100.5, 200, 100.5" gives [100.5,
					// 200.0].
					if (!(mzList.contains(value))) {
						mzList.add(new Double(value));
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * The Class SourcesCheckBoxListRenderer is used to render the perferred list check box.
	 */
	private class SourcesCheckBoxListRenderer extends JList implements ListCellRenderer {

		/**
		 * Gets the list cell renderer component.
		 *
		 * @param list Provides instance of the List
		 * @param value Provides instance of the Object
		 * @param index Define the Integer 
		 * @param isSelected Define the flag to check the List Item box is selected or not
		 * @param cellHasFocus Define flag to check when item gets focus
		 * @return the list cell renderer component
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// Colors follow the checkbox's checked state rather than list selection, using this
			// renderer's own list colors. The focus border, by contrast, follows list selection.
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground() : getBackground());
			checkbox.setForeground(checkbox.isSelected() ? getSelectionForeground() : getForeground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorderPainted(true);
			checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
			return checkbox;
		}
	}

	/**
	 * The Class OnlyIncludeActionListener is the master-detail relation between the 
	 * only/include radio buttons and the detail combo-box and preferred list check box.
	 */
	private class OnlyIncludeActionListener implements ActionListener {

		/**
		 * Method is overridden to provide functionality to master-detail relation between the 
		 * only/include radio buttons and the detail combo-box and preferred list check box.
		 *
		 * @param event Provides instance of the Action Event
		 */
		@Override
		public void actionPerformed(final ActionEvent event) {
			// Switching to only mode clears and disables every checkbox and enables the combo box.
			// The text pane is then enabled only if the combo currently shows manual entry.
			if (onlyRadioBtn.isSelected()) {
				JCheckBox selectedCheckBox = null;
				// isParamSet is cleared around the loop so that unchecking the boxes does not make
				// the item listener re-enable them.
				isParamSet = false;
				for (int i = 0; i < preferredListOptionsCheckboxList.getModel().getSize(); i++) {
					selectedCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					selectedCheckBox.setEnabled(false);
					selectedCheckBox.setSelected(false);
				}
				isParamSet = true;
				preferredListOptionsComboBox.setEnabled(true);
				preferredListOptionsCheckboxList.revalidate();
				preferredListOptionsCheckboxList.repaint();
				if (preferredListOptionsComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
					mbyZTextArea.setEnabled(true);
				} else {
					mbyZTextArea.setEnabled(false);
				}
			} else {
				// Switching to include mode re-enables the checkboxes and disables the combo box.
				// The text pane is enabled only if the manual-entry checkbox is still checked.
				mbyZTextArea.setEnabled(false);
				JCheckBox selectedCheckBox = null;
				for (int i = 0; i < preferredListOptionsCheckboxList.getModel().getSize(); i++) {
					selectedCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					selectedCheckBox.setEnabled(true);
					if (selectedCheckBox.isSelected() && selectedCheckBox.getName().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
						mbyZTextArea.setEnabled(true);
					}
				}
				preferredListOptionsCheckboxList.revalidate();
				preferredListOptionsCheckboxList.repaint();
				preferredListOptionsComboBox.setEnabled(false);
			}
		}
	}

	/**
	 * The Class PreferredListOptionsCheckBoxListener is used to handle the action events
	 * on selecting the check box.
	 */
	private class PreferredListOptionsCheckBoxListener implements ItemListener {

		/**
		 * Method is overridden to provide the functionality
		 * to handle the action events on selecting the check box.
		 *
		 * @param itemEvent Provides instance of the Item Event
		 */
		@Override
		public void itemStateChanged(final ItemEvent itemEvent) {
			final JCheckBox preferredListOptionCheckBox = (JCheckBox) itemEvent.getSource();
			// This only acts after setup and outside mode switching. Each change re-enables all
			// checkboxes and sets the text pane's enabled state from whether the manual-entry
			// checkbox is checked.
			if (isParamSet) {
				mbyZTextArea.setEnabled(false);
				JCheckBox selectedCheckBox = null;
				for (int i = 0; i < preferredListOptionsCheckboxList.getModel().getSize(); i++) {
					selectedCheckBox = (JCheckBox) preferredListOptionsCheckboxList.getModel().getElementAt(i);
					selectedCheckBox.setEnabled(true);
					if (selectedCheckBox.isSelected() && selectedCheckBox.getName().equals(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
						mbyZTextArea.setEnabled(true);
					}
				}
				preferredListOptionsCheckboxList.revalidate();
				preferredListOptionsCheckboxList.repaint();
			}
		}
	}

}

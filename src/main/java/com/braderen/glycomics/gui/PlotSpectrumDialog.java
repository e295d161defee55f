/*
 * Builds and runs a Swing dialog that gathers options for plotting a mass spectrum: the annotation
 * view (fragment, cartoon or ion), which peaks to show, which fragment types to include as integer
 * codes, and four display colours. The constructor first scans the MS annotation table for flagged
 * rows and asks whether the search is a glycopeptide search. It then lays out the dialog with an
 * empty placeholder, which selecting the ion radio replaces with an options panel built by
 * drawDomonCostelloPanel. Each later change of view rebuilds that panel with new controls, and one
 * ItemListener class cascades enabling, clearing and default selections among them. On OK, actions
 * validates the choice, builds FragmentAnnotationData for the fragment and cartoon views, saves
 * the colours to a serialized file in the working directory and disposes the dialog; callers then
 * read the outcome through showDlg, getSelFragTypeList, getFragmentAnnotationData and the colour
 * getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Allows user to select the type of match to be shown in the plot - Matched,
 * UserDefined or Matched_UnMatched. The parameters and color can be chosen
 * 
 */
public class PlotSpectrumDialog extends PAbstractDlg {
	/**
	 * Like the other peak-mode and fragment option controls, this is created anew by
	 * drawDomonCostelloPanel each time the options panel is rebuilt, so the field always refers to
	 * the control currently shown.
	 */
	private JRadioButton itsShowAllRadioBttn; // Radio Button show all fragment
												// will
	// be shown
	private JRadioButton itsUserDefinedRadioBttn;// Radio Button user defined
													// fragment will
	// be shown
	private JRadioButton itsMatchedRadioBttn; // Radio Button matched fragment
												// will be
	// shown
	private JRadioButton itsMatched_UnMatched_RadioBttn;// Radio Button
														// matched_UnMatched
														// fragment
														// will be shown

	private boolean itsIsUserDefined;
	/**
	 * Parent for the error message boxes; the constructor also asks its galmetia manager whether
	 * the current search is a glycopeptide search.
	 */
	private TopFrame itsTopFrame;
	/**
	 * Row vectors of the MS annotation table model, captured by loadLaunchConfig; each row is
	 * itself a Vector with a Boolean flag in the fragment-selection column.
	 */
	private Vector itsDataVector;

	/**
	 * The three annotation-view radios share one ButtonGroup; the selected one decides which
	 * controls drawDomonCostelloPanel lays out and which setup routine the listener runs.
	 */
	private JRadioButton itsFragmentAnnoRBtn;
	private JRadioButton itsCartoonAnnoRBtn;
	private JRadioButton itsIonAnnoRBtn;
	/**
	 * Group radios shown in the fragment and cartoon views; in the ion view the check boxes with
	 * the same labels are shown in their place.
	 */
	private JRadioButton itsGlyRBtn;
	private JRadioButton itsGlyGlyRBtn;
	private JRadioButton itsCRRBtn;
	private JRadioButton itsGlyCRRBtn;

	/**
	 * Plot-fragment combo; createFragementAnnoData reads its current item unless matched/unmatched
	 * is chosen, and its preferred size also sets the width of the other three combos.
	 */
	private JComboBox itsPlotFragCmbBox;
	private JComboBox itsPlotViewCmbBox;
	private String itsHelpFileName;

	/**
	 * Display-only swatches for the matched and unmatched colours. Each colour is stored as both
	 * foreground and background: writeColor saves the foreground while the getters return the
	 * background, so both must always be set together.
	 */
	private JButton itsDisplayMColorBtn;
	private JButton itsDisplayUMColorBtn;

	private JRadioButton itsPeptideFrag;// Radio Button for Select Peptide
										// fragment
	private JRadioButton itsGalmetiaFrag;// Radio Button for Select Galmetia
										// fragment
	private JCheckBox itsPeptideFragChkBox;
	/**
	 * Check-box forms of the peptide and galmetia switches, used in the ion view; the radios
	 * declared just above are their forms in the fragment and cartoon views.
	 */
	private JCheckBox itsGalmetiaFragChkBox;

	private JCheckBox itsGlyChkBox; // Select GLY Check Box
	private JCheckBox itsGlyGlyChkBox; // Select GLY_GLY Check Box
	private JCheckBox itsCRChkBox; // Select Crossring Check Box
	private JCheckBox itsGlyCRChkBox; // Select Gly_CrossRing Check Box

	private JRadioButton itsNTerFragRbtn; // Radio Button for N_Terminal
											// fragments
	private JRadioButton itsCTerFragRbtn; // Radio Button forC_Terminal
											// fragments
	private JCheckBox itsNTerFragChkBox;
	/**
	 * Peptide terminus boxes for the ion view; ticking one enables its combo, and
	 * getSelFragTypeList reads a combo only while its box is both ticked and enabled.
	 */
	private JCheckBox itsCTerFragChkBox;
	/**
	 * Loss options that enable their own colour picker and, with PA, PB or PY chosen in a terminus
	 * combo, add the matching loss code to the selection.
	 */
	private JCheckBox itsLossOfWaterChkBox;
	private JCheckBox itsLossOfAmmoniaChkBox;
	private JComboBox itsNTerCmbBox;
	private JComboBox itsCTerCmbBox;

	/**
	 * Swatches for the water-loss and ammonia-loss colours, filled from the third and fourth
	 * objects of the colour file.
	 */
	private JButton itsDisplayWaterColorBtn;
	private JButton itsDisplayAmmoniaColorBtn;
	/**
	 * Picker buttons opening the colour chooser for the water swatch (choice 3) and the ammonia
	 * swatch (choice 4).
	 */
	JButton itsWaterLossBtn;
	JButton itsAmmoniaLossBtn;
	/**
	 * Copied from the galmetia manager in the constructor; it decides whether the peptide switch
	 * ends enabled and whether show-all adds the peptide codes.
	 */
	private boolean isGlycopepSearch;
	/**
	 * While ticked, getSelFragTypeList ignores every group box and returns the full code list.
	 */
	private JCheckBox itsShowAllFragTypeChkBox;
	/**
	 * Codes built by createFragementAnnoData; null until that method runs, which is why the OK
	 * handler reads it only in the fragment and cartoon views, right after calling it.
	 */
	int[] itsSelectedFragType;

	private String[] itsGlyFragArr = { MenuBundle.getValue("B_FRAG_TYPE"),
			MenuBundle.getValue("C_FRAG_TYPE"),
			MenuBundle.getValue("Y_FRAG_TYPE"),
			MenuBundle.getValue("Z_FRAG_TYPE") };
	private String[] itsGlyGlyFragArr = {
			MenuBundle.getValue("ZZ_FRAG_TYPE"),
			MenuBundle.getValue("YY_FRAG_TYPE"),
			MenuBundle.getValue("YB_FRAG_TYPE"),
			MenuBundle.getValue("CZ_FRAG_TYPE"),
			MenuBundle.getValue("YZ_FRAG_TYPE"),
			MenuBundle.getValue("BZ_FRAG_TYPE"),
			MenuBundle.getValue("CY_FRAG_TYPE") };
	private String[] itsCRFragArr = { MenuBundle.getValue("A_FRAG_TYPE"),
			MenuBundle.getValue("X_FRAG_TYPE") };
	private String[] itsGlyCRFragArr = { MenuBundle.getValue("AY_FRAG_TYPE"),
			MenuBundle.getValue("AZ_FRAG_TYPE"),
			MenuBundle.getValue("XY_FRAG_TYPE"),
			MenuBundle.getValue("XZ_FRAG_TYPE"),
			MenuBundle.getValue("XB_FRAG_TYPE"),
			MenuBundle.getValue("XC_FRAG_TYPE") };
	/**
	 * Labels offered by the N-terminal combo. The code lookups compare the chosen label with the
	 * same bundle keys, so a label added here also needs a matching branch in those lookups or it
	 * has no code of its own.
	 */
	private String[] itsNTerFragArr = { MenuBundle.getValue("PA_FRAG_TYPE"),
			MenuBundle.getValue("PB_FRAG_TYPE"),
			MenuBundle.getValue("PC_FRAG_TYPE") };
	/**
	 * Labels offered by the C-terminal combo, looked up the same way as the N-terminal ones.
	 */
	private String[] itsCTerFragArr = { MenuBundle.getValue("PX_FRAG_TYPE"),
			MenuBundle.getValue("PY_FRAG_TYPE"),
			MenuBundle.getValue("PZ_FRAG_TYPE") };
	private String[] itsNTerLossofWaterFragArr = {
			MenuBundle.getValue("PHA_FRAG_TYPE"),
			MenuBundle.getValue("PHB_FRAG_TYPE") };
	private String[] itsNTerLossofAmmoniaFragArr = {
			MenuBundle.getValue("PAA_FRAG_TYPE"),
			MenuBundle.getValue("PAB_FRAG_TYPE") };
	private String[] itsCTerLossofWaterFragArr = { MenuBundle
			.getValue("PHY_FRAG_TYPE") };
	private String[] itsCTerLossofAmmoniaFragArr = { MenuBundle
			.getValue("PAY_FRAG_TYPE") };
	/**
	 * Plot-fragment labels; index 1 is the value sent whenever matched/unmatched is selected.
	 */
	private String[] itsPlotFragArr = FragmentAnnotationData.PLOT_FRAGMENTS_LABEL;
	private String[] itsPlotViewArr = FragmentAnnotationData.PLOT_VIEW_LABEL;
	/**
	 * Colour store under the Data folder of the working directory, holding up to four serialized
	 * Color objects in the order matched, unmatched, water loss, ammonia loss. If the Data folder
	 * is missing, reading fails with FileNotFoundException and the default write fails too and is
	 * ignored, so the defaults live only in memory.
	 */
	private final String itsColorInfoFilePath = System.getProperty("user.dir")
			+ System.getProperty("file.separator")
			+ "Data"
			+ System.getProperty("file.separator") + "ColorInfo.dat";

	/**
	 * Replaced by a fresh object on each OK in the fragment and cartoon views; until then the
	 * getter returns the empty object made by the constructor.
	 */
	private FragmentAnnotationData itsFragmentAnnotationData;
	private boolean itsIsSingleGly, itsIsSingleCrossRing, itsIsGlyGly,
			itsIsCrossGly;

	private JCheckBox itsBChkBox, itsCChkBox, itsYChkBox, itsZChkBox,
			itsGlyAllChkBox;
	private JCheckBox itsAChkBox, itsXChkBox, itsCrossRingAllChkBox;

	private JCheckBox itsZZChkBox, itsYYChkBox, itsBYChkBox, itsCZChkBox,
			itsZYChkBox, itsBZChkBox, itsCYChkBox, itsGlyGlyAllChkBox;
	private JCheckBox itsAYChkBox, itsAZChkBox, itsXYChkBox, itsXZChkBox,
			itsXBChkBox, itsXCChkBox, itsCrossGlyAllChkBox;

	/**
	 * Single-choice Gly types for the fragment view; their ButtonGroup holds one selection, so
	 * that view yields one Gly code.
	 */
	private JRadioButton itsBRBttn, itsCRBttn, itsYRBttn, itsZRBttn;
	/**
	 * Single-choice Gly-Gly types for the cartoon view, where the Gly types stay as check boxes.
	 */
	private JRadioButton itsZZRBttn, itsYYRBttn, itsBYRBttn, itsCZRBttn,
			itsZYRBttn, itsBZRBttn, itsCYRBttn;
	/**
	 * Set by loadLaunchConfig when any table row is flagged; user-defined mode requires it, and in
	 * the ion view it clears and disables the galmetia groups.
	 */
	boolean itsIsAnnoSel = false;
	boolean itsIsInitial;

	/**
	 * Collects the launch state, builds the annotation radios, lays out the dialog and sizes it
	 * with pack.
	 */
	public PlotSpectrumDialog(TopFrame theTopFrame, boolean isUserDefined,
			String theHelpFileName) {
		super(theTopFrame, MenuBundle.getValue("PLOT_MASS_SPECTRUM"));
		isGlycopepSearch = false;
		itsFragmentAnnotationData = new FragmentAnnotationData();
		itsTopFrame = theTopFrame;
		itsIsUserDefined = isUserDefined;
		itsHelpFileName = theHelpFileName;
		// Must be read before setLayout: the ion listener fired at the end of setLayout calls
		// enableDisablePeptideAction, which uses it.
		isGlycopepSearch = itsTopFrame.getGalmetiaManager().isGlycoPepSearch();
		// Also needed before setLayout, because that same listener reads itsIsAnnoSel to choose
		// the default peak mode and the galmetia setup.
		loadLaunchConfig();

		// Creates the annotation radios that setLayout places and whose selection triggers the
		// options panel build.
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Initialize all GUI components.
	 */
	public void initializeComponents() {
		// The base call comes first; the OK, Cancel and Help buttons and the focus manager used
		// later are inherited fields.
		super.initializeComponents();

		itsFragmentAnnoRBtn = new JRadioButton(
				MenuBundle.getValue("FRAG_ANNOTATION"));
		itsFragmentAnnoRBtn.setMnemonic(KeyEvent.VK_F);
		itsCartoonAnnoRBtn = new JRadioButton(
				MenuBundle.getValue("CARTOON_ANNOTATION"));
		itsCartoonAnnoRBtn.setMnemonic(KeyEvent.VK_B);
		itsIonAnnoRBtn = new JRadioButton(MenuBundle.getValue("ION_ANNOTATION"));
		itsIonAnnoRBtn.setMnemonic(KeyEvent.VK_N);
		// One group, so choosing one view deselects the others.
		ButtonGroup aAnnotationGrp = new ButtonGroup();
		aAnnotationGrp.add(itsFragmentAnnoRBtn);
		aAnnotationGrp.add(itsCartoonAnnoRBtn);
		aAnnotationGrp.add(itsIonAnnoRBtn);
		// Item listeners run on deselect as well as select, so switching view runs the handler
		// twice: first for the old radio's deselect, then for the new radio's select, leaving the
		// panel built for the new view.
		itsFragmentAnnoRBtn.addItemListener(new MyActionListener());
		itsIonAnnoRBtn.addItemListener(new MyActionListener());
		itsCartoonAnnoRBtn.addItemListener(new MyActionListener());
	}

	/**
	 * These getters read controls of the current options panel, so they need
	 * drawDomonCostelloPanel to have run, which the constructor ensures by selecting the ion
	 * radio.
	 */
	public boolean isUserDefinedRadioBttnSelected() {
		return itsUserDefinedRadioBttn.isSelected();
	}

	public boolean isShowAllRadioBttnSelected() {
		return itsShowAllRadioBttn.isSelected();
	}

	public boolean isPepFragChkBoxSelected() {
		return itsPeptideFragChkBox.isSelected();
	}

	public boolean isShowAllFragTypeChkBoxSelected() {
		return itsShowAllFragTypeChkBox.isSelected();
	}

	public boolean isGalmetiaFragChkBoxSelected() {
		return itsGalmetiaFragChkBox.isSelected();
	}

	public boolean isNTerminalFragChkBoxSelected() {
		return itsNTerFragChkBox.isSelected();
	}

	public boolean isCTerminalFragChkBoxSelected() {
		return itsCTerFragChkBox.isSelected();
	}

	public boolean isSingleGlyFragChkBoxSelected() {
		return itsGlyChkBox.isSelected();
	}

	public boolean isSingleCrossFragChkBoxSelected() {
		return itsCRChkBox.isSelected();
	}

	public boolean isGlyGlyFragChkBoxSelected() {
		return itsGlyGlyChkBox.isSelected();
	}

	public boolean isCrossGlyFragChkBoxSelected() {
		return itsGlyCRChkBox.isSelected();
	}

	public boolean isLossOfAmmoniaChkBoxSelected() {
		return itsLossOfAmmoniaChkBox.isSelected();
	}

	public boolean isLossOfWaterChkBoxSelected() {
		return itsLossOfWaterChkBox.isSelected();
	}

	/**
	 * Shows the dialog and returns itsOption, which the OK handler sets to OK_OPTION once the
	 * flagged-row check passes.
	 */
	@Override
	public int showDlg() {
		setVisible(true);
		return itsOption;
	}

	private void enableDisableForShowAllFrag() {
	}

	/**
	 * Programmatic setSelected fires no action event, so this does not call back into
	 * enableDisableGlyAllChkBox; the All box is simply set along with its members.
	 */
	private void selectAllGlyChkBoxes(boolean theStatus) {
		itsBChkBox.setSelected(theStatus);
		itsCChkBox.setSelected(theStatus);
		itsYChkBox.setSelected(theStatus);
		itsZChkBox.setSelected(theStatus);
		itsGlyAllChkBox.setSelected(theStatus);
	}

	private void selectAllCrossRingChkBoxes(boolean theStatus) {
		itsAChkBox.setSelected(theStatus);
		itsXChkBox.setSelected(theStatus);
		itsCrossRingAllChkBox.setSelected(theStatus);
	}

	/**
	 * Sets all seven Gly-Gly type boxes and their All box to one state, the same way as the Gly
	 * helper.
	 */
	private void selectAllGlyGlyChkBoxes(boolean theStatus) {
		itsZZChkBox.setSelected(theStatus);
		itsYYChkBox.setSelected(theStatus);
		itsBYChkBox.setSelected(theStatus);
		itsCZChkBox.setSelected(theStatus);
		itsZYChkBox.setSelected(theStatus);
		itsBZChkBox.setSelected(theStatus);
		itsCYChkBox.setSelected(theStatus);
		itsGlyGlyAllChkBox.setSelected(theStatus);
	}

	private void selectAllCrossGlyChkBoxes(boolean theStatus) {
		itsAYChkBox.setSelected(theStatus);
		itsAZChkBox.setSelected(theStatus);
		itsXYChkBox.setSelected(theStatus);
		itsXZChkBox.setSelected(theStatus);
		itsXBChkBox.setSelected(theStatus);
		itsXCChkBox.setSelected(theStatus);
		itsCrossGlyAllChkBox.setSelected(theStatus);
	}

	private void enableDisableAllFragRBttns(boolean theStatus) {
		itsGlyRBtn.setEnabled(theStatus);
		itsGlyGlyRBtn.setEnabled(theStatus);
		itsCRRBtn.setEnabled(theStatus);
		itsGlyCRRBtn.setEnabled(theStatus);
	}

	private void enableDisableAllFragCheckBox(boolean theStatus) {
		itsGlyChkBox.setEnabled(false);
		itsGlyGlyChkBox.setEnabled(theStatus);
		itsCRChkBox.setEnabled(theStatus);
		itsGlyCRChkBox.setEnabled(theStatus);
	}

	/**
	 * Enables or disables B, C, Y, Z and All together; their selection is left unchanged.
	 */
	private void enableDisableGlyChkBoxes(boolean theStatus) {
		itsBChkBox.setEnabled(theStatus);
		itsCChkBox.setEnabled(theStatus);
		itsYChkBox.setEnabled(theStatus);
		itsZChkBox.setEnabled(theStatus);
		itsGlyAllChkBox.setEnabled(theStatus);
	}

	/**
	 * Radio counterpart for the fragment view, without an All control.
	 */
	private void enableDisableGlyRBttns(boolean theStatus) {
		itsBRBttn.setEnabled(theStatus);
		itsCRBttn.setEnabled(theStatus);
		itsYRBttn.setEnabled(theStatus);
		itsZRBttn.setEnabled(theStatus);
	}

	private void enableDisableCrossRingChkBoxes(boolean theStatus) {
		itsAChkBox.setEnabled(theStatus);
		itsXChkBox.setEnabled(theStatus);
		itsCrossRingAllChkBox.setEnabled(theStatus);
	}

	private void enableDisableGlyGlyChkBoxes(boolean theStatus) {
		itsZZChkBox.setEnabled(theStatus);
		itsYYChkBox.setEnabled(theStatus);
		itsBYChkBox.setEnabled(theStatus);
		itsCZChkBox.setEnabled(theStatus);
		itsZYChkBox.setEnabled(theStatus);
		itsBZChkBox.setEnabled(theStatus);
		itsCYChkBox.setEnabled(theStatus);
		itsGlyGlyAllChkBox.setEnabled(theStatus);
	}

	/**
	 * Radio counterpart for the cartoon view's Gly-Gly types.
	 */
	private void enableDisableGlyGlyRBttns(boolean theStatus) {
		itsZZRBttn.setEnabled(theStatus);
		itsYYRBttn.setEnabled(theStatus);
		itsBYRBttn.setEnabled(theStatus);
		itsCZRBttn.setEnabled(theStatus);
		itsZYRBttn.setEnabled(theStatus);
		itsBZRBttn.setEnabled(theStatus);
		itsCYRBttn.setEnabled(theStatus);
	}

	private void enableDisableCrossGlyChkBoxes(boolean theStatus) {
		itsAYChkBox.setEnabled(theStatus);
		itsAZChkBox.setEnabled(theStatus);
		itsXYChkBox.setEnabled(theStatus);
		itsXZChkBox.setEnabled(theStatus);
		itsXBChkBox.setEnabled(theStatus);
		itsXCChkBox.setEnabled(theStatus);
		itsCrossGlyAllChkBox.setEnabled(theStatus);
	}

	/**
	 * Keeps All ticked only while B, C, Y and Z are all ticked: with B, C and Y ticked and Z
	 * clear, All is cleared; ticking Z then ticks it again.
	 */
	private void enableDisableGlyAllChkBox() {
		boolean aSelection1, aSelection2, aSelection3, aSelection4;
		aSelection1 = itsBChkBox.isSelected();
		aSelection2 = itsCChkBox.isSelected();
		aSelection3 = itsYChkBox.isSelected();
		aSelection4 = itsZChkBox.isSelected();
		itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3
				&& aSelection4);
	}

	/**
	 * Same rule for the two A/X boxes.
	 */
	private void enableDisableCrossRingAllChkBox() {
		boolean aSelection1, aSelection2;
		aSelection1 = itsAChkBox.isSelected();
		aSelection2 = itsXChkBox.isSelected();
		itsCrossRingAllChkBox.setSelected(aSelection1 && aSelection2);
	}

	/**
	 * Same rule over the seven Gly-Gly boxes.
	 */
	private void enableDisableGlyGlyAllChkBox() {
		boolean aSelection1, aSelection2, aSelection3, aSelection4, aSelection5, aSelection6, aSelection7;
		aSelection1 = itsZZChkBox.isSelected();
		aSelection2 = itsYYChkBox.isSelected();
		aSelection3 = itsBYChkBox.isSelected();
		aSelection4 = itsCZChkBox.isSelected();
		aSelection5 = itsZYChkBox.isSelected();
		aSelection6 = itsBZChkBox.isSelected();
		aSelection7 = itsCYChkBox.isSelected();
		itsGlyGlyAllChkBox.setSelected(aSelection1 && aSelection2
				&& aSelection3 && aSelection4 && aSelection5 && aSelection6
				&& aSelection7);
	}

	/**
	 * Same rule over the six Gly-CR boxes.
	 */
	private void enableDisableCrossGlyAllChkBox() {
		boolean aSelection1, aSelection2, aSelection3, aSelection4, aSelection5, aSelection6;
		aSelection1 = itsAYChkBox.isSelected();
		aSelection2 = itsAZChkBox.isSelected();
		aSelection3 = itsXYChkBox.isSelected();
		aSelection4 = itsXZChkBox.isSelected();
		aSelection5 = itsXBChkBox.isSelected();
		aSelection6 = itsXCChkBox.isSelected();
		itsCrossGlyAllChkBox.setSelected(aSelection1 && aSelection2
				&& aSelection3 && aSelection4 && aSelection5 && aSelection6);
	}

	/**
	 * Resets the peptide switch of the current view and leaves it enabled only for a glycopeptide
	 * search.
	 */
	private void enableDisablePeptideAction() {
		if (isGlycopepSearch) {
			// Both branches run the same two steps, tick then clear. For the check box this always
			// ends cleared and always fires a deselect event, even when it started cleared, so its
			// listener disables the water, ammonia and terminus controls.
			if (itsIonAnnoRBtn.isSelected()) {
				itsPeptideFragChkBox.setSelected(isGlycopepSearch);
				itsPeptideFragChkBox.setSelected(!isGlycopepSearch);
				itsPeptideFragChkBox.setEnabled(isGlycopepSearch);
			} else {
				itsPeptideFrag.setSelected(isGlycopepSearch);
				itsPeptideFrag.setSelected(!isGlycopepSearch);
				itsPeptideFrag.setEnabled(isGlycopepSearch);
			}
		} else {
			if (itsIonAnnoRBtn.isSelected()) {
				itsPeptideFragChkBox.setSelected(!isGlycopepSearch);
				itsPeptideFragChkBox.setSelected(isGlycopepSearch);
				itsPeptideFragChkBox.setEnabled(isGlycopepSearch);
			} else {
				itsPeptideFrag.setSelected(!isGlycopepSearch);
				itsPeptideFrag.setSelected(isGlycopepSearch);
				itsPeptideFrag.setEnabled(isGlycopepSearch);
			}
		}
	}

	/**
	 * Handles the OK and Help button commands.
	 * 
	 * @param theEvent
	 */
	protected void actions(ActionEvent theEvent) {
		// Buttons are told apart by action command; OK validates and closes, Help opens help, and
		// any other command falls through both checks.
		if (theEvent.getActionCommand().equals("OK")) {
			/*------------------------------------
			 * check for number of fragments
			 * selected.
			 */
			if (!itsIsAnnoSel && isUserDefinedRadioBttnSelected()) {
				// User-defined mode plots flagged rows only, so with none flagged the dialog stays
				// open after the message.
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("NO_FRAG_SELECTED"),
						MSGBundle.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Set before the later checks, which can still return and leave the dialog open.
			itsOption = JOptionPane.OK_OPTION;
			// Builds the annotation data first, since the check below reads the
			// itsSelectedFragType it fills.
			if (itsFragmentAnnoRBtn.isSelected()
					|| itsCartoonAnnoRBtn.isSelected()) {
				createFragementAnnoData();
			}
			// Ion view: the codes come from getSelFragTypeList, so show-all off with no terminus
			// or group box both ticked and enabled gives an empty list and keeps the dialog open.
			if (!itsFragmentAnnoRBtn.isSelected()
					&& !itsCartoonAnnoRBtn.isSelected()) {
				if (getSelFragTypeList().size() < 1) {
					JOptionPane.showMessageDialog(itsTopFrame,
							MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"),
							MSGBundle.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			} else if (itsSelectedFragType.length < 1
					|| (itsCartoonAnnoRBtn.isSelected() && itsGlyRBtn.isEnabled()
							&& itsGlyRBtn.isSelected() && !itsBChkBox
							.isSelected() && !itsCChkBox.isSelected()
							&& !itsYChkBox.isSelected() && !itsZChkBox
								.isSelected())
					|| (itsFragmentAnnoRBtn.isSelected() && itsGlyRBtn.isEnabled()
							&& itsGlyRBtn.isSelected() && !itsBRBttn.isSelected()
							&& !itsCRBttn.isSelected() && !itsYRBttn
								.isSelected() && !itsZRBttn.isSelected())) {
				// Fragment and cartoon views: reject an empty code array, or the Gly group chosen
				// without a type, meaning no B, C, Y or Z box ticked in the cartoon view or no B,
				// C, Y or Z radio on in the fragment view.
				JOptionPane
						.showMessageDialog(
								itsTopFrame,
								MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"),
								MSGBundle
										.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			/*------------------------------------
			 * write color information to data file.
			 */
			writeColor(itsColorInfoFilePath, itsDisplayMColorBtn
					.getForeground(), itsDisplayUMColorBtn.getForeground(),
					itsDisplayWaterColorBtn.getForeground(),
					itsDisplayAmmoniaColorBtn.getForeground());
			/*------------------------------------
			 * Close the dialog.
			 */
			dispose();
		}
		// A new HelpDialog is built on each press; any failure is printed and the dialog stays
		// open.
		if (theEvent.getActionCommand().equals("Help")) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
	}

	/**
	 * True in the two views that build FragmentAnnotationData on OK.
	 */
	public boolean isFragmentAnnoSelected() {
		if (itsFragmentAnnoRBtn.isSelected() || itsCartoonAnnoRBtn.isSelected())
			return true;
		else
			return false;
	}

	/**
	 * False only in the fragment view; both the cartoon and ion views count as symbolic here.
	 */
	public boolean isSymbolicSelected() {
		if (itsFragmentAnnoRBtn.isSelected()) {
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Builds a new FragmentAnnotationData from the fragment or cartoon view: the plot-fragment
	 * label, the view label and one array of fragment-type codes, also kept in itsSelectedFragType
	 * for the OK check. Only the first enabled and selected group among Gly, N-terminal,
	 * C-terminal and Gly-Gly is used.
	 */
	private void createFragementAnnoData() {
		itsFragmentAnnotationData = new FragmentAnnotationData();
		// Matched/unmatched forces the second plot-fragment label; any other peak mode passes the
		// combo's current item.
		if (itsMatched_UnMatched_RadioBttn.isSelected())
			itsFragmentAnnotationData.setPlotFragments(itsPlotFragArr[1]);
		else
			itsFragmentAnnotationData.setPlotFragments(itsPlotFragCmbBox
					.getSelectedItem().toString());

		// The fragment view sends view label 0 and the cartoon view label 1; the empty string
		// remains only if neither is selected, which the OK handler never lets reach here.
		String aAnnotationType = new String();
		if (itsFragmentAnnoRBtn.isSelected())
			aAnnotationType = FragmentAnnotationData.PLOT_VIEW_LABEL[0];
		else if (itsCartoonAnnoRBtn.isSelected())
			aAnnotationType = FragmentAnnotationData.PLOT_VIEW_LABEL[1];
		itsFragmentAnnotationData.setPlotView(aAnnotationType);
		// Starts empty, so when no branch below matches, the array has length zero and the OK
		// check rejects it.
		int[] aSelectedFragType = new int[0];
		// Gly group: in the fragment view one radio gives one code, e.g. C gives [3]; in the
		// cartoon view each ticked box adds one, e.g. B and Y give [2, 1].
		if (itsGlyRBtn.isEnabled() && itsGlyRBtn.isSelected()) {
			List<Integer> aSelFragList = addToSelFragTypeList(
					new ArrayList<Integer>(), 1);
			aSelectedFragType = new int[aSelFragList.size()];
			int i = 0;
			for (int aVal : aSelFragList) {
				aSelectedFragType[i] = aVal;
				i++;
			}
		} else if (itsNTerFragRbtn.isEnabled() && itsNTerFragRbtn.isSelected()) {
			// Maps the chosen label to one code: PA 41, PB 42, PC 43, PHA 44, PHB 45, PAA 47, PAB
			// 48; a label matching none leaves the array empty.
			String aSelectedFrag = itsNTerCmbBox.getSelectedItem().toString();
			if (aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 41;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PB_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 42;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PC_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 43;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PHA_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 44;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PHB_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 45;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PAA_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 47;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PAB_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 48;
			}
		} else if (itsCTerFragRbtn.isEnabled() && itsCTerFragRbtn.isSelected()) {
			// Same lookup for the C-terminal combo: PX 51, PY 52, PZ 53, PHY 55, PAY 58.
			String aSelectedFrag = itsCTerCmbBox.getSelectedItem().toString();
			if (aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 51;
			} else if (aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 52;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PZ_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 53;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PHY_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 55;
			} else if (aSelectedFrag.equals(MenuBundle
					.getValue("PAY_FRAG_TYPE"))) {
				aSelectedFragType = new int[1];
				aSelectedFragType[0] = 58;
			}
		} else if (itsGlyGlyRBtn.isEnabled() && itsGlyGlyRBtn.isSelected()) {
			// Gly-Gly group, enabled only in the cartoon view, where one double-type radio gives
			// one code, e.g. ZZ gives [11].
			List<Integer> aSelFragList = addToSelFragTypeList(
					new ArrayList<Integer>(), 3);
			aSelectedFragType = new int[aSelFragList.size()];
			int i = 0;
			for (int aVal : aSelFragList) {
				aSelectedFragType[i] = aVal;
				i++;
			}
		}
		itsSelectedFragType = aSelectedFragType;
		itsFragmentAnnotationData.setSelectedFragmentType(aSelectedFragType);
	}

	public FragmentAnnotationData getFragmentAnnotationData() {
		return itsFragmentAnnotationData;
	}

	/**
	 * Set the layout for dialog.
	 */
	protected void setLayout() {
		// Stacks the sections vertically. The slot order matters: the listener swaps the options
		// panel by removing and re-adding index 1, so the annotation panel must stay at index 0
		// and the placeholder at 1, ahead of colour, note and buttons.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		JPanel aAnnotationPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aAnnoInnerPanel = new JPanel(new GridLayout(0, 3, 0, 0));
		aAnnoInnerPanel.add(itsFragmentAnnoRBtn);
		aAnnoInnerPanel.add(itsCartoonAnnoRBtn);
		aAnnoInnerPanel.add(itsIonAnnoRBtn);
		aAnnotationPnl.add(aAnnoInnerPanel);

		/*------------------------------------
		 * Selection panel
		 */
		JPanel aOptionsPanel = new JPanel();
		// The picker icon comes from the class path; its size sets the picker buttons, and half
		// its size sets the swatches.
		ClassLoader aImageLoader = getClass().getClassLoader();
		Icon aIcon = new ImageIcon(aImageLoader
				.getResource("images/colorchooser.GIF"));
		JButton aMatchedBtn = new JButton();
		JButton aUnMatchedBtn = new JButton();
		aMatchedBtn.setDefaultCapable(false);
		aUnMatchedBtn.setDefaultCapable(false);
		itsDisplayMColorBtn = new JButton("");
		itsDisplayUMColorBtn = new JButton("");
		itsDisplayMColorBtn.setBorderPainted(false);
		itsDisplayUMColorBtn.setBorderPainted(false);
		// Swatches are disabled so they only display a colour; the picker buttons beside them
		// change it.
		itsDisplayMColorBtn.setEnabled(false);
		itsDisplayUMColorBtn.setEnabled(false);
		// Choices 1 and 2 tell chooseColor which swatch to update.
		aMatchedBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColor(1, (JButton) e.getSource());
			}
		});
		aUnMatchedBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColor(2, (JButton) e.getSource());
			}
		});

		aMatchedBtn.setIcon(aIcon);
		aUnMatchedBtn.setIcon(aIcon);
		aMatchedBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon
				.getIconHeight()));
		aUnMatchedBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),
				aIcon.getIconHeight()));

		itsDisplayMColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth() / 2,
				aIcon.getIconHeight() / 2));
		itsDisplayUMColorBtn.setPreferredSize(new Dimension(aIcon.getIconWidth() / 2,
				aIcon.getIconHeight() / 2));

		/*------------------------------------
		 * Read color info from data file
		 */
		Color aDisplayMColorBtnColor = null;
		Color aDisplayUMColorBtnColor = null;
		// Reads only the first two objects; drawDomonCostelloPanel reads all four later. A missing
		// file gets the four defaults written, so that later read finds a complete file; any other
		// failure is swallowed and may leave these colours null.
		try {
			File aColorInfoFile = new File(itsColorInfoFilePath);
			ObjectInputStream aColorInfoFileIps = new ObjectInputStream(
					new FileInputStream(aColorInfoFile));
			aDisplayMColorBtnColor = (Color) aColorInfoFileIps.readObject();
			aDisplayUMColorBtnColor = (Color) aColorInfoFileIps.readObject();
			aColorInfoFileIps.close();
		} catch (FileNotFoundException anExcep) {

			aDisplayMColorBtnColor = new Color(0, 0, 0);
			aDisplayUMColorBtnColor = new Color(255, 0, 0);
			writeColor(itsColorInfoFilePath, aDisplayMColorBtnColor,
					aDisplayUMColorBtnColor, new Color(10, 0, 0), new Color(
							200, 0, 0));
		} catch (Exception anExcep) {
		}

		itsDisplayMColorBtn.setForeground(aDisplayMColorBtnColor);
		itsDisplayMColorBtn.setBackground(aDisplayMColorBtnColor);

		itsDisplayUMColorBtn.setForeground(aDisplayUMColorBtnColor);
		itsDisplayUMColorBtn.setBackground(aDisplayUMColorBtnColor);

		JPanel aColorPanel = new JPanel();
		JLabel aMatchedLbl = new JLabel("Matched");
		// The label mnemonic moves focus to the picker button it labels.
		aMatchedLbl.setLabelFor(aMatchedBtn);
		aMatchedLbl.setDisplayedMnemonic(KeyEvent.VK_C);
		aColorPanel.add(aMatchedLbl);
		aColorPanel.add(itsDisplayMColorBtn);
		aColorPanel.add(aMatchedBtn);
		aColorPanel.add(new JLabel("  "));

		JLabel aUnMatchedLbl = new JLabel("Un-Matched");
		aUnMatchedLbl.setLabelFor(aUnMatchedBtn);
		aUnMatchedLbl.setDisplayedMnemonic(KeyEvent.VK_T);
		aColorPanel.add(aUnMatchedLbl);
		aColorPanel.add(itsDisplayUMColorBtn);
		aColorPanel.add(aUnMatchedBtn);
		aColorPanel.setBorder(new TitledBorder("Color picker"));

		TitledBorder aTitleBorder = new TitledBorder("Annotation type");
		aAnnotationPnl.setBorder(aTitleBorder);

		JPanel aOutputTypePnl = new JPanel(new BorderLayout());

		// Index 1 here is the empty placeholder replaced when the ion radio is selected below.
		getContentPane().add(aAnnotationPnl);
		getContentPane().add(aOptionsPanel);
		getContentPane().add(aColorPanel);
		JPanel aNotePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNotePanel.add(new JLabel(MSGBundle
				.getValue("PLOT_SPECTRUM_NOTE")));
		getContentPane().add(aNotePanel);

		getContentPane().add(createButtonPanel());
		/*------------------------------------
		 * Selecting the ion annotation builds
		 * the options panel in place of the
		 * empty placeholder.
		 */
		itsIonAnnoRBtn.setSelected(true);
	}

	/**
	 * Create the <CODE>JButton</CODE> panel.
	 * 
	 * @return the panel containing buttons.
	 */
	protected JPanel createButtonPanel() {
		// Places OK, Cancel and Help in one row at the right of the returned panel.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);

		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(new JLabel(""));

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);

		return aBtnPanel;
	}

	/**
	 * Checks whether any fragment is selected in the MS annotation table.
	 */
	private void loadLaunchConfig() {
		// Sets itsIsAnnoSel when any row's fragment-selection cell is true, scanning every row;
		// each cell in that column must hold a non-null Boolean, since it is cast and unboxed.
		int aFragSelectionColIndex = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;
		itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
				.getTableModel().getDataVector();
		for (int i = 0; i < itsDataVector.size(); i++) {
			Vector aRowDataVector = (Vector) itsDataVector.get(i);
			if ((Boolean) aRowDataVector.get(aFragSelectionColIndex)) {
				itsIsAnnoSel = true;
			}
		}
	}

	/**
	 * Choose color.
	 *
	 * @param theChoice
	 * @param theSrcBtn
	 */
	private void chooseColor(int theChoice, JButton theSrcBtn) {
		// Opens the colour chooser over the given button, starting at black, and stores the result
		// in both colours of the swatch for theChoice: 1 matched, 2 unmatched, 3 water loss, 4
		// ammonia loss. Cancel returns null and leaves every swatch as it was; any other choice
		// value changes nothing.
		Color aColor = JColorChooser.showDialog(theSrcBtn, "Choose Color",
				new Color(0, 0, 0));
		if (aColor != null) {
			switch (theChoice) {
			case 1:
				itsDisplayMColorBtn.setBackground(aColor);
				itsDisplayMColorBtn.setForeground(aColor);
				break;
			case 2:
				itsDisplayUMColorBtn.setBackground(aColor);
				itsDisplayUMColorBtn.setForeground(aColor);
				break;
			case 3:
				itsDisplayWaterColorBtn.setBackground(aColor);
				itsDisplayWaterColorBtn.setForeground(aColor);
				break;
			case 4:
				itsDisplayAmmoniaColorBtn.setBackground(aColor);
				itsDisplayAmmoniaColorBtn.setForeground(aColor);
				break;
			}
		}
	}

	/**
	 * Returns selected matched color.
	 * 
	 * @return selected matched color.
	 */
	public Color getMatchColor() {
		// Background and foreground are always set together, so this equals the colour saved to
		// the file.
		return itsDisplayMColorBtn.getBackground();
	}

	/**
	 * Returns selected unmactched color.
	 * 
	 * @return selected unmatched color.
	 */
	public Color getUnMatchColor() {
		return itsDisplayUMColorBtn.getBackground();
	}

	/**
	 * The water and ammonia swatches exist only after drawDomonCostelloPanel has run.
	 */
	public Color getWaterLossColor() {
		return itsDisplayWaterColorBtn.getBackground();
	}

	public Color getAmmoniaLossColor() {
		return itsDisplayAmmoniaColorBtn.getBackground();
	}

	/**
	 * write the color box object to a file.
	 */
	private void writeColor(String theFilePath, Color theDisplayMColorBtnColor,
			Color theDisplayUMColorBtnColor, Color theWaterLossColor,
			Color theAmmoniaLossColor) {
		// Writes the four colours as serialized objects in a fixed order (matched, unmatched,
		// water, ammonia) that both readers rely on. An IOException, such as from a missing Data
		// folder, is ignored, so the file may stay absent and the defaults be written again on the
		// next open.
		try {
			ObjectOutput aColorOut = new ObjectOutputStream(
					new FileOutputStream(theFilePath));

			aColorOut.writeObject(theDisplayMColorBtnColor);
			aColorOut.writeObject(theDisplayUMColorBtnColor);
			aColorOut.writeObject(theWaterLossColor);
			aColorOut.writeObject(theAmmoniaLossColor);

			// flush and close the stream
			aColorOut.close();
		} catch (IOException ex) {
		}
	}

	/**
	 * Read by callers after the dialog closes to learn the peak mode.
	 */
	public boolean isMatchedRadioBttnSel() {
		return itsMatchedRadioBttn.isSelected();
	}

	public boolean isMatched_UnmatchedRadioBttnSel() {
		return itsMatched_UnMatched_RadioBttn.isSelected();
	}

	/**
	 * Builds the peak-mode and fragment options panel with new controls, listeners and groups,
	 * replacing the fields, so earlier selections are lost. theFlag true lays out radios for the
	 * peptide, galmetia, terminus and group switches (fragment and cartoon views); false lays out
	 * check boxes (ion view). The B/C/Y/Z and Gly-Gly types use radios only in the fragment and
	 * cartoon views respectively.
	 */
	private JPanel drawDomonCostelloPanel(boolean theFlag) {

		itsUserDefinedRadioBttn = new JRadioButton(MenuBundle
				.getValue("USER_DEFINED_FRAG"));
		itsUserDefinedRadioBttn.setMnemonic(KeyEvent.VK_S);
		itsUserDefinedRadioBttn.addItemListener(new MyActionListener());
		itsMatchedRadioBttn = new JRadioButton(MenuBundle
				.getValue("MATCHED_FRAG"));
		itsMatchedRadioBttn.setMnemonic(KeyEvent.VK_M);
		itsMatchedRadioBttn.addItemListener(new MyActionListener());
		itsMatched_UnMatched_RadioBttn = new JRadioButton(MenuBundle
				.getValue("MATCHED_UNMATCHED_FRAG"));
		itsMatched_UnMatched_RadioBttn.setMnemonic(KeyEvent.VK_U);
		itsMatched_UnMatched_RadioBttn.addItemListener(new MyActionListener());

		itsShowAllRadioBttn = new JRadioButton(MenuBundle
				.getValue("SHOW_ALL_FRAG"));
		itsShowAllRadioBttn.setMnemonic(KeyEvent.VK_A);
		itsShowAllRadioBttn.addItemListener(new MyActionListener());

		// The four peak modes are mutually exclusive; none is selected here, and the listener
		// picks the default after the rebuild.
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsShowAllRadioBttn);
		aButtonGroup.add(itsUserDefinedRadioBttn);
		aButtonGroup.add(itsMatchedRadioBttn);
		aButtonGroup.add(itsMatched_UnMatched_RadioBttn);

		itsGlyRBtn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
		itsGlyRBtn.setMnemonic(KeyEvent.VK_Y);
		itsGlyGlyRBtn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
		itsGlyGlyRBtn.setMnemonic(KeyEvent.VK_I);
		itsCRRBtn = new JRadioButton(MenuBundle.getValue("CR_FRAG"));
		itsCRRBtn.setMnemonic(KeyEvent.VK_O);
		itsGlyCRRBtn = new JRadioButton(MenuBundle.getValue("GLY_CR_FRAG"));
		itsGlyCRRBtn.setMnemonic(KeyEvent.VK_D);

		// Gly is the default group; in the fragment and cartoon views the galmetia radio handler
		// later decides which groups stay enabled.
		ButtonGroup aFragAnnoGrp = new ButtonGroup();
		aFragAnnoGrp.add(itsGlyRBtn);
		aFragAnnoGrp.add(itsGlyGlyRBtn);
		aFragAnnoGrp.add(itsCRRBtn);
		aFragAnnoGrp.add(itsGlyCRRBtn);
		itsGlyRBtn.setSelected(true);

		itsGlyChkBox = new JCheckBox(MenuBundle.getValue("GLY_FRAG"));
		itsGlyChkBox.setMnemonic(KeyEvent.VK_Y);
		itsGlyGlyChkBox = new JCheckBox(MenuBundle.getValue("GLY_GLY_FRAG"));
		itsGlyGlyChkBox.setMnemonic(KeyEvent.VK_I);
		itsCRChkBox = new JCheckBox(MenuBundle.getValue("CR_FRAG"));
		itsCRChkBox.setMnemonic(KeyEvent.VK_O);
		itsGlyCRChkBox = new JCheckBox(MenuBundle.getValue("GLY_CR_FRAG"));
		itsGlyCRChkBox.setMnemonic(KeyEvent.VK_S);

		// B is the default single Gly type for the fragment view.
		itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
		itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
		itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
		itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
		ButtonGroup aGlyFragGrp = new ButtonGroup();
		aGlyFragGrp.add(itsBRBttn);
		aGlyFragGrp.add(itsCRBttn);
		aGlyFragGrp.add(itsYRBttn);
		aGlyFragGrp.add(itsZRBttn);

		itsBRBttn.setSelected(true);

		itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));
		itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
		itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
		itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));
		itsGlyAllChkBox = new JCheckBox("All");

		// These action listeners run on user clicks: All sets its members, and each member
		// recomputes All.
		itsGlyAllChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean aSelection = itsGlyAllChkBox.isSelected();
				selectAllGlyChkBoxes(aSelection);
			}
		});
		itsBChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyAllChkBox();
			}
		});
		itsCChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyAllChkBox();
			}
		});
		itsYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyAllChkBox();
			}
		});
		itsZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyAllChkBox();
			}
		});

		itsAChkBox = new JCheckBox(MenuBundle.getValue("A_FRAG_TYPE"));
		itsXChkBox = new JCheckBox(MenuBundle.getValue("X_FRAG_TYPE"));
		itsCrossRingAllChkBox = new JCheckBox("All");

		itsCrossRingAllChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean aSelection = itsCrossRingAllChkBox.isSelected();
				selectAllCrossRingChkBoxes(aSelection);
			}
		});
		itsAChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossRingAllChkBox();
			}
		});
		itsXChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossRingAllChkBox();
			}
		});

		itsZZRBttn = new JRadioButton(MenuBundle.getValue("ZZ_FRAG_TYPE"));
		itsYYRBttn = new JRadioButton(MenuBundle.getValue("YY_FRAG_TYPE"));
		itsBYRBttn = new JRadioButton(MenuBundle.getValue("YB_FRAG_TYPE"));
		itsCZRBttn = new JRadioButton(MenuBundle.getValue("CZ_FRAG_TYPE"));
		itsZYRBttn = new JRadioButton(MenuBundle.getValue("YZ_FRAG_TYPE"));
		itsBZRBttn = new JRadioButton(MenuBundle.getValue("BZ_FRAG_TYPE"));
		itsCYRBttn = new JRadioButton(MenuBundle.getValue("CY_FRAG_TYPE"));

		ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
		aGlyGlyFragGrp.add(itsZZRBttn);
		aGlyGlyFragGrp.add(itsYYRBttn);
		aGlyGlyFragGrp.add(itsBYRBttn);
		aGlyGlyFragGrp.add(itsCZRBttn);
		aGlyGlyFragGrp.add(itsZYRBttn);
		aGlyGlyFragGrp.add(itsBZRBttn);
		aGlyGlyFragGrp.add(itsCYRBttn);

		// ZZ is the default Gly-Gly type for the cartoon view.
		itsZZRBttn.setSelected(true);
		itsZZChkBox = new JCheckBox(MenuBundle.getValue("ZZ_FRAG_TYPE"));
		itsYYChkBox = new JCheckBox(MenuBundle.getValue("YY_FRAG_TYPE"));
		itsBYChkBox = new JCheckBox(MenuBundle.getValue("YB_FRAG_TYPE"));
		itsCZChkBox = new JCheckBox(MenuBundle.getValue("CZ_FRAG_TYPE"));
		itsZYChkBox = new JCheckBox(MenuBundle.getValue("YZ_FRAG_TYPE"));
		itsBZChkBox = new JCheckBox(MenuBundle.getValue("BZ_FRAG_TYPE"));
		itsCYChkBox = new JCheckBox(MenuBundle.getValue("CY_FRAG_TYPE"));
		itsGlyGlyAllChkBox = new JCheckBox("All");

		itsGlyGlyAllChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean aSelection = itsGlyGlyAllChkBox.isSelected();
				selectAllGlyGlyChkBoxes(aSelection);
			}
		});
		itsZZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsYYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsBYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsCZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsZYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsBZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});
		itsCYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableGlyGlyAllChkBox();
			}
		});

		itsAYChkBox = new JCheckBox(MenuBundle.getValue("AY_FRAG_TYPE"));
		itsAZChkBox = new JCheckBox(MenuBundle.getValue("AZ_FRAG_TYPE"));
		itsXYChkBox = new JCheckBox(MenuBundle.getValue("XY_FRAG_TYPE"));
		itsXZChkBox = new JCheckBox(MenuBundle.getValue("XZ_FRAG_TYPE"));
		itsXBChkBox = new JCheckBox(MenuBundle.getValue("XB_FRAG_TYPE"));
		itsXCChkBox = new JCheckBox(MenuBundle.getValue("XC_FRAG_TYPE"));
		itsCrossGlyAllChkBox = new JCheckBox("All");

		itsCrossGlyAllChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean aSelection = itsCrossGlyAllChkBox.isSelected();
				selectAllCrossGlyChkBoxes(aSelection);
			}
		});
		itsAYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});
		itsAZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});
		itsXYChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});
		itsXZChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});
		itsXBChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});
		itsXCChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableCrossGlyAllChkBox();
			}
		});

		// The terminus combos start on their first label, PA and PX.
		itsNTerCmbBox = new JComboBox(itsNTerFragArr);
		itsCTerCmbBox = new JComboBox(itsCTerFragArr);
		itsPlotFragCmbBox = new JComboBox(itsPlotFragArr);
		itsPlotViewCmbBox = new JComboBox(itsPlotViewArr);
		// Matching sizes keep the combos the same width as the plot-fragment combo.
		itsPlotViewCmbBox.setPreferredSize(itsPlotFragCmbBox
				.getPreferredSize());
		itsNTerCmbBox.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());
		itsCTerCmbBox.setPreferredSize(itsPlotFragCmbBox.getPreferredSize());

		itsNTerFragRbtn = new JRadioButton(MenuBundle.getValue("N_TER_FRAG"));
		itsNTerFragRbtn.setMnemonic(KeyEvent.VK_E);
		itsCTerFragRbtn = new JRadioButton(MenuBundle.getValue("C_TER_FRAG"));
		itsCTerFragRbtn.setMnemonic(KeyEvent.VK_R);
		ButtonGroup aPepRBtnGrp = new ButtonGroup();
		aPepRBtnGrp.add(itsNTerFragRbtn);
		aPepRBtnGrp.add(itsCTerFragRbtn);

		itsNTerFragChkBox = new JCheckBox(MenuBundle.getValue("N_TER_FRAG"));
		itsNTerFragChkBox.setMnemonic(KeyEvent.VK_E);
		itsCTerFragChkBox = new JCheckBox(MenuBundle.getValue("C_TER_FRAG"));
		itsCTerFragChkBox.setMnemonic(KeyEvent.VK_R);

		itsPeptideFrag = new JRadioButton(MenuBundle.getValue("SHOW_PEP_FRAG"));
		itsPeptideFrag.setMnemonic(KeyEvent.VK_P);
		itsGalmetiaFrag = new JRadioButton(MenuBundle.getValue("SHOW_GLY_FRAG"));
		itsGalmetiaFrag.setMnemonic(KeyEvent.VK_G);
		ButtonGroup aShowFragGrp = new ButtonGroup();
		aShowFragGrp.add(itsPeptideFrag);
		aShowFragGrp.add(itsGalmetiaFrag);
		// Galmetia is the default of the peptide/galmetia pair.
		itsGalmetiaFrag.setSelected(true);

		itsPeptideFragChkBox = new JCheckBox(MenuBundle
				.getValue("SHOW_PEP_FRAG"));
		itsPeptideFragChkBox.setMnemonic(KeyEvent.VK_P);
		itsLossOfWaterChkBox = new JCheckBox(MenuBundle
				.getValue("LOSS_OF_WATER"));
		itsLossOfWaterChkBox.setMnemonic(KeyEvent.VK_W);
		itsLossOfAmmoniaChkBox = new JCheckBox(MenuBundle
				.getValue("LOSS_OF_AMMONIA"));
		itsLossOfAmmoniaChkBox.setMnemonic(KeyEvent.VK_L);
		itsShowAllFragTypeChkBox = new JCheckBox(MenuBundle
				.getValue("SHOW_ALL_MATCHED_FRAG"));
		itsShowAllFragTypeChkBox.setMnemonic(KeyEvent.VK_H);
		itsGalmetiaFragChkBox = new JCheckBox(MenuBundle
				.getValue("SHOW_GLY_FRAG"));
		itsGalmetiaFragChkBox.setMnemonic(KeyEvent.VK_G);
		// Choices 3 and 4 route to the water and ammonia swatches.
		itsWaterLossBtn = new JButton();
		itsWaterLossBtn.setDefaultCapable(false);
		itsWaterLossBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColor(3, (JButton) e.getSource());
			}
		});

		itsAmmoniaLossBtn = new JButton();
		itsAmmoniaLossBtn.setDefaultCapable(false);
		itsAmmoniaLossBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColor(4, (JButton) e.getSource());
			}
		});

		// Every switch below shares the one item handler; the annotation and peak-mode radios are
		// registered separately.
		itsNTerFragRbtn.addItemListener(new MyActionListener());
		itsCTerFragRbtn.addItemListener(new MyActionListener());
		itsNTerFragChkBox.addItemListener(new MyActionListener());
		itsCTerFragChkBox.addItemListener(new MyActionListener());
		itsGlyRBtn.addItemListener(new MyActionListener());
		itsGlyGlyRBtn.addItemListener(new MyActionListener());
		itsCRRBtn.addItemListener(new MyActionListener());
		itsGlyCRRBtn.addItemListener(new MyActionListener());
		itsPeptideFrag.addItemListener(new MyActionListener());
		itsGalmetiaFrag.addItemListener(new MyActionListener());
		itsPeptideFragChkBox.addItemListener(new MyActionListener());
		itsGalmetiaFragChkBox.addItemListener(new MyActionListener());
		itsGlyChkBox.addItemListener(new MyActionListener());
		itsCRChkBox.addItemListener(new MyActionListener());
		itsGlyGlyChkBox.addItemListener(new MyActionListener());
		itsGlyCRChkBox.addItemListener(new MyActionListener());
		itsLossOfWaterChkBox.addItemListener(new MyActionListener());
		itsLossOfAmmoniaChkBox.addItemListener(new MyActionListener());

		itsHelpBtn.setText(MenuBundle.getValue("HELP"));

		ClassLoader aImageLoader = getClass().getClassLoader();
		Icon aIcon = new ImageIcon(aImageLoader
				.getResource("images/colorchooser.GIF"));
		itsDisplayWaterColorBtn = new JButton("");
		itsDisplayAmmoniaColorBtn = new JButton("");
		itsDisplayWaterColorBtn.setBorderPainted(false);
		itsDisplayAmmoniaColorBtn.setBorderPainted(false);

		itsDisplayWaterColorBtn.setEnabled(false);
		itsDisplayAmmoniaColorBtn.setEnabled(false);
		itsWaterLossBtn.setIcon(aIcon);
		itsAmmoniaLossBtn.setIcon(aIcon);
		itsWaterLossBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),
				aIcon.getIconHeight()));
		itsAmmoniaLossBtn.setPreferredSize(new Dimension(aIcon.getIconWidth(),
				aIcon.getIconHeight()));

		itsDisplayWaterColorBtn.setPreferredSize(new Dimension(aIcon
				.getIconWidth() / 2, aIcon.getIconHeight() / 2));
		itsDisplayAmmoniaColorBtn.setPreferredSize(new Dimension(aIcon
				.getIconWidth() / 2, aIcon.getIconHeight() / 2));

		/*------------------------------------
		 * Read color info from data file
		 */
		Color aDisplayWaterColorBtnColor = null;
		Color aDisplayAmmoniaColorBtnColor = null;
		Color aDisplayMColor = null;
		Color aDisplayUMColor = null;
		// Reads all four colours. A missing file gets all defaults written; a file with only two
		// colours ends in EOFException and is rewritten with the two colours read followed by the
		// water and ammonia defaults; any other failure may leave these colours null.
		try {
			File aColorInfoFile = new File(itsColorInfoFilePath);
			ObjectInputStream aColorInfoFileIps = new ObjectInputStream(
					new FileInputStream(aColorInfoFile));
			aDisplayMColor = (Color) aColorInfoFileIps.readObject();
			aDisplayUMColor = (Color) aColorInfoFileIps.readObject();
			aDisplayWaterColorBtnColor = (Color) aColorInfoFileIps.readObject();
			aDisplayAmmoniaColorBtnColor = (Color) aColorInfoFileIps
					.readObject();
			aColorInfoFileIps.close();
		} catch (FileNotFoundException anExcep) {
			aDisplayWaterColorBtnColor = new Color(10, 0, 0);
			aDisplayAmmoniaColorBtnColor = new Color(200, 0, 0);

			writeColor(itsColorInfoFilePath, new Color(0, 0, 0), new Color(255,
					0, 0), aDisplayWaterColorBtnColor,
					aDisplayAmmoniaColorBtnColor);
		} catch (EOFException anExcep) {
			aDisplayWaterColorBtnColor = new Color(10, 0, 0);
			aDisplayAmmoniaColorBtnColor = new Color(200, 0, 0);
			writeColor(itsColorInfoFilePath, aDisplayMColor, aDisplayUMColor,
					aDisplayWaterColorBtnColor, aDisplayAmmoniaColorBtnColor);
		} catch (Exception anExcep) {
		}

		itsDisplayWaterColorBtn.setForeground(aDisplayWaterColorBtnColor);
		itsDisplayWaterColorBtn.setBackground(aDisplayWaterColorBtnColor);

		itsDisplayAmmoniaColorBtn.setForeground(aDisplayAmmoniaColorBtnColor);
		itsDisplayAmmoniaColorBtn.setBackground(aDisplayAmmoniaColorBtnColor);

		// Four columns of four rows: peptide switch, water loss, N-terminus, galmetia; blank,
		// water swatch and picker, N-terminal combo, blank; blank, ammonia loss, C-terminus,
		// blank; blank, ammonia swatch and picker, C-terminal combo, blank. Empty labels fill
		// cells so the rows line up.
		JPanel aLblPanel = new JPanel(new GridLayout(4, 0));
		if (theFlag) {
			aLblPanel.add(itsPeptideFrag);
		} else {
			aLblPanel.add(itsPeptideFragChkBox);
		}
		JPanel aLossWaterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLossWaterPanel.add(new JLabel("  "));
		aLossWaterPanel.add(itsLossOfWaterChkBox);

		aLblPanel.add(aLossWaterPanel);

		JPanel aNTerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNTerPanel.add(new JLabel("  "));
		if (theFlag) {
			aNTerPanel.add(itsNTerFragRbtn);
		} else {
			aNTerPanel.add(itsNTerFragChkBox);
		}
		aLblPanel.add(aNTerPanel);

		if (theFlag) {
			aLblPanel.add(itsGalmetiaFrag);
		} else {
			aLblPanel.add(itsGalmetiaFragChkBox);
		}

		JPanel aCmbPanel = new JPanel(new GridLayout(4, 0));
		aCmbPanel.add(new JLabel());
		JPanel aWaterLossColorPnl = new JPanel();
		aWaterLossColorPnl.add(itsDisplayWaterColorBtn);
		aWaterLossColorPnl.add(itsWaterLossBtn);
		aCmbPanel.add(aWaterLossColorPnl);
		JPanel aNTerCmbPnl = new JPanel();
		aNTerCmbPnl.add(itsNTerCmbBox);
		aCmbPanel.add(aNTerCmbPnl);
		aCmbPanel.add(new JLabel());

		JPanel aChkBoxPanel = new JPanel(new GridLayout(4, 0));
		aChkBoxPanel.add(new JLabel());
		aChkBoxPanel.add(itsLossOfAmmoniaChkBox);
		if (theFlag) {
			aChkBoxPanel.add(itsCTerFragRbtn);
		} else {
			aChkBoxPanel.add(itsCTerFragChkBox);
		}
		aChkBoxPanel.add(new JLabel());

		JPanel aLastPanel = new JPanel(new GridLayout(4, 0));
		aLastPanel.add(new JLabel());
		JPanel aAmmoniaLossColorPnl = new JPanel();
		aAmmoniaLossColorPnl.add(itsDisplayAmmoniaColorBtn);
		aAmmoniaLossColorPnl.add(itsAmmoniaLossBtn);
		aLastPanel.add(aAmmoniaLossColorPnl);
		JPanel aCTerCmbPnl = new JPanel();
		aCTerCmbPnl.add(itsCTerCmbBox);
		aLastPanel.add(aCTerCmbPnl);
		aLastPanel.add(new JLabel());

		JPanel aFinalMiddlePanel_temp = new JPanel(new GridLayout(0, 4));
		aFinalMiddlePanel_temp.add(aLblPanel);
		aFinalMiddlePanel_temp.add(aCmbPanel);
		aFinalMiddlePanel_temp.add(aChkBoxPanel);
		aFinalMiddlePanel_temp.add(aLastPanel);

		// The left-hand group switches are stacked in the same order as the rows of the type grid:
		// Gly, A/X, Gly-Gly, Gly-CR.
		JPanel aGlyFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGlyFragPanel.add(new JLabel("  "));
		if (theFlag) {
			aGlyFragPanel.add(itsGlyRBtn);
		} else {
			aGlyFragPanel.add(itsGlyChkBox);
		}

		JPanel aGlyGlyFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGlyGlyFragPanel.add(new JLabel("  "));
		if (theFlag) {
			aGlyGlyFragPanel.add(itsGlyGlyRBtn);
		} else {
			aGlyGlyFragPanel.add(itsGlyGlyChkBox);
		}

		JPanel aSingleCrossPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSingleCrossPanel.add(new JLabel("  "));
		if (theFlag) {
			aSingleCrossPanel.add(itsCRRBtn);
		} else {
			aSingleCrossPanel.add(itsCRChkBox);
		}

		JPanel aCrossGlyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCrossGlyPanel.add(new JLabel("  "));
		if (theFlag) {
			aCrossGlyPanel.add(itsGlyCRRBtn);
		} else {
			aCrossGlyPanel.add(itsGlyCRChkBox);
		}

		JPanel aFragOptionsPanel_1 = new JPanel();
		aFragOptionsPanel_1
				.setLayout(new BoxLayout(aFragOptionsPanel_1, BoxLayout.Y_AXIS));
		aFragOptionsPanel_1.add(aGlyFragPanel);
		aFragOptionsPanel_1.add(aSingleCrossPanel);
		aFragOptionsPanel_1.add(aGlyGlyFragPanel);
		aFragOptionsPanel_1.add(aCrossGlyPanel);

		// Type grid of four rows by eight cells; each row is padded with empty labels to eight so
		// every type stays beside its own group switch.
		JPanel aFragChkBoxesPanel = new JPanel(new GridLayout(4, 8));
		// Fragment view: one-of-four B/C/Y/Z radios without an All box; the other views get check
		// boxes with All.
		if (itsFragmentAnnoRBtn.isSelected()) {
			aFragChkBoxesPanel.add(itsBRBttn);
			aFragChkBoxesPanel.add(itsCRBttn);
			aFragChkBoxesPanel.add(itsYRBttn);
			aFragChkBoxesPanel.add(itsZRBttn);

			aFragChkBoxesPanel.add(new JLabel(""));
			aFragChkBoxesPanel.add(new JLabel(""));
			aFragChkBoxesPanel.add(new JLabel(""));
			aFragChkBoxesPanel.add(new JLabel(""));
		} else {
			aFragChkBoxesPanel.add(itsBChkBox);
			aFragChkBoxesPanel.add(itsCChkBox);
			aFragChkBoxesPanel.add(itsYChkBox);
			aFragChkBoxesPanel.add(itsZChkBox);
			aFragChkBoxesPanel.add(itsGlyAllChkBox);

			aFragChkBoxesPanel.add(new JLabel(""));
			aFragChkBoxesPanel.add(new JLabel(""));
			aFragChkBoxesPanel.add(new JLabel(""));
		}

		aFragChkBoxesPanel.add(itsAChkBox);
		aFragChkBoxesPanel.add(itsXChkBox);
		aFragChkBoxesPanel.add(itsCrossRingAllChkBox);
		aFragChkBoxesPanel.add(new JLabel(""));
		aFragChkBoxesPanel.add(new JLabel(""));
		aFragChkBoxesPanel.add(new JLabel(""));
		aFragChkBoxesPanel.add(new JLabel(""));
		aFragChkBoxesPanel.add(new JLabel(""));

		// Cartoon view: one-of-seven Gly-Gly radios; the other views get check boxes with All.
		if (itsCartoonAnnoRBtn.isSelected()) {
			aFragChkBoxesPanel.add(itsZZRBttn);
			aFragChkBoxesPanel.add(itsYYRBttn);
			aFragChkBoxesPanel.add(itsBYRBttn);
			aFragChkBoxesPanel.add(itsCZRBttn);

			aFragChkBoxesPanel.add(itsZYRBttn);
			aFragChkBoxesPanel.add(itsBZRBttn);
			aFragChkBoxesPanel.add(itsCYRBttn);
			aFragChkBoxesPanel.add(new JLabel(""));
		} else {
			aFragChkBoxesPanel.add(itsZZChkBox);
			aFragChkBoxesPanel.add(itsYYChkBox);
			aFragChkBoxesPanel.add(itsBYChkBox);
			aFragChkBoxesPanel.add(itsCZChkBox);

			aFragChkBoxesPanel.add(itsZYChkBox);
			aFragChkBoxesPanel.add(itsBZChkBox);
			aFragChkBoxesPanel.add(itsCYChkBox);
			aFragChkBoxesPanel.add(itsGlyGlyAllChkBox);
		}

		aFragChkBoxesPanel.add(itsAYChkBox);
		aFragChkBoxesPanel.add(itsAZChkBox);
		aFragChkBoxesPanel.add(itsXYChkBox);
		aFragChkBoxesPanel.add(itsXZChkBox);

		aFragChkBoxesPanel.add(itsXBChkBox);
		aFragChkBoxesPanel.add(itsXCChkBox);
		aFragChkBoxesPanel.add(itsCrossGlyAllChkBox);
		aFragChkBoxesPanel.add(new JLabel(""));

		JPanel aFragOptionsPanel = new JPanel(new BorderLayout());
		aFragOptionsPanel.add(aFragOptionsPanel_1, BorderLayout.WEST);
		aFragOptionsPanel.add(aFragChkBoxesPanel, BorderLayout.CENTER);

		JPanel aFinalMiddlePanel = new JPanel();
		aFinalMiddlePanel.setLayout(new BoxLayout(aFinalMiddlePanel,
				BoxLayout.Y_AXIS));
		aFinalMiddlePanel.add(aFinalMiddlePanel_temp);
		aFinalMiddlePanel.add(aFragOptionsPanel);

		// Peak-mode radios run across the top, with the peptide rows and type grid below.
		JPanel aOptionsPanel = new JPanel(new BorderLayout());
		JPanel aRadioBttnPanel = new JPanel(new GridLayout(0, 4));
		aRadioBttnPanel.add(itsMatchedRadioBttn);
		aRadioBttnPanel.add(itsMatched_UnMatched_RadioBttn);
		aRadioBttnPanel.add(itsUserDefinedRadioBttn);
		aRadioBttnPanel.add(itsShowAllRadioBttn);

		aOptionsPanel.add(aRadioBttnPanel, BorderLayout.NORTH);
		aOptionsPanel.add(aFinalMiddlePanel, BorderLayout.CENTER);
		TitledBorder aTitleBorder = new TitledBorder(
				"Show peaks of selected vs experimental spectrum");
		aOptionsPanel.setBorder(aTitleBorder);

		return aOptionsPanel;
	}

	/**
	 * Setup for the ion view after a rebuild or a peak-mode change: resets the peptide switch,
	 * then either locks the galmetia groups for flagged rows or ticks galmetia.
	 */
	private void enablingAndDefaultSelectionForDomonCostello() {
		enableDisablePeptideAction();

		// With flagged table rows, every galmetia group is cleared and disabled, so the plot shows
		// the flagged fragments rather than group selections. Without them, galmetia is forced on so
		// the plot has something to show.
		if (itsIsAnnoSel) {
			enableDisableGlyChkBoxes(false);
			enableDisableGlyGlyChkBoxes(false);
			enableDisableCrossRingChkBoxes(false);
			enableDisableCrossGlyChkBoxes(false);
			enableDisableAllFragCheckBox(false);
			itsGalmetiaFragChkBox.setSelected(false);
			itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
			itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());
		} else {
			if (itsGalmetiaFragChkBox.isSelected()) {
				// Setting the same state again fires no ItemEvent. Deselecting first makes the
				// galmetia listener run again, so the child check boxes are re-enabled and
				// re-selected even when the box was already ticked.
				itsGalmetiaFragChkBox.setSelected(false);
				itsGalmetiaFragChkBox.setSelected(true);
			} else {
				itsGalmetiaFragChkBox.setSelected(true);
			}
		}
		// Re-enabled in both branches, since the show-all radio handler may have locked the
		// galmetia box.
		itsGalmetiaFragChkBox.setEnabled(true);
		itsShowAllRadioBttn.setEnabled(true);
	}

	/**
	 * Setup for the cartoon view: resets the peptide switch, selects the galmetia radio so its
	 * handler enables the B/C/Y/Z boxes, ticks B so one Gly type is chosen, and turns off the
	 * show-all and user-defined modes.
	 */
	private void enablingAndDefaultSelectionForSymbolic() {
		enableDisablePeptideAction();
		if (itsGalmetiaFrag.isSelected()) {
			// The same deselect-then-select makes the galmetia radio listener re-run its enabling of
			// the fragment buttons.
			itsGalmetiaFrag.setSelected(false);
			itsGalmetiaFrag.setSelected(true);
			itsBChkBox.setSelected(true);
		} else {
			itsGalmetiaFrag.setSelected(true);
			itsBChkBox.setSelected(true);
		}
		itsGalmetiaFrag.setEnabled(true);
		itsShowAllRadioBttn.setEnabled(false);
		itsUserDefinedRadioBttn.setEnabled(false);

		// The ion radio is not selected in this view, so show-all types ends cleared and disabled.
		itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
		itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());

		itsBChkBox.setSelected(true);
	}

	/**
	 * Setup for the fragment view: like the cartoon setup, except that the galmetia radio handler
	 * enables B/C/Y/Z radios instead of boxes and no B box is ticked.
	 */
	private void enablingAndDefaultSelectionForSuccessive() {
		enableDisablePeptideAction();

		if (itsGalmetiaFrag.isSelected()) {
			// Forces an ItemEvent, as in the symbolic setup, so the galmetia radio listener
			// re-applies the B/C/Y/Z enabling.
			itsGalmetiaFrag.setSelected(false);
			itsGalmetiaFrag.setSelected(true);
		} else {
			itsGalmetiaFrag.setSelected(true);
		}
		itsGalmetiaFrag.setEnabled(true);
		itsShowAllRadioBttn.setEnabled(false);
		itsUserDefinedRadioBttn.setEnabled(false);

		itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
		itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());
	}

	public boolean isGalmetiaFragRBtnSel() {
		return itsGalmetiaFrag.isSelected();
	}

	/**
	 * True when the N-terminal radio is chosen; those radios are the terminus switches of the
	 * fragment and cartoon views.
	 */
	public boolean isNTerminalSel() {
		return itsNTerFragRbtn.isSelected();
	}

	/**
	 * Returns integer fragment-type codes. Galmetia codes are 1 to 20 (10 unused); peptide codes are
	 * 41 to 58. Show-all returns every galmetia code, plus the peptide codes only for a glycopeptide
	 * search. Otherwise the list is the union of every enabled and ticked group. It is empty when
	 * nothing is ticked.
	 */
	public List getSelFragTypeList() {
		List aSelFragTypeList = new ArrayList();

		// Either show-all control wins over every group box. The show-all list has 19 galmetia
		// codes in group order (Gly 2, 3, 1, 4; A/X 13, 14; Gly-Gly 11, 12, 5 to 9; Gly-CR 15, 17,
		// 16, 18, 19, 20), then 12 peptide codes for a glycopeptide search.
		if (itsShowAllFragTypeChkBox.isSelected()
				|| itsShowAllRadioBttn.isSelected()) {
			aSelFragTypeList.add(new Integer(2));
			aSelFragTypeList.add(new Integer(3));
			aSelFragTypeList.add(new Integer(1));
			aSelFragTypeList.add(new Integer(4));
			aSelFragTypeList.add(new Integer(13));
			aSelFragTypeList.add(new Integer(14));
			aSelFragTypeList.add(new Integer(11));
			aSelFragTypeList.add(new Integer(12));
			aSelFragTypeList.add(new Integer(5));
			aSelFragTypeList.add(new Integer(6));
			aSelFragTypeList.add(new Integer(7));
			aSelFragTypeList.add(new Integer(8));
			aSelFragTypeList.add(new Integer(9));
			aSelFragTypeList.add(new Integer(15));
			aSelFragTypeList.add(new Integer(17));
			aSelFragTypeList.add(new Integer(16));
			aSelFragTypeList.add(new Integer(18));
			aSelFragTypeList.add(new Integer(19));
			aSelFragTypeList.add(new Integer(20));
			if (isGlycopepSearch) {
				aSelFragTypeList.add(new Integer(41));
				aSelFragTypeList.add(new Integer(42));
				aSelFragTypeList.add(new Integer(43));
				aSelFragTypeList.add(new Integer(44));
				aSelFragTypeList.add(new Integer(45));
				aSelFragTypeList.add(new Integer(47));
				aSelFragTypeList.add(new Integer(48));
				aSelFragTypeList.add(new Integer(51));
				aSelFragTypeList.add(new Integer(52));
				aSelFragTypeList.add(new Integer(53));
				aSelFragTypeList.add(new Integer(55));
				aSelFragTypeList.add(new Integer(58));
			}
		} else if (!itsShowAllFragTypeChkBox.isSelected()
				&& (itsNTerFragChkBox.isSelected()
						|| itsCTerFragChkBox.isSelected()
						|| itsGlyChkBox.isSelected()
						|| itsCRChkBox.isSelected()
						|| itsGlyGlyChkBox.isSelected() || itsGlyCRChkBox
							.isSelected())) {
			// Holds the terminus code until it is appended.
			int aSelFragType = -1;
			if (itsNTerFragChkBox.isSelected() && itsNTerFragChkBox.isEnabled()) {

				String aSelFrag = (String) itsNTerCmbBox.getSelectedItem();

				// Loss codes go in before the base code: PA with both losses ticked gives [47, 44,
				// 41], and PB gives [48, 45, 42]; the other N-terminal labels add no loss code.
				if (aSelFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))) {
					aSelFragType = 41;
					if (itsLossOfAmmoniaChkBox.isSelected())
						aSelFragTypeList.add(new Integer(47));
					if (itsLossOfWaterChkBox.isSelected())
						aSelFragTypeList.add(new Integer(44));
				} else if (aSelFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))) {
					aSelFragType = 42;
					if (itsLossOfAmmoniaChkBox.isSelected())
						aSelFragTypeList.add(new Integer(48));
					if (itsLossOfWaterChkBox.isSelected())
						aSelFragTypeList.add(new Integer(45));
				} else if (aSelFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))) {
					aSelFragType = 43;
				} else if (aSelFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))) {
					aSelFragType = 44;
				} else if (aSelFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))) {
					aSelFragType = 45;
				} else if (aSelFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))) {
					aSelFragType = 47;
				} else if (aSelFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))) {
					aSelFragType = 48;
				}
				aSelFragTypeList.add(new Integer(aSelFragType));

			}
			if (itsCTerFragChkBox.isSelected() && itsCTerFragChkBox.isEnabled()) {
				String aSelFrag = (String) itsCTerCmbBox.getSelectedItem();
				// Only PY adds loss codes: PY with both losses ticked gives [58, 55, 52].
				if (aSelFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))) {
					aSelFragType = 51;
				} else if (aSelFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))) {
					aSelFragType = 52;
					if (itsLossOfAmmoniaChkBox.isSelected())
						aSelFragTypeList.add(new Integer(58));
					if (itsLossOfWaterChkBox.isSelected())
						aSelFragTypeList.add(new Integer(55));
				} else if (aSelFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))) {
					aSelFragType = 53;
				} else if (aSelFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))) {
					aSelFragType = 55;
				} else if (aSelFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))) {
					aSelFragType = 58;
				}
				aSelFragTypeList.add(new Integer(aSelFragType));
			}
			// Group codes are appended after any peptide codes, in the order Gly, A/X, Gly-Gly,
			// Gly-CR; a disabled box, such as one locked for flagged rows, adds nothing even when
			// ticked.
			if (itsGlyChkBox.isSelected() && itsGlyChkBox.isEnabled()) {
				aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 1);
			}
			if (itsCRChkBox.isSelected() && itsCRChkBox.isEnabled()) {
				aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 2);
			}
			if (itsGlyGlyChkBox.isSelected() && itsGlyGlyChkBox.isEnabled()) {
				aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 3);
			}
			if (itsGlyCRChkBox.isSelected() && itsGlyCRChkBox.isEnabled()) {
				aSelFragTypeList = addToSelFragTypeList(aSelFragTypeList, 4);
			}

		}
		return aSelFragTypeList;
	}

	/**
	 * Returns a new list holding the input followed by the codes ticked in one group: 1 Gly, 2
	 * A/X, 3 Gly-Gly, 4 Gly-CR. The input list is not changed, and any other group number returns
	 * a plain copy.
	 */
	private List addToSelFragTypeList(List theSelFragTypeList, int theFragType) {
		List<Integer> aList = new ArrayList<Integer>();
		aList.addAll(theSelFragTypeList);
		switch (theFragType) {

		case 1:

			// The fragment view uses the B/C/Y/Z radios, so at most one code is added.
			if (itsFragmentAnnoRBtn.isSelected()) {
				if (itsBRBttn.isSelected()) {
					aList.add(new Integer(2));
				}
				if (itsCRBttn.isSelected()) {
					aList.add(new Integer(3));
				}
				if (itsYRBttn.isSelected()) {
					aList.add(new Integer(1));
				}
				if (itsZRBttn.isSelected()) {
					aList.add(new Integer(4));
				}

			} else {
				// A ticked All adds all four codes whatever the individual boxes show: All alone
				// gives 2, 3, 1, 4.
				if (itsBChkBox.isSelected() || itsGlyAllChkBox.isSelected())
					aList.add(new Integer(2));
				if (itsCChkBox.isSelected() || itsGlyAllChkBox.isSelected())
					aList.add(new Integer(3));
				if (itsYChkBox.isSelected() || itsGlyAllChkBox.isSelected())
					aList.add(new Integer(1));
				if (itsZChkBox.isSelected() || itsGlyAllChkBox.isSelected())
					aList.add(new Integer(4));
			}
			break;
		case 2:
			// A maps to 13 and X to 14, either one alone or both through All.
			if (itsAChkBox.isSelected() || itsCrossRingAllChkBox.isSelected())
				aList.add(new Integer(13));
			if (itsXChkBox.isSelected() || itsCrossRingAllChkBox.isSelected())
				aList.add(new Integer(14));
			break;
		case 3:
			// The cartoon view uses the one-of-seven radios, so one code is added; otherwise the
			// boxes map ZZ 11, YY 12, BY 5, CZ 6, ZY 7, BZ 8, CY 9, with All adding every one.
			if (itsCartoonAnnoRBtn.isSelected()) {
				if (itsZZRBttn.isSelected()) {
					aList.add(new Integer(11));
				}
				if (itsYYRBttn.isSelected()) {
					aList.add(new Integer(12));
				}
				if (itsBYRBttn.isSelected()) {
					aList.add(new Integer(5));
				}
				if (itsCZRBttn.isSelected()) {
					aList.add(new Integer(6));
				}
				if (itsZYRBttn.isSelected()) {
					aList.add(new Integer(7));
				}
				if (itsBZRBttn.isSelected()) {
					aList.add(new Integer(8));
				}
				if (itsCYRBttn.isSelected()) {
					aList.add(new Integer(9));
				}
			} else {
				if (itsZZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(11));
				if (itsYYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(12));
				if (itsBYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(5));
				if (itsCZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(6));
				if (itsZYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(7));
				if (itsBZChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(8));
				if (itsCYChkBox.isSelected() || itsGlyGlyAllChkBox.isSelected())
					aList.add(new Integer(9));
			}
			break;
		case 4:
			// AY 15, AZ 17, XY 16, XZ 18, XB 19, XC 20; All adds the six in that order.
			if (itsAYChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(15));
			if (itsAZChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(17));
			if (itsXYChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(16));
			if (itsXZChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(18));
			if (itsXBChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(19));
			if (itsXCChkBox.isSelected() || itsCrossGlyAllChkBox.isSelected())
				aList.add(new Integer(20));
			break;
		}
		return aList;
	}

	private boolean atleastOneSelectedCodition() {
		boolean aIsatleastOneSelected = false;
		if (itsGalmetiaFragChkBox.isSelected() && itsGalmetiaFragChkBox.isEnabled()) {
			if (itsBChkBox.isSelected() || itsCChkBox.isSelected()
					|| itsYChkBox.isSelected() || itsZChkBox.isSelected())
				aIsatleastOneSelected = true;
			if (itsAChkBox.isSelected() || itsXChkBox.isSelected())
				aIsatleastOneSelected = true;
			if (itsZZChkBox.isSelected() || itsYYChkBox.isSelected()
					|| itsBYChkBox.isSelected() || itsCZChkBox.isSelected()
					|| itsZYChkBox.isSelected() || itsBZChkBox.isSelected()
					|| itsCYChkBox.isSelected())
				aIsatleastOneSelected = true;
			if (itsAYChkBox.isSelected() || itsAZChkBox.isSelected()
					|| itsXYChkBox.isSelected() || itsXZChkBox.isSelected()
					|| itsXBChkBox.isSelected() || itsXCChkBox.isSelected())
				aIsatleastOneSelected = true;
		}
		if (itsGalmetiaFrag.isSelected() && itsGalmetiaFrag.isEnabled()) {
			if (itsBRBttn.isSelected() || itsCRBttn.isSelected()
					|| itsYRBttn.isSelected() || itsZRBttn.isSelected())
				aIsatleastOneSelected = true;
			if (itsZZRBttn.isSelected() || itsYYRBttn.isSelected()
					|| itsBYRBttn.isSelected() || itsCZRBttn.isSelected()
					|| itsZYRBttn.isSelected() || itsBZRBttn.isSelected()
					|| itsCYRBttn.isSelected())
				aIsatleastOneSelected = true;
		}
		return aIsatleastOneSelected;
	}

	/**
	 * Single item handler for every registered control: it compares the event source with the
	 * current fields and runs each matching block in turn, so one event may cascade into further
	 * events through setSelected calls on other controls.
	 */
	class MyActionListener implements ItemListener, ActionListener {

		public void actionPerformed(ActionEvent theEvent) {
		}

		public void itemStateChanged(ItemEvent theItemEvent) {
			int state = theItemEvent.getStateChange();
			// aState is true for a select event and false for a deselect event; the blocks use it
			// so each control's dependents follow it both ways.
			boolean aState = (state == ItemEvent.SELECTED);
			// Fragment view: rebuilds with radios, defaults to matched peaks, runs the fragment
			// setup, then clears and disables the A/X, Gly-Gly and Gly-CR boxes, leaving the
			// B/C/Y/Z radios as the only type choice.
			if (theItemEvent.getSource().equals(itsFragmentAnnoRBtn)) {
				JPanel aTempPnl = drawDomonCostelloPanel(true);
				// Index 1 is the options slot; validate lays out the dialog again after the swap.
				getContentPane().remove(1);
				getContentPane().add(aTempPnl, 1);
				validate();
				itsMatchedRadioBttn.setSelected(true);
				enablingAndDefaultSelectionForSuccessive();
				selectAllCrossRingChkBoxes(false);
				enableDisableCrossRingChkBoxes(false);
				selectAllGlyGlyChkBoxes(false);
				enableDisableGlyGlyChkBoxes(false);
				selectAllCrossGlyChkBoxes(false);
				enableDisableCrossGlyChkBoxes(false);
			} else if (theItemEvent.getSource().equals(itsIonAnnoRBtn)) {
				// Ion view: rebuilds with check boxes and runs the ion setup after choosing the
				// peak mode.
				JPanel aTempPnl = drawDomonCostelloPanel(false);
				getContentPane().remove(1);
				getContentPane().add(aTempPnl, 1);
				validate();
				// With flagged rows the ion view starts in user-defined mode, otherwise in matched
				// mode.
				if (itsIsAnnoSel)
					itsUserDefinedRadioBttn.setSelected(true);
				else
					itsMatchedRadioBttn.setSelected(true);
				enablingAndDefaultSelectionForDomonCostello();
			} else if (theItemEvent.getSource().equals(itsCartoonAnnoRBtn)) {
				// Cartoon view: rebuilds with radios, defaults to matched peaks and runs the
				// cartoon setup; the A/X and Gly-CR boxes are cleared and disabled, leaving the
				// Gly boxes and the Gly-Gly radios.
				JPanel aTempPnl = drawDomonCostelloPanel(true);
				getContentPane().remove(1);
				getContentPane().add(aTempPnl, 1);
				validate();
				itsMatchedRadioBttn.setSelected(true);
				enablingAndDefaultSelectionForSymbolic();
				selectAllCrossRingChkBoxes(false);
				enableDisableCrossRingChkBoxes(false);
				selectAllCrossGlyChkBoxes(false);
				enableDisableCrossGlyChkBoxes(false);
				// The cartoon view starts with the double-type radios disabled. They are
				// re-enabled only through the galmetia-radio and double-type radio listeners.
				enableDisableGlyGlyRBttns(false);

			}
			// Peptide sub-controls follow the peptide box. The colour buttons and combos also
			// require their own box to be ticked. Ticking peptide or galmetia clears show-all,
			// because show-all overrides any group choice.
			if (theItemEvent.getSource().equals(itsPeptideFragChkBox)) {
				itsLossOfWaterChkBox.setEnabled(aState);
				itsLossOfAmmoniaChkBox.setEnabled(aState);
				itsNTerFragChkBox.setEnabled(aState);
				itsCTerFragChkBox.setEnabled(aState);
				itsWaterLossBtn
						.setEnabled(aState && itsLossOfWaterChkBox.isSelected());
				itsAmmoniaLossBtn
						.setEnabled(aState && itsLossOfAmmoniaChkBox.isSelected());
				itsNTerCmbBox.setEnabled(aState && itsNTerFragChkBox.isSelected());
				itsCTerCmbBox.setEnabled(aState && itsCTerFragChkBox.isSelected());

				if (itsPeptideFragChkBox.isSelected()
						|| itsGalmetiaFragChkBox.isSelected())
					itsShowAllFragTypeChkBox.setSelected(false);
			}
			// Peptide radio: the N-terminal radio follows it as the default terminus, and the loss
			// boxes, terminus radios, combos and pickers follow its state, each combo and picker
			// also needing its own radio or box.
			if (theItemEvent.getSource().equals(itsPeptideFrag)) {
				itsNTerFragRbtn.setSelected(aState);
				itsLossOfWaterChkBox.setEnabled(aState);
				itsLossOfAmmoniaChkBox.setEnabled(aState);
				itsNTerFragRbtn.setEnabled(aState);
				itsCTerFragRbtn.setEnabled(aState);
				itsNTerCmbBox
						.setEnabled(aState && itsNTerFragRbtn.isSelected());
				itsCTerCmbBox
						.setEnabled(aState && itsCTerFragRbtn.isSelected());
				itsWaterLossBtn
						.setEnabled(aState && itsLossOfWaterChkBox.isSelected());
				itsAmmoniaLossBtn
						.setEnabled(aState && itsLossOfAmmoniaChkBox.isSelected());
			}
			// Ticking galmetia ticks and enables all four group boxes. The cartoon view also forces
			// B, so at least one galmetia type is selected.
			if (theItemEvent.getSource().equals(itsGalmetiaFragChkBox)) {
				itsGlyChkBox.setSelected(aState);
				itsCRChkBox.setSelected(aState);
				itsGlyGlyChkBox.setSelected(aState);
				itsGlyCRChkBox.setSelected(aState);

				itsGlyChkBox.setEnabled(aState);
				itsCRChkBox.setEnabled(aState);
				itsGlyGlyChkBox.setEnabled(aState);
				itsGlyCRChkBox.setEnabled(aState);
				if (itsPeptideFragChkBox.isSelected()
						|| itsGalmetiaFragChkBox.isSelected())
					itsShowAllFragTypeChkBox.setSelected(false);
				if (itsGalmetiaFragChkBox.isSelected()
						&& itsCartoonAnnoRBtn.isSelected()) {
					enableDisableGlyChkBoxes(true);
					itsBChkBox.setSelected(true);
				}
			}
			// Galmetia radio: enables or disables the Gly type controls of the current view,
			// B/C/Y/Z boxes in the cartoon view and radios otherwise.
			if (theItemEvent.getSource().equals(itsGalmetiaFrag)) {
				if (itsGalmetiaFrag.isSelected()) {
					if (itsCartoonAnnoRBtn.isSelected()) {
						enableDisableGlyChkBoxes(true);
					} else {
						enableDisableGlyRBttns(true);
					}
				} else {
					if (itsCartoonAnnoRBtn.isSelected()) {
						enableDisableGlyChkBoxes(false);
						enableDisableGlyGlyRBttns(false);
					} else {

						enableDisableGlyRBttns(false);
					}
				}

				// The Gly group radio follows galmetia; the CR and Gly-CR radios are cleared and
				// disabled, and the Gly-Gly radio is enabled, while galmetia is on, only in the
				// cartoon view, so the fragment view offers the Gly group alone.
				itsGlyRBtn.setSelected(aState);
				itsGlyRBtn.setEnabled(aState);
				itsCRRBtn.setSelected(false);
				itsCRRBtn.setEnabled(false);
				if (itsCartoonAnnoRBtn.isSelected()) {
					itsGlyGlyRBtn.setSelected(false);
					itsGlyGlyRBtn.setEnabled(aState);
				} else if (itsFragmentAnnoRBtn.isSelected()) {
					itsGlyGlyRBtn.setSelected(false);
					itsGlyGlyRBtn.setEnabled(false);
				}
				itsGlyCRRBtn.setSelected(false);
				itsGlyCRRBtn.setEnabled(false);
			}
			// Gly box: enables its type boxes and defaults to B alone, so ticking it gives code 2;
			// unticking clears and disables them all.
			if (theItemEvent.getSource().equals(itsGlyChkBox)) {
				itsBChkBox.setEnabled(aState);
				itsBChkBox.setSelected(aState);
				itsCChkBox.setEnabled(aState);
				itsYChkBox.setEnabled(aState);
				itsZChkBox.setEnabled(aState);
				itsGlyAllChkBox.setEnabled(aState);
				itsCChkBox.setSelected(false);
				itsYChkBox.setSelected(false);
				itsZChkBox.setSelected(false);
				itsGlyAllChkBox.setSelected(false);
			}

			// Gly radio: in the cartoon view B is ticked and the type boxes enabled only while
			// this radio is enabled and on, so selecting the Gly-Gly radio deselects this one,
			// clears B and disables the boxes. In the fragment view the B/C/Y/Z radios follow it
			// with B selected.
			if (theItemEvent.getSource().equals(itsGlyRBtn)) {
				if (itsCartoonAnnoRBtn.isSelected()) {
					itsBChkBox.setSelected(aState);
					itsCChkBox.setSelected(false);
					itsYChkBox.setSelected(false);
					itsZChkBox.setSelected(false);
					itsGlyAllChkBox.setSelected(false);
					enableDisableGlyChkBoxes(itsGlyRBtn.isEnabled()
							&& itsGlyRBtn.isSelected());
				} else if (itsFragmentAnnoRBtn.isSelected()) {
					enableDisableGlyRBttns(itsGlyRBtn.isEnabled()
							&& itsGlyRBtn.isSelected());
					itsBRBttn.setSelected(true);
				}
			}
			// CR box: the same pattern with A as the default type.
			if (theItemEvent.getSource().equals(itsCRChkBox)) {
				itsAChkBox.setEnabled(aState);
				itsAChkBox.setSelected(aState);
				itsXChkBox.setEnabled(aState);
				itsCrossRingAllChkBox.setEnabled(aState);
				itsXChkBox.setSelected(false);
				itsCrossRingAllChkBox.setSelected(false);
			}

			// Gly-Gly box: the same pattern with ZZ as the default type.
			if (theItemEvent.getSource().equals(itsGlyGlyChkBox)) {
				itsZZChkBox.setEnabled(aState);
				itsZZChkBox.setSelected(aState);

				itsYYChkBox.setEnabled(aState);
				itsBYChkBox.setEnabled(aState);
				itsCZChkBox.setEnabled(aState);
				itsZYChkBox.setEnabled(aState);
				itsBZChkBox.setEnabled(aState);
				itsCYChkBox.setEnabled(aState);
				itsGlyGlyAllChkBox.setEnabled(aState);

				itsYYChkBox.setSelected(false);
				itsBYChkBox.setSelected(false);
				itsCZChkBox.setSelected(false);
				itsZYChkBox.setSelected(false);
				itsBZChkBox.setSelected(false);
				itsCYChkBox.setSelected(false);
				itsGlyGlyAllChkBox.setSelected(false);

			}

			// Gly-Gly radio: its type radios are enabled only while it is enabled and on, with ZZ
			// selected when it is chosen.
			if (theItemEvent.getSource().equals(itsGlyGlyRBtn)) {
				enableDisableGlyGlyRBttns(itsGlyGlyRBtn.isEnabled()
						&& itsGlyGlyRBtn.isSelected());
				itsZZRBttn.setSelected(aState);
			}
			// Gly-CR box: the same pattern with AY as the default type.
			if (theItemEvent.getSource().equals(itsGlyCRChkBox)) {
				itsAYChkBox.setEnabled(aState);
				itsAYChkBox.setSelected(aState);

				itsAZChkBox.setEnabled(aState);
				itsXYChkBox.setEnabled(aState);
				itsXZChkBox.setEnabled(aState);
				itsXBChkBox.setEnabled(aState);
				itsXCChkBox.setEnabled(aState);
				itsCrossGlyAllChkBox.setEnabled(aState);
				itsAZChkBox.setSelected(false);

				itsXYChkBox.setSelected(false);
				itsXZChkBox.setSelected(false);
				itsXBChkBox.setSelected(false);
				itsXCChkBox.setSelected(false);
				itsCrossGlyAllChkBox.setSelected(false);
			}
			// Show-all replaces group selection, so the peptide and galmetia boxes are cleared and
			// then locked. The order matters: clearing fires their listeners while they can still
			// run.
			if (theItemEvent.getSource().equals(itsShowAllRadioBttn)) {
				if (itsPeptideFragChkBox.isSelected())
					itsPeptideFragChkBox.setSelected(false);
				if (itsGalmetiaFragChkBox.isSelected())
					itsGalmetiaFragChkBox.setSelected(false);
				itsPeptideFragChkBox.setEnabled(false);
				itsGalmetiaFragChkBox.setEnabled(false);
			}
			// Peak-mode radios: the handler runs on each deselect and select of these three. A
			// user-defined pick without flagged rows is refused and matched is selected instead,
			// whose own event then runs the view setup, so this call returns early.
			if (theItemEvent.getSource().equals(itsMatchedRadioBttn)
					|| theItemEvent.getSource().equals(
							itsMatched_UnMatched_RadioBttn)
					|| theItemEvent.getSource().equals(itsUserDefinedRadioBttn)) {
				if (!itsIsAnnoSel && itsUserDefinedRadioBttn.isSelected()) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("NO_FRAG_FOR_PLOT"), MSGBundle
							.getValue("EXPORT_MS_MESSAGEBOX_TITLE"),
							JOptionPane.ERROR_MESSAGE);
					itsUserDefinedRadioBttn.setSelected(false);
					itsMatchedRadioBttn.setSelected(true);
					return;
				}
				// Reapplies the current view's setup so its defaults match the new peak mode.
				if (itsIonAnnoRBtn.isSelected()) {
					enablingAndDefaultSelectionForDomonCostello();
				} else if (itsFragmentAnnoRBtn.isSelected()) {
					enablingAndDefaultSelectionForSuccessive();
				} else if (itsCartoonAnnoRBtn.isSelected()) {
					enablingAndDefaultSelectionForSymbolic();
				}
				// Show-all-types is available and on by default only for ion annotation. It is
				// turned off again when a peptide or galmetia group is ticked.
				itsShowAllFragTypeChkBox.setEnabled(itsIonAnnoRBtn.isSelected());
				itsShowAllFragTypeChkBox.setSelected(itsIonAnnoRBtn.isSelected());

				if (itsPeptideFragChkBox.isSelected()
						|| itsGalmetiaFragChkBox.isSelected()) {
					itsShowAllFragTypeChkBox.setEnabled(false);
					itsShowAllFragTypeChkBox.setSelected(false);
				}
			}

			// Terminus boxes and radios enable their combos.
			if (theItemEvent.getSource().equals(itsNTerFragChkBox)) {
				itsNTerCmbBox.setEnabled(aState);
			}
			if (theItemEvent.getSource().equals(itsCTerFragChkBox)) {
				itsCTerCmbBox.setEnabled(aState);
			}
			if (theItemEvent.getSource().equals(itsNTerFragRbtn)) {
				itsNTerCmbBox.setEnabled(aState);
			}
			if (theItemEvent.getSource().equals(itsCTerFragRbtn)) {
				itsCTerCmbBox.setEnabled(aState);
			}
			// Loss boxes enable their colour pickers.
			if (theItemEvent.getSource().equals(itsLossOfWaterChkBox)) {
				if (itsLossOfWaterChkBox.isSelected())
					itsWaterLossBtn.setEnabled(true);
				else
					itsWaterLossBtn.setEnabled(false);
			}
			if (theItemEvent.getSource().equals(itsLossOfAmmoniaChkBox)) {
				if (itsLossOfAmmoniaChkBox.isSelected())
					itsAmmoniaLossBtn.setEnabled(true);
				else
					itsAmmoniaLossBtn.setEnabled(false);
			}
		}
	}
}

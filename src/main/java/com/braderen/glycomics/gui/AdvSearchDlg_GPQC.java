/*
 * Edits an AdvancedSearchParameters object through a dialog. initializeComponents copies the
 * option lists from XMLParameter into string arrays and per-monomer check boxes, builds the combo
 * boxes and check-box lists, restores their saved selections and wires listeners that keep
 * dependent widgets consistent. The class choice drives the sub-class choices, the source and
 * pathway choices enable their Exactly boxes, and the chosen search structure caps how many
 * non-reducing-end sugars may be checked. On OK, actions checks the linkage-percent field when the
 * filter is on, then setValues writes each widget's state back into the same parameters object and
 * the dialog is disposed. Saved positions go straight back into setSelectedIndex on the next
 * build, so each XMLParameter list must keep its order between saving and restoring.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Keeps every widget in a field because the listeners built in initializeComponents, setValues and
 * actions all work on the same instances. When a parameters object is passed in, it is changed in
 * place rather than copied.
 */
public class AdvSearchDlg_GPQC extends PAbstractDlg
{

	/** Default button */
	private JButton itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
	/**
	 * Filled in the constructor from a FileBundle key and passed with itsHelpIndex to HelpDialog
	 * when Help is pressed.
	 */
	private String itsHelpFileName = "";
	private String itsHelpIndex = "";
	/**
	 * Class choices. The listener decides which sub-classes to offer from the selected position,
	 * not from the selected text.
	 */
	private PComboBox itsClassComboBox;

	/**
	 * Assigned only inside the class combo box listener, together with itsSubClassExactlyCheckBox,
	 * so both exist only after that listener has run once.
	 */
	private JComboBox itsSubClassComboBox;
	private PComboBox itsPathwayList;
	private PComboBox itsSourceList;
	private JComboBox itsPathwayComboBox;
	private PComboBox itsSearchStructureComboBox;
	private PComboBox itsGalmetiaTypeComboBox;
	/**
	 * Check boxes for the reducing end. The mouse listener keeps the number checked at one or
	 * fewer.
	 */
	private JCheckBoxList itsReducingCheckBoxList;
	/**
	 * Check boxes for the non-reducing end. How many may be checked depends on the selected search
	 * structure.
	 */
	private JCheckBoxList itsNonReducingCheckBoxList;
	private JCheckBox itsClassExactlyCheckBox;
	private JCheckBox itsSubClassExactlyCheckBox;
	private JCheckBox itsSourceExactlyCheckBox;
	private JCheckBox itsPathwayExactlyCheckBox;
	private boolean itsMatchStatus;
	/**
	 * Stays null unless ServerInfo.isEE is true when the dialog is built.
	 */
	private JComboBox itsDatabaseName;
	private JCheckBox itsAGlycaCheckBox;
	private JCheckBox itsBiologicalSourceCheckBox;
	private AdvancedSearchParameters itsAdvancedSearchParameters;
	/**
	 * String copies of the XMLParameter lists, made with toString on each element in
	 * initializeComponents and then loaded into the matching combo boxes.
	 */
	public String[] itsClass;
	public String[] itsSubClass;
	public String[] itsSource;
	public String[] itsPathWay;
	private XMLParameter itsXMLParameter;
	public String[] itsSearchStructure;
	public String[] itsGalmetiaType;
	/**
	 * Holds one JCheckBox per monomer. itsNonReducingType holds separate boxes with the same
	 * labels, so checking a sugar in one list leaves the other list unchanged.
	 */
	public Object[] itsReducingType;
	private Object[] itsNonReducingType;
	private JCheckBox itsFilterCheckBox;
	/**
	 * Enabled only while itsFilterCheckBox is checked. Toggling the filter writes 80 or 0 into it.
	 */
	private IntegerField itsLinkagePercentTextFld;

	/**
	 * Creates a new advanced search parameters dialog.
	 * 
	 * @param theFrame
	 *            the parent frame
	 * @param theAdvHelpIndex
	 *            the help index
	 * @param theXMLParameter
	 *            the lists offered in the dialog
	 * @param theAdvancedSearchParameters
	 *            the current advanced search parameters
	 */
	public AdvSearchDlg_GPQC(TopFrame theFrame, String theHelpFileName, String theAdvHelpIndex, XMLParameter theXMLParameter,
			AdvancedSearchParameters theAdvancedSearchParameters)
	{
		super(theFrame, MenuBundle.getValue("ADV_SRCH_PARAM"));

		itsDefaultBtn.setMnemonic('D');
		itsParentFrame = theFrame;
		// The help file name comes from a FileBundle key, while the help index comes from the
		// constructor argument.
		itsHelpFileName = FileBundle.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX");
		itsHelpIndex = theAdvHelpIndex;
		// Must be stored before initializeComponents runs, because that method branches on whether
		// it is null and reads the saved selections from it.
		itsAdvancedSearchParameters = theAdvancedSearchParameters;
		itsXMLParameter = theXMLParameter;
		initializeComponents();
		// Escape disposes the dialog without calling setValues, so edits are dropped just as with
		// Cancel.
		this.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke)
			{
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					dispose();
				}
			}
		});

		setLayout();
		// Sizes the dialog to the preferred sizes set on its widgets, such as the 250 by 20 combo
		// boxes.
		pack();
	}

	/**
	 * set the default layout for this dialog
	 */
	protected void setLayout()
	{

	}

	/**
	 * Builds each row and stacks the rows in a vertical BoxLayout. Each combo box gets its items
	 * first, then its listener, then the saved index, so the listener already reacts to the
	 * restored choice. Several later steps depend on that order, as noted below.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();

		// Without saved parameters the dialog starts from default ones. Either way each monomer
		// list gets check boxes of its own.
		if (itsAdvancedSearchParameters != null)
		{
			// class List
			int aSize = itsXMLParameter.getClassList().size();
			// Each list is copied by position with toString. An empty list gives a zero-length
			// array and so an empty combo box.
			String[] aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getClassList().get(i).toString();
			itsClass = aStrArray;
			// source List
			aSize = itsXMLParameter.getSourceList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getSourceList().get(i).toString();
			itsSource = aStrArray;
			// pathway List
			aSize = itsXMLParameter.getPathwayList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getPathwayList().get(i).toString();
			itsPathWay = aStrArray;
			// sub class
			Vector aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsAdvancedSearchParameters.getSelectedClass());
			if (aVector != null)
			{
				aSize = aVector.size();
				aStrArray = new String[aSize];
				for (int i = 0; i < aSize; i++)
					aStrArray[i] = aVector.get(i).toString();
				itsSubClass = aStrArray;
			}

			// Advanced search structure list
			aSize = itsXMLParameter.getStructureList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getStructureList().get(i).toString();
			itsSearchStructure = aStrArray;
			// glycant Type List
			aSize = itsXMLParameter.getGalmetiaTypeList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getGalmetiaTypeList().get(i).toString();
			itsGalmetiaType = aStrArray;
			// Reducing Type List
			aSize = itsXMLParameter.getMonomersList().size();
			itsReducingType = new Object[aSize];
			itsNonReducingType = new Object[aSize];
			for (int i = 0; i < aSize; i++)
			{
				// This branch casts each monomer to String, so a non-String element throws
				// ClassCastException here. The default branch below uses toString instead.
				itsReducingType[i] = new JCheckBox((String) itsXMLParameter.getMonomersList().get(i));
				itsNonReducingType[i] = new JCheckBox((String) itsXMLParameter.getMonomersList().get(i));
			}

			itsMatchStatus = itsAdvancedSearchParameters.getMatchStatus();
		}
		// Else set default values
		else
		{
			// The fresh object supplies the default positions and flags read below. It also
			// becomes the object that setValues writes to and getAdvStdSearchParameters returns.
			itsAdvancedSearchParameters = new AdvancedSearchParameters();
			// class List
			int aSize = itsXMLParameter.getClassList().size();
			String[] aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getClassList().get(i).toString();
			itsClass = aStrArray;
			// source List
			aSize = itsXMLParameter.getSourceList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getSourceList().get(i).toString();
			itsSource = aStrArray;
			// pathway List
			aSize = itsXMLParameter.getPathwayList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getPathwayList().get(i).toString();
			itsPathWay = aStrArray;
			// Advanced search structure list
			aSize = itsXMLParameter.getStructureList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getStructureList().get(i).toString();
			itsSearchStructure = aStrArray;
			// glycant Type List
			aSize = itsXMLParameter.getGalmetiaTypeList().size();
			aStrArray = new String[aSize];
			for (int i = 0; i < aSize; i++)
				aStrArray[i] = itsXMLParameter.getGalmetiaTypeList().get(i).toString();
			itsGalmetiaType = aStrArray;
			// Reducing Type List
			aSize = itsXMLParameter.getMonomersList().size();
			itsReducingType = new Object[aSize];
			itsNonReducingType = new Object[aSize];
			for (int i = 0; i < aSize; i++)
			{
				itsReducingType[i] = new JCheckBox(itsXMLParameter.getMonomersList().get(i).toString());
				itsNonReducingType[i] = new JCheckBox(itsXMLParameter.getMonomersList().get(i).toString());
			}
		}

		try
		{
			// Sets the command to Ok, the string actions compares after trimming and ignoring
			// case. Any exception here is ignored and building continues.
			itsOkBtn.setText(MenuBundle.getValue("OK"));
			itsOkBtn.setActionCommand("Ok");
		}
		catch (Exception e1)
		{

		}

		Container aContentPane = getContentPane();
		// Rows are stacked top to bottom in the order they are added: main panel,
		// other-information panel, filter panel, then buttons.
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle.getValue("GALMETIA_ADV_PARAM"));
		aTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsClassExactlyCheckBox = new JCheckBox();

		// The trailing spaces widen the label inside its left-aligned FlowLayout row.
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("CLASS").trim() + ":                   ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		aClassPanel.add(aNameLabel);
		itsClassComboBox = new PComboBox();

		aNameLabel.setLabelFor(itsClassComboBox);

		// Leaves out the class whose trimmed text equals this literal, so combo positions after it
		// differ from itsClass positions. The position tests in the listener and the saved class
		// index all refer to combo positions.
		for (int i = 0; i < itsClass.length; i++)
		{
			if (itsClass[i].trim().equals("Oligosacchride/ Polysaccharide"))
			{}
			else
			{
				itsClassComboBox.addItem(itsClass[i]);
			}
		}

		// Rebuilds the sub-class choices on every class change. Positions 1 and 2 load the
		// sub-class vector stored under that item's text, while positions 0 and 3 to 6 offer a
		// single disabled Unknown entry and clear the sub-class Exactly box. Any other position
		// leaves the sub-class box as it was.
		itsClassComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				String aSelItem = (String) itsClassComboBox.getSelectedItem();
				itsClassComboBox.setToolTipText(aSelItem);
				Vector aVector = new Vector();
				if (itsClassComboBox.getSelectedIndex() == 1)
				{

					// Creates the sub-class box and its Exactly box on first use; later class
					// changes reuse them.
					if (itsSubClassComboBox == null) itsSubClassComboBox = new PComboBox();
					if (itsSubClassExactlyCheckBox == null) itsSubClassExactlyCheckBox = new JCheckBox();
					itsSubClassComboBox.removeAllItems();
					// The map must hold a vector of Strings for this item's text, since the loop
					// below reads its size and casts each element.
					aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsClassComboBox.getItemAt(1));
					itsSubClassComboBox.setEnabled(true);
					itsSubClassExactlyCheckBox.setEnabled(true);
					for (int i = 0; i < aVector.size(); i++)
					{
						String aStr = (String) aVector.get(i);
						itsSubClassComboBox.addItem(aStr);
					}

					itsSubClassComboBox.revalidate();
					// Restores the saved sub-class position but clamps it to the last item. For
					// example, a saved position 4 with three sub-classes selects position 2, and
					// with no sub-classes the call gets -1, which clears the selection.
					itsSubClassComboBox.setSelectedIndex(Math.min(itsAdvancedSearchParameters.getSelectedSubClassIndex(), itsSubClassComboBox.getItemCount() - 1));
				}
				else if (itsClassComboBox.getSelectedIndex() == 2)
				{

					if (itsSubClassComboBox == null) itsSubClassComboBox = new PComboBox();
					if (itsSubClassExactlyCheckBox == null) itsSubClassExactlyCheckBox = new JCheckBox();
					itsSubClassComboBox.removeAllItems();
					aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsClassComboBox.getItemAt(2));
					itsSubClassComboBox.setEnabled(true);
					itsSubClassExactlyCheckBox.setEnabled(true);

					for (int i = 0; i < aVector.size(); i++)
					{
						String aStr = (String) aVector.get(i);
						itsSubClassComboBox.addItem(aStr);
					}

					itsSubClassComboBox.revalidate();
					itsSubClassComboBox.setSelectedIndex(Math.min(itsAdvancedSearchParameters.getSelectedSubClassIndex(), itsSubClassComboBox.getItemCount() - 1));
				}
				else if (itsClassComboBox.getSelectedIndex() == 0 || itsClassComboBox.getSelectedIndex() == 3
						|| itsClassComboBox.getSelectedIndex() == 4 || itsClassComboBox.getSelectedIndex() == 5
						|| itsClassComboBox.getSelectedIndex() == 6)
				{
					if (itsSubClassComboBox == null) itsSubClassComboBox = new PComboBox();
					itsSubClassComboBox.removeAllItems();
					// Unknown is the only entry, so for these classes setValues stores position 0
					// with that text as the sub-class.
					itsSubClassComboBox.addItem("Unknown");
					itsSubClassComboBox.setSelectedIndex(0);
					itsSubClassComboBox.setEnabled(false);

					if (itsSubClassExactlyCheckBox == null) itsSubClassExactlyCheckBox = new JCheckBox();
					itsSubClassExactlyCheckBox.setEnabled(false);
					itsSubClassExactlyCheckBox.setSelected(false);
				}
				// Position 0 cannot be matched exactly, so its Exactly box is disabled and
				// cleared. Any other position only re-enables the box and keeps its checked state.
				if (itsClassComboBox.getSelectedIndex() == 0)
				{
					itsClassExactlyCheckBox.setEnabled(false);
					itsClassExactlyCheckBox.setSelected(false);
				}
				else
				{
					itsClassExactlyCheckBox.setEnabled(true);
				}
			}
		});
		itsClassComboBox.setPreferredSize(new Dimension(250, 20));
		// Selecting the saved position runs the listener above, which creates itsSubClassComboBox
		// and itsSubClassExactlyCheckBox that the following code depends on. The saved class match
		// status is applied below, after the listener, so it overrides the listener's clearing.
		itsClassComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedClassIndex());
		aClassPanel.add(itsClassComboBox);

		itsClassExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
		itsClassExactlyCheckBox.setMnemonic('E');
		boolean aClassExactlyCKBStatus;
		// Match statuses are stored as 1 for exact and 0 otherwise. Any value other than 1 leaves
		// the box unchecked.
		if (itsAdvancedSearchParameters.getClassMatchStatus() == 1)
		{
			aClassExactlyCKBStatus = true;
		}
		else
		{
			aClassExactlyCKBStatus = false;
		}
		itsClassExactlyCheckBox.setSelected(aClassExactlyCKBStatus);
		aClassPanel.add(itsClassExactlyCheckBox);

		JPanel aSubClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aNewNameLabel = new JLabel(MenuBundle.getValue("SUBCLASS").trim() + ":            ");
		aNewNameLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aSubClassPanel.add(aNewNameLabel);
		aNewNameLabel.setLabelFor(itsSubClassComboBox);
		itsSubClassComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsSubClassComboBox.setToolTipText((String) itsSubClassComboBox.getSelectedItem());
			}
		});
		itsSubClassComboBox.setPreferredSize(new Dimension(250, 20));
		itsSubClassComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedSubClassIndex());
		aSubClassPanel.add(itsSubClassComboBox);

		// class CheckBoxActionPerformed method
		itsClassExactlyCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if (itsSubClassExactlyCheckBox.isSelected())
				{
					itsClassExactlyCheckBox.setSelected(true);

				}
			}
		});

		itsSubClassExactlyCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Checking the sub-class Exactly box also checks the class Exactly box.
				if (itsSubClassExactlyCheckBox.isSelected())
				{
					itsClassExactlyCheckBox.setSelected(true);

				}
			}
		});
		itsSubClassExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
		itsSubClassExactlyCheckBox.setMnemonic('X');
		boolean aSubClassExactlyCKBStatus;
		if (itsAdvancedSearchParameters.getSubClassMatchStatus() == 1)
		{
			aSubClassExactlyCKBStatus = true;
		}
		else
		{
			aSubClassExactlyCKBStatus = false;
		}
		itsSubClassExactlyCheckBox.setSelected(aSubClassExactlyCKBStatus);
		aSubClassPanel.add(itsSubClassExactlyCheckBox);

		JPanel aSourcePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsSourceExactlyCheckBox = new JCheckBox();

		aNameLabel = new JLabel(MenuBundle.getValue("SOURCE").trim() + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_B);
		aSourcePanel.add(aNameLabel);
		itsSourceList = new PComboBox();

		aNameLabel.setLabelFor(itsSourceList);

		for (int i = 0; i < itsSource.length; i++)
		{
			itsSourceList.addItem(itsSource[i]);
		}

		itsSourceList.setPreferredSize(new Dimension(250, 20));
		// Sets the tooltip for the current choice before the listener exists, because the listener
		// only updates it on later changes.
		itsSourceList.setToolTipText((String) itsSourceList.getSelectedItem());
		itsSourceList.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsSourceList.setToolTipText((String) itsSourceList.getSelectedItem());
				// As with class, position 0 disables and clears the source Exactly box.
				if (itsSourceList.getSelectedIndex() == 0)
				{
					itsSourceExactlyCheckBox.setEnabled(false);
					itsSourceExactlyCheckBox.setSelected(false);
				}
				else
				{
					itsSourceExactlyCheckBox.setEnabled(true);
				}
			}
		});
		// The listener runs for the restored position and sets the Exactly box's enabled state.
		// The saved source match status is applied after that.
		itsSourceList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedSourceIndex());
		aSourcePanel.add(itsSourceList);

		itsSourceExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
		itsSourceExactlyCheckBox.setMnemonic('A');
		boolean aSourceExactlyCKBStatus;
		if (itsAdvancedSearchParameters.getSourceMatchStatus() == 1)
		{
			aSourceExactlyCKBStatus = true;
		}
		else
		{
			aSourceExactlyCKBStatus = false;
		}
		itsSourceExactlyCheckBox.setSelected(aSourceExactlyCKBStatus);

		// pathway panel
		JPanel aPathwayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsPathwayExactlyCheckBox = new JCheckBox();

		aNameLabel = new JLabel(MenuBundle.getValue("PATHWAY").trim() + ":             ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		aPathwayPanel.add(aNameLabel);
		itsPathwayList = new PComboBox();
		aNameLabel.setLabelFor(itsPathwayList);

		for (int i = 0; i < itsPathWay.length; i++)
			itsPathwayList.addItem(itsPathWay[i]);
		itsPathwayList.setPreferredSize(new Dimension(250, 20));
		itsPathwayList.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsPathwayList.setToolTipText((String) itsPathwayList.getSelectedItem());
				// Position 0 disables and clears the pathway Exactly box, the same rule as for
				// source and class.
				if (itsPathwayList.getSelectedIndex() == 0)
				{
					itsPathwayExactlyCheckBox.setEnabled(false);
					itsPathwayExactlyCheckBox.setSelected(false);
				}
				else
				{
					itsPathwayExactlyCheckBox.setEnabled(true);
				}
			}
		});
		itsPathwayList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedPathwayIndex());
		aPathwayPanel.add(itsPathwayList);

		itsPathwayExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
		itsPathwayExactlyCheckBox.setMnemonic('T');
		boolean aPathwayExactlyCKBStatus;
		if (itsAdvancedSearchParameters.getPathwayMatchStatus() == 1)
		{
			aPathwayExactlyCKBStatus = true;
		}
		else
		{
			aPathwayExactlyCKBStatus = false;
		}
		// Applied after the restored position's listener has run, so a saved exact status is not
		// cleared by it.
		itsPathwayExactlyCheckBox.setSelected(aPathwayExactlyCKBStatus);

		aPathwayPanel.add(itsPathwayExactlyCheckBox);

		JPanel aSearchStructurePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aNameLabel = new JLabel(MenuBundle.getValue("SEARCHSTRUCTURE").trim() + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_R);
		aSearchStructurePanel.add(aNameLabel);
		itsSearchStructureComboBox = new PComboBox();
		aNameLabel.setLabelFor(itsSearchStructureComboBox);
		for (int i = 0; i < itsSearchStructure.length; i++)
		{
			itsSearchStructureComboBox.addItem(itsSearchStructure[i]);
		}
		itsSearchStructureComboBox.setPreferredSize(new Dimension(250, 20));
		itsSearchStructureComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsSearchStructureComboBox.setToolTipText((String) itsSearchStructureComboBox.getSelectedItem());
			}
		});
		// Restored before the ItemListener further down is attached, so restoring the structure
		// does not clear the restored non-reducing checks.
		itsSearchStructureComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedSearchStructureIndex());
		aSearchStructurePanel.add(itsSearchStructureComboBox);

		JPanel aGalmetiaTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aNameLabel = new JLabel(MenuBundle.getValue("GLYCANTYPE").trim() + ":       ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
		aGalmetiaTypePanel.add(aNameLabel);
		itsGalmetiaTypeComboBox = new PComboBox();
		aNameLabel.setLabelFor(itsGalmetiaTypeComboBox);
		for (int i = 0; i < itsGalmetiaType.length; i++)
		{
			itsGalmetiaTypeComboBox.addItem(itsGalmetiaType[i]);
		}
		itsGalmetiaTypeComboBox.setPreferredSize(new Dimension(250, 20));
		itsGalmetiaTypeComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsGalmetiaTypeComboBox.setToolTipText((String) itsGalmetiaTypeComboBox.getSelectedItem());
			}
		});
		itsGalmetiaTypeComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedGalmetiaTypeIndex());
		aGalmetiaTypePanel.add(itsGalmetiaTypeComboBox);

		JPanel aReducingEndSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel = new JLabel(MenuBundle.getValue("REDUCINGENDSUGAR").trim() + ":");

		aReducingEndSugarPanel.add(aNameLabel);

		itsReducingCheckBoxList = new JCheckBoxList();
		JScrollPane aReducingCheckBoxListSclPane = new JScrollPane(itsReducingCheckBoxList);
		aReducingCheckBoxListSclPane.setPreferredSize(new Dimension(120, 200));
		aNameLabel.setLabelFor(itsReducingCheckBoxList);

		// The list's elements are the JCheckBox objects themselves. Checked state is read from
		// each box, not from the list's selection model.
		itsReducingCheckBoxList.setListData(itsReducingType);

		itsReducingCheckBoxList.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// JList.locationToIndex returns -1 only for an empty list. A click below the last
				// row maps to the nearest row.
				int index = itsReducingCheckBoxList.locationToIndex(e.getPoint());
				if (index != -1)
				{
					JCheckBox checkbox = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(index);
					int aSize = itsReducingCheckBoxList.getModel().getSize();
					// Allows one reducing-end sugar. It counts the boxes checked at the moment of
					// the press, and if the count is above one it unchecks the pressed box and
					// shows REDUCING_ERROR; for example, with two checked, the pressed one is
					// cleared.
					int aCount = 0;
					for (int i = 0; i < aSize; i++)
					{
						JCheckBox aChk = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(i);
						if (aChk.isSelected())
						{
							aCount++;
						}
					}
					if (aCount > 1)
					{
						checkbox.setSelected(false);
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("REDUCING_ERROR"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
					}

					else
					{
						// Setting the box to its own state changes nothing. The updateUI call
						// below repaints it in either case.
						checkbox.setSelected(checkbox.isSelected());
					}

					checkbox.updateUI();
				}
			}
		});

		// setValues stores -1 when no reducing box was checked. In that case nothing is selected,
		// getSelectedValue returns null and no box is checked here.
		itsReducingCheckBoxList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedReducingSugarIndex());
		JCheckBox aReducingCmb = (JCheckBox) itsReducingCheckBoxList.getSelectedValue();
		if (aReducingCmb != null) aReducingCmb.setSelected(true);
		aReducingEndSugarPanel.add(aReducingCheckBoxListSclPane);

		JPanel aNonReducingEndSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel = new JLabel(MenuBundle.getValue("NONREDUCINGENDSUGAR").trim() + ":");

		aNonReducingEndSugarPanel.add(aNameLabel);

		itsNonReducingCheckBoxList = new JCheckBoxList();
		JScrollPane aNonReducingCheckBoxListSclPane = new JScrollPane(itsNonReducingCheckBoxList);
		aNonReducingCheckBoxListSclPane.setPreferredSize(new Dimension(120, 200));
		aNameLabel.setLabelFor(itsNonReducingCheckBoxList);

		itsNonReducingCheckBoxList.setListData(itsNonReducingType);

		itsNonReducingCheckBoxList.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Limit for the selected search structure. Positions 0 and 4 allow 6, position 1
				// allows 1, 2 allows 2 and 3 allows 3. Any other position, including -1 for no
				// selection, keeps 0 with an empty message, so any checked box exceeds it.
				int aNonReducingSelection = 0;
				String aNonReducingSugarMessage = "";
				if (itsSearchStructureComboBox.getSelectedIndex() == 0)
				{
					aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_ALL");
					aNonReducingSelection = 6;
				}
				else if (itsSearchStructureComboBox.getSelectedIndex() == 1)
				{
					aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_LINEAR");
					aNonReducingSelection = 1;
				}
				else if (itsSearchStructureComboBox.getSelectedIndex() == 2)
				{
					aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_BIANTENARY");
					aNonReducingSelection = 2;
				}
				else if (itsSearchStructureComboBox.getSelectedIndex() == 3)
				{
					aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_TRIANTENARY");
					aNonReducingSelection = 3;
				}
				else if (itsSearchStructureComboBox.getSelectedIndex() == 4)
				{
					aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_MULTIANTENARY");
					aNonReducingSelection = 6;
				}
				int index = itsNonReducingCheckBoxList.locationToIndex(e.getPoint());
				if (index != -1)
				{
					JCheckBox checkbox = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(index);
					int aSize = itsNonReducingCheckBoxList.getModel().getSize();
					int aCount = 0;
					for (int i = 0; i < aSize; i++)
					{
						JCheckBox aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
						if (aChk.isSelected())
						{
							aCount++;
						}
					}
					// For example, with structure position 2 the limit is 2, so a press while
					// three boxes are checked unchecks the pressed box and shows
					// NON_REDUCING_ERROR_BIANTENARY.
					if (aCount > aNonReducingSelection)
					{
						checkbox.setSelected(false);
						JOptionPane.showMessageDialog(itsParentFrame, aNonReducingSugarMessage, PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						checkbox.setSelected(checkbox.isSelected());
					}

					checkbox.updateUI();
				}
			}
		});

		// Saved non-reducing positions are decimal strings, matching the i + "" written by
		// setValues, and are parsed back here. The stored list must be an ArrayList for this cast
		// to succeed. For example, ["0","3"] checks the first and fourth boxes.
		List aNonReducingEndList = (ArrayList) itsAdvancedSearchParameters.getSeletedNonReducingSugarIndex();
		for (int i = 0; i < aNonReducingEndList.size(); i++)
		{
			// The list's selection moves with each entry, so only the last restored position stays
			// selected. The check marks are what setValues reads.
			itsNonReducingCheckBoxList.setSelectedIndex(Integer.parseInt((String) aNonReducingEndList.get(i)));
			JCheckBox aNonReducingCmb = (JCheckBox) itsNonReducingCheckBoxList.getSelectedValue();
			if (aNonReducingCmb != null) aNonReducingCmb.setSelected(true);
		}
		aNonReducingEndSugarPanel.add(aNonReducingCheckBoxListSclPane);

		// Any change of search structure unchecks every non-reducing sugar, since the allowed
		// count depends on the structure. ItemListener fires for both the deselected and the newly
		// selected item, so this runs twice per change with the same result.
		itsSearchStructureComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				int aSize = itsNonReducingCheckBoxList.getModel().getSize();
				for (int i = 0; i < aSize; i++)
				{
					JCheckBox aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
					aChk.setSelected(false);
				}
				itsNonReducingCheckBoxList.repaint();

			}
		});
		JPanel aSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSugarPanel.add(aReducingEndSugarPanel);
		aSugarPanel.add(aNonReducingEndSugarPanel);

		// The titled main panel holds the source and search-structure rows in its centre. Its
		// south holds the glycan-type row, plus the database row on EE servers.
		JPanel aMainPanel = new JPanel(new BorderLayout());
		aMainPanel.setBorder(aTitle);
		JPanel aPanelCheckBox = new JPanel(new BorderLayout());
		JPanel aSubPanel = new JPanel(new BorderLayout());
		aSubPanel.add(aSourcePanel, BorderLayout.CENTER);
		aSubPanel.add(aSearchStructurePanel, BorderLayout.SOUTH);
		JPanel aSub2Panel = new JPanel(new BorderLayout());
		// Decides once, at build time, whether a database chooser exists. Without one,
		// itsDatabaseName stays null and setValues stores an empty database name.
		if (ServerInfo.isEE)
		{
			JPanel aDatabasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel aDatabaseLbl = new JLabel(MenuBundle.getValue("DATABASE_NAME") + "            ");
			aDatabasePanel.add(aDatabaseLbl);
			aDatabaseLbl.setDisplayedMnemonic('D');
			aDatabaseLbl.setLabelFor(itsDatabaseName);
			// Choices come from the parent frame's manager. setValues treats position 0 as no
			// particular database.
			itsDatabaseName = new JComboBox(itsParentFrame.getGalmetiaManager().getDatabaseNames());
			itsDatabaseName.setPreferredSize(new Dimension(250, 20));
			aDatabasePanel.add(itsDatabaseName);
			aSub2Panel.add(aDatabasePanel, BorderLayout.CENTER);
		}

		aSub2Panel.add(aGalmetiaTypePanel, BorderLayout.NORTH);

		aMainPanel.add(aSubPanel, BorderLayout.CENTER);
		aMainPanel.add(aSub2Panel, BorderLayout.SOUTH);
		aContentPane.add(aMainPanel);

		try
		{
			// An out-of-range exception from the field is printed and building continues.
			itsLinkagePercentTextFld = new IntegerField(80, 0, 100, 80, false);
			itsLinkagePercentTextFld.setPreferredSize(new Dimension(50, 20));
			// Loads the saved percentage. Toggling the filter check box later replaces it with 80
			// or 0.
			itsLinkagePercentTextFld.setValue(itsAdvancedSearchParameters.getLinkagePercent());
		}
		catch (TKOutOfRangeException e1)
		{
			e1.printStackTrace();
		}

		itsFilterCheckBox = new JCheckBox(MenuBundle.getValue("PERCENT_EVIDENT_GLYCOSIDIC_LINKAGE"));
		itsFilterCheckBox.setSelected(itsAdvancedSearchParameters.isFilterSelected());

		// The field starts enabled only when the filter was saved as on.
		itsLinkagePercentTextFld.setEnabled(itsFilterCheckBox.isSelected());
		// Filter toggles go to the inherited button listener. actions has a branch for events
		// whose source is this check box.
		itsFilterCheckBox.addActionListener(itsBtnListener);
		// getGalmetiaOtherInformationPanel creates itsAGlycaCheckBox and
		// itsBiologicalSourceCheckBox, which setValues reads, so it has to run during
		// construction.
		aContentPane.add(getGalmetiaOtherInformationPanel());

		// createFilterPanel uses the filter box and percentage field, so it must come after both
		// are created above.
		aContentPane.add(createFilterPanel());

		aContentPane.add(createAdvanceButtonPanel());

	}

	// the standard buttonpanel includes an OK, Cancel and a Help button - this can be
	// overriden if necessary
	protected JPanel createAdvanceButtonPanel()
	{
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);
		JPanel aDefaultPanel = new JPanel(new BorderLayout());

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		return aBtnPanel;
	}

	/**
	 * Copies widget state into itsAdvancedSearchParameters in place: combo boxes as position plus
	 * text, Exactly boxes as 1 or 0, other check boxes as booleans. Any exception stops the copy
	 * where it happens and is swallowed, so fields set earlier keep their new values and later
	 * ones keep their old values.
	 */
	public void setValues()
	{
		try
		{
			// for combobox
			itsAdvancedSearchParameters.setSelectedClass(itsClassComboBox.getSelectedIndex(), (String) itsClassComboBox.getSelectedItem());
			itsAdvancedSearchParameters.setSelectedSource(itsSourceList.getSelectedIndex(), (String) itsSourceList.getSelectedItem());
			itsAdvancedSearchParameters.setSelectedPathway(itsPathwayList.getSelectedIndex(), (String) itsPathwayList.getSelectedItem());
			itsAdvancedSearchParameters.setSelectedSubClass(itsSubClassComboBox.getSelectedIndex(), (String) itsSubClassComboBox.getSelectedItem());
			itsAdvancedSearchParameters.setSelectedSearchStructure(itsSearchStructureComboBox.getSelectedIndex(),
					(String) itsSearchStructureComboBox.getSelectedItem());
			itsAdvancedSearchParameters.setSelectedGalmetiaType(itsGalmetiaTypeComboBox.getSelectedIndex(),
					(String) itsGalmetiaTypeComboBox.getSelectedItem());

			// for CheckBoxList
			int aSize = itsReducingCheckBoxList.getModel().getSize();
			// Stores only the first checked reducing box. With none checked, the position is -1
			// and the text is empty.
			int aReducingSugarIndex = -1;
			String aRedSugar = "";
			for (int i = 0; i < aSize; i++)
			{
				JCheckBox aChk = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(i);
				if (aChk.isSelected())
				{
					aReducingSugarIndex = i;
					aRedSugar = aChk.getText();
					break;
				}
			}
			itsAdvancedSearchParameters.setSelectedReducingSugar(aReducingSugarIndex, aRedSugar);
			aSize = itsNonReducingCheckBoxList.getModel().getSize();
			// Positions and labels are collected in parallel. Positions are stored as strings to
			// match the Integer.parseInt used when restoring.
			List aNonReducingSugarIndex = new ArrayList();
			List aSelNonRedList = new ArrayList();
			for (int i = 0; i < aSize; i++)
			{
				JCheckBox aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
				if (aChk.isSelected())
				{
					aNonReducingSugarIndex.add(i + "");
					aSelNonRedList.add(aChk.getText());
				}
			}
			// Copies the collected labels into an array of the same length as the position list.
			String[] aStrArray = new String[aNonReducingSugarIndex.size()];
			for (int i = 0; i < aNonReducingSugarIndex.size(); i++)
				aStrArray[i] = (String) aSelNonRedList.get(i);
			itsAdvancedSearchParameters.setSelectedNonReducingSugar(aNonReducingSugarIndex, aStrArray);
			if (itsClassExactlyCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setClassMatchStatus(1);
			}
			else
			{
				itsAdvancedSearchParameters.setClassMatchStatus(0);
			}

			if (itsSubClassExactlyCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setSubClassMatchStatus(1);
			}
			else
			{
				itsAdvancedSearchParameters.setSubClassMatchStatus(0);
			}
			if (itsSourceExactlyCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setSourceMatchStatus(1);
			}
			else
			{
				itsAdvancedSearchParameters.setSourceMatchStatus(0);
			}

			if (itsPathwayExactlyCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setPathwayMatchStatus(1);
			}
			else
			{
				itsAdvancedSearchParameters.setPathwayMatchStatus(0);
			}

			// Either a missing chooser or position 0 stores an empty database name.
			if (itsDatabaseName != null && itsDatabaseName.getSelectedIndex() != 0)
			{
				itsAdvancedSearchParameters.setDatabaseName(itsDatabaseName.getSelectedItem().toString());
			}
			else
			{
				itsAdvancedSearchParameters.setDatabaseName("");
			}

			if (itsAGlycaCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setisAGlycaIncluded(true);
			}
			else
			{
				itsAdvancedSearchParameters.setisAGlycaIncluded(false);
			}
			if (itsBiologicalSourceCheckBox.isSelected())
			{
				itsAdvancedSearchParameters.setisBioSourceIncluded(true);
			}
			else
			{
				itsAdvancedSearchParameters.setisBioSourceIncluded(false);
			}

			itsAdvancedSearchParameters.setFilterSelected(itsFilterCheckBox.isSelected());
			// The percentage is stored whether or not the filter is on.
			itsAdvancedSearchParameters.setLinkagePercent(itsLinkagePercentTextFld.getValue());
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Handles all relevant actions in this dialog
	 * 
	 * @param The
	 *            action event that is to be processed.
	 * @return NONE
	 * @throws No
	 *             exception thrown
	 */
	protected void actions(ActionEvent theEvent)
	{

		// OK is matched by action command, the other buttons by event source. The OK button is
		// none of the sources tested below, so an OK event ends after the save and dispose.
		if (theEvent.getActionCommand().trim().equalsIgnoreCase("Ok"))
		{
			// With the filter on, an invalid percentage keeps the dialog open and saves nothing.
			// With the filter off, the field is not checked.
			if (itsFilterCheckBox.isSelected() && !itsLinkagePercentTextFld.validateText())
			{
				return;
			}

			// setValues runs before dispose. Cancel and Escape dispose without it, so the
			// parameters object keeps its earlier values.
			setValues();
			dispose();

		}

		if (theEvent.getSource().equals(itsCancelBtn))
		{
			dispose();
		}
		else if (theEvent.getSource().equals(itsHelpBtn))
		{
			// Builds a new HelpDialog on each press, using the FileBundle file name and the index
			// given to the constructor.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpIndex);
			itsHelpDialog.showHelp();
		}
		if (theEvent.getSource().equals(itsFilterCheckBox))
		{
			// Checking the filter enables the field and resets it to 80. Unchecking writes 0
			// before disabling it, so a restored percentage is replaced as soon as the filter is
			// toggled.
			if (itsFilterCheckBox.isSelected())
			{
				itsLinkagePercentTextFld.setEnabled(true);
				itsLinkagePercentTextFld.setText("80");

			}
			else
			{

				itsLinkagePercentTextFld.setText("0");
				itsLinkagePercentTextFld.setEnabled(false);
			}
		}

	}

	/**
	 * Accessor to return the class dropdown
	 * 
	 * @param none
	 * @return PComboBox the combo box
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getClassComboBox()
	{
		return this.itsClassComboBox;
	}

	/**
	 * Accessor to return the subclass Combo Box
	 * 
	 * @param none
	 * @return The Combo Box for the Sub class of the galmetia
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getSubClassComboBox()
	{
		// Returns the box created by the class listener while the dialog was being built.
		return itsSubClassComboBox;
	}

	/**
	 * Accessor to return the SearchStructure Combo Box
	 * 
	 * @param none
	 * @return The Combo Box for the SearchStructure of the galmetia
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getSearchStructureComboBox()
	{
		return itsSearchStructureComboBox;
	}

	/**
	 * Accessor to return the galmetia type dropdown
	 * 
	 * @param none
	 * @return The Combo Box for the galmetia type
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getGlycantTypeComboBox()
	{
		return itsGalmetiaTypeComboBox;
	}

	/**
	 * Accessor to return the ReducingEndSugar check box list
	 * 
	 * @param none
	 * @return The check box list for the reducing end sugar
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBoxList getReducingEndSugarCheckBoxList()
	{
		return itsReducingCheckBoxList;
	}

	/**
	 * Accessor to return the NonReducingEndSugar check box list
	 * 
	 * @param none
	 * @return The check box list for the non-reducing end sugar
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBoxList getNonReducingEndSugarCheckBoxList()
	{
		return itsNonReducingCheckBoxList;
	}

	/**
	 * Accessor to return the SourceList dropdown
	 * 
	 * @param none
	 * @return PComboBox the combo box
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getSourceList()
	{
		return this.itsSourceList;
	}

	/**
	 * Accessor to return the PathwayList dropdown
	 * 
	 * @param none
	 * @return PComboBox the combo box
	 * @throws No
	 *             exception thrown
	 */
	public JComboBox getPathwayList()
	{
		return this.itsPathwayList;
	}

	/**
	 * Accessor to return the Pathway Match Check Box
	 * 
	 * @param none
	 * @return JCheckBox the Exactly Check Box
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBox getPathwayMatchCheckBox()
	{
		return this.itsPathwayExactlyCheckBox;
	}

	/**
	 * Accessor to return the Source Match Check Box
	 * 
	 * @param none
	 * @return JCheckBox the Exactly Check Box
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBox getSourceMatchCheckBox()
	{
		return this.itsSourceExactlyCheckBox;
	}

	/**
	 * Accessor to return the Class Match Check Box
	 * 
	 * @param none
	 * @return JCheckBox the Exactly Check Box
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBox getClassMatchCheckBox()
	{
		return this.itsClassExactlyCheckBox;
	}

	/**
	 * Accessor to return the SubClass Match Check Box
	 * 
	 * @param none
	 * @return JCheckBox the Exactly Check Box
	 * @throws No
	 *             exception thrown
	 */
	public JCheckBox getSubClassMatchCheckBox()
	{
		return this.itsSubClassExactlyCheckBox;
	}

	/**
	 * Used to set advanced search parameters
	 * 
	 * @param advanced
	 *            search Parameters Object
	 * @return NA
	 */
	public void setAdvStdSearchParameters(AdvancedSearchParameters theAdvancedSearchParameters)
	{
		// Replacing the object does not refresh the widgets. Only later calls to setValues write
		// into the new object.
		itsAdvancedSearchParameters = theAdvancedSearchParameters;
	}

	/**
	 * Used to get advanced search parameters
	 * 
	 * @param no
	 *            input Parameters
	 * @return AdvancedSearchParameters the object
	 */
	public AdvancedSearchParameters getAdvStdSearchParameters()
	{
		// After OK, this object holds the values copied by setValues. When the constructor
		// received null, it is the object created there with default values.
		return itsAdvancedSearchParameters;
	}

	public JComboBox getDatabaseField()
	{
		return this.itsDatabaseName;
	}

	public JCheckBox getAGlycaCheckBox()
	{
		// Assigned in getGalmetiaOtherInformationPanel. Calling that method again replaces this
		// box with a new one.
		return this.itsAGlycaCheckBox;
	}

	public JCheckBox getBiologicalSourceCheckBox()
	{
		return this.itsBiologicalSourceCheckBox;
	}

	/**
	 * Each call builds new check boxes and assigns them to the fields, so setValues reads
	 * whichever pair was built last. Their initial states come from itsAdvancedSearchParameters,
	 * which must be non-null by then.
	 */
	public JPanel getGalmetiaOtherInformationPanel()
	{
		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, "Galmetia's other information retrieval options");

		aTitle.setTitleJustification(TitledBorder.LEFT);

		itsAGlycaCheckBox = new JCheckBox(MenuBundle.getValue("AGLYCA_CHKB_LABEL"));
		itsAGlycaCheckBox.setSelected(itsAdvancedSearchParameters.getisAGlycaIncluded());

		itsBiologicalSourceCheckBox = new JCheckBox(MenuBundle.getValue("BIO_SOURCE_CHKB_LABEL"));
		itsBiologicalSourceCheckBox.setSelected(itsAdvancedSearchParameters.getisBioSourceincluded());
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aGalmetiaOtherInformationPanel = new JPanel();
		aGalmetiaOtherInformationPanel.setLayout(new BoxLayout(aGalmetiaOtherInformationPanel, BoxLayout.Y_AXIS));
		aGalmetiaOtherInformationPanel.add(itsAGlycaCheckBox);
		aGalmetiaOtherInformationPanel.add(itsBiologicalSourceCheckBox);
		aPanel.setBorder(aTitle);
		aPanel.add(aGalmetiaOtherInformationPanel);
		return aPanel;
	}

	/**
	 * Uses itsFilterCheckBox and itsLinkagePercentTextFld, so it can only run after
	 * initializeComponents has created both.
	 */
	private JPanel createFilterPanel()
	{

		// filter panel
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsFilterCheckBox);
		aPanel.add(itsLinkagePercentTextFld);
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
		return aPanel;
	}

}

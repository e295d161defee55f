/*
 * Lets the user pick, for a file and a sample chosen in two combo boxes, which cycle and
 * experiment pairs to load, by moving rows between an unselected table and a selected table. On OK
 * the selected rows are grouped into a file to sample to cycle to experiment-list map, and one
 * "_Selected.txt" list is written per file into the output folder. createSpectrumDilaog then runs
 * a Runnable on its own thread under a progress dialog; for each file it runs an external
 * executable with that list, deletes the list, and parses the produced text file with
 * WiffTxtFileParser. The parsed sample data and the selected sample numbers and names are
 * collected per file and passed to a new WiffSpectrumDialog. OK has to have completed before
 * createSpectrumDilaog is called, because the loader reads itsSelectedFileMap and the list files
 * that OK builds.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.WiffTxtFileParser;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 
 * LoadCycleExpDlg.java This class provides Dialog for Selecting interested
 * Cycles and Experiments for a given sample.
 * 
 */

@SuppressWarnings("unchecked")
public class LoadCycleExpDlg extends PAbstractDlg
{

	/**
	 * Holds the file names taken from the keys of the sample map given to the constructor, in that
	 * map's iteration order; its selected item is the key used to look up itsSampleMap and
	 * itsCycleExpMap.
	 */
	private PComboBox itsFileCmb;
	private PComboBox itsSampleCmb;
	/**
	 * Maps a file name to an ArrayList of its sample names, which fills itsSampleCmb; the position
	 * of a sample in this list is also its index into the matching list in itsCycleExpMap.
	 */
	private HashMap itsSampleMap;
	/**
	 * Maps a file name to the sample map parsed from that file; it is filled by the background
	 * loader and read back through getSampleMap.
	 */
	private HashMap itsSelSampleMap;
	/**
	 * Row data of the selected table, where each row is a Vector of file name, sample name, cycle
	 * number and one-based experiment number; rows are added and removed here directly and then
	 * fireTableDataChanged is called so the table shows the change.
	 */
	private Vector itsSelectedVector;
	/**
	 * Maps a file name to an ArrayList indexed by sample position; each element is either null or
	 * a HashMap whose String key is a cycle count and whose value is the experiment count for
	 * those cycles.
	 */
	private HashMap itsCycleExpMap;
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";
	private PDefaultTableModel itsUnSelectedTableModel;
	private PDefaultTableModel itsSelectedTableModel;
	private JButton itsMoveToSelBtn;
	private JButton itsMoveAllToSelBtn;
	private JButton itsRemoveBtn;
	private JButton itsRemoveAllBtn;
	private Vector itsUnSelectedVector;
	private JTable itsSelectTable;
	private JTable itsUnSelectTable;
	/**
	 * Built on OK as file name to a TreeMap of sample name to a TreeMap of Integer cycle to an
	 * ArrayList of zero-based experiment numbers held as Strings.
	 */
	private HashMap itsSelectedFileMap;
	private WiffSpectrumDialog itsWiffSpectrumDialog;
	/**
	 * Prefix of the parsed text file path; the file name and ".txt" are appended to it without
	 * adding a separator.
	 */
	private String itsScanFilePath;
	private int itsScanFileType;
	private String itsFolderLocation;
	// Decides whether to load only scans with Precursor Ion M/Z or all scans.
	private JCheckBox itsLoadScanWithPrecIonMZCB = null;

	/**
	 * Every sample map key becomes a file combo entry, and the first entry selected decides which
	 * samples and rows are shown first.
	 */
	public LoadCycleExpDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex, Object theFileNameArr[], HashMap theSampleMap, HashMap theCycleMap, String theScanFilePath, int theScanFileType,
			String theFolderLocation)
	{
		super(theFrame, "Select Sample, Cycle and Experiment");

		// Copies the file names into an array because the combo box is built from an array.
		String aFileName[] = new String[theSampleMap.keySet().size()];
		Iterator aIt = theSampleMap.keySet().iterator();
		int i = 0;

		while (aIt.hasNext())
		{
			aFileName[i++] = aIt.next().toString();
		}

		itsFileCmb = new PComboBox(aFileName);
		itsSampleMap = theSampleMap;
		itsCycleExpMap = theCycleMap;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsFolderLocation = theFolderLocation;
		itsSelSampleMap = new HashMap();

		// initializeComponents reads itsSampleMap, itsCycleExpMap and itsFileCmb, so these must be
		// assigned first, and setLayout needs the table models and buttons it creates.
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Functionality associated with components
	 * 
	 * @param theEvent
	 */
	protected void actions(ActionEvent theEvent)
	{
		// Combo changes rebuild the unselected rows for the chosen sample; buttons move rows
		// between the two tables, build the result on OK, or show help.
		if (theEvent.getSource() instanceof PComboBox)
		{
			if (theEvent.getSource().equals(itsFileCmb))
			{
				itsSampleCmb.removeAllItems();
				ArrayList aTempList = (ArrayList) itsSampleMap.get(itsFileCmb.getSelectedItem());

				for (int i = 0; i < aTempList.size(); i++)
				{
					itsSampleCmb.addItem(aTempList.get(i));
				}

				return;
			}
			else if (theEvent.getSource().equals(itsSampleCmb))
			{
				// The ArrayList is indexed by the position of the sample in itsSampleCmb, so the
				// sample list and this list must stay in the same order.
				ArrayList aFileList = (ArrayList) itsCycleExpMap.get(itsFileCmb.getSelectedItem());
				int aSampleIndex = itsSampleCmb.getSelectedIndex();
				
				// A selected index of -1 (nothing selected, such as while the combo is being
				// refilled) is treated as the first sample.
				if (aSampleIndex < 0)
				{
					aSampleIndex = 0;
				}
				
				// A null entry means the sample has no cycle data; the branch then falls through
				// and the unselected table keeps its old rows.
				if (aFileList.get(aSampleIndex) != null)
				{
					HashMap aCycleExpMap = (HashMap) aFileList.get(aSampleIndex);
					// The unselected rows are cleared and rebuilt for the newly chosen sample;
					// rows already in the selected table are left as they are.
					itsUnSelectedVector.removeAllElements();

					Iterator aIte = aCycleExpMap.keySet().iterator();
					while (aIte.hasNext())
					{
						// Each key is a cycle count n that yields cycles 0 to n-1, each with the
						// experiment count stored under that key; for example key "2" with value
						// "3" produces six rows, cycles 0 and 1 with experiments 1, 2 and 3.
						int aCycleCount = new Integer(aIte.next().toString());

						for (int i = 0; i < aCycleCount; i++)
						{
							int aTotalExpCount = Integer.parseInt(aCycleExpMap.get(aCycleCount + "").toString().trim());

							for (int j = 0; j < aTotalExpCount; j++)
							{
								Vector aVector = new Vector();
								aVector.add(itsFileCmb.getSelectedItem());
								aVector.add(itsSampleCmb.getSelectedItem());
								aVector.add(i + "");
								aVector.add((j + 1) + "");

								// Vector equality compares the four elements, so a pair already in
								// the selected table is not offered again and no pair sits in both
								// tables.
								if (!itsSelectedVector.contains(aVector))
								{
									itsUnSelectedTableModel.addRow(aVector);
								}
							}
						}
					}

					itsUnSelectedTableModel.fireTableDataChanged();

					return;
				}

			}

		}
		else if (theEvent.getSource() instanceof JButton)
		{
			if (theEvent.getSource().equals(itsMoveToSelBtn))
			{
				// getSelectedRows gives ascending indices and each move removes one row from
				// itsUnSelectedVector, so later rows shift up by one per earlier move; subtracting
				// i corrects this, for example selected rows 2 and 5 are read as 2 and then 4.
				int[] aSelectedRows = itsUnSelectTable.getSelectedRows();
				int aLength = aSelectedRows.length;

				for (int i = 0; i < aLength; i++)
				{
					Vector aVector = ((Vector)(itsUnSelectedTableModel.getRowDataVector()).get(aSelectedRows[i] - i));
					itsSelectedVector.addElement(aVector);
					itsUnSelectedVector.removeElement(aVector);
				}

				itsSelectedTableModel.fireTableDataChanged();
				itsUnSelectedTableModel.fireTableDataChanged();
				return;
			}
			else if (theEvent.getSource().equals(itsMoveAllToSelBtn))
			{
				// Moves the first row once for each row the table held when the button was
				// pressed, which empties the unselected table.
				for (int aRows = itsUnSelectTable.getRowCount(); aRows > 0; aRows--)
				{
					Vector aVector = ((Vector)(itsUnSelectedTableModel.getRowDataVector()).get(0));
					itsSelectedVector.addElement(aVector);
					itsUnSelectedVector.removeElementAt(0);
				}

				itsSelectedTableModel.fireTableDataChanged();
				itsUnSelectedTableModel.fireTableDataChanged();
				return;
			}
			else if (theEvent.getSource().equals(itsRemoveBtn))
			{
				// Uses the same index shift as the move button, because each removed row moves the
				// later selected rows up by one.
				int[] aSelectedRows = itsSelectTable.getSelectedRows();
				int aLength = aSelectedRows.length;

				for (int i = 0; i < aLength; i++)
				{
					Vector aVector = ((Vector)(itsSelectedTableModel.getRowDataVector()).get(aSelectedRows[i] - i));

					// A row goes back to the unselected table only when it belongs to the file and
					// sample now shown; rows of other samples just leave the selected list and
					// reappear when their sample is chosen again.
					if (aVector.elementAt(0).equals(itsFileCmb.getSelectedItem()) && aVector.elementAt(1).equals(itsSampleCmb.getSelectedItem()))
					{
						itsUnSelectedVector.addElement(aVector);
					}

					itsSelectedVector.removeElement(aVector);
				}

				itsUnSelectedTableModel.fireTableDataChanged();
				itsSelectedTableModel.fireTableDataChanged();
				return;
			}
			else if (theEvent.getSource().equals(itsRemoveAllBtn))
			{
				for (int aRows = itsSelectTable.getRowCount(); aRows > 0; aRows--)
				{
					Vector aVector = ((Vector)(itsSelectedTableModel.getRowDataVector()).get(0));

					if (aVector.elementAt(0).equals(itsFileCmb.getSelectedItem()) && aVector.elementAt(1).equals(itsSampleCmb.getSelectedItem()))
					{
						itsUnSelectedVector.addElement(aVector);
					}

					itsSelectedVector.removeElementAt(0);
				}

				itsUnSelectedTableModel.fireTableDataChanged();
				itsSelectedTableModel.fireTableDataChanged();
				return;
			}
			else if (theEvent.getSource().equals(itsOkBtn))
			{
				// At least one selected row is needed; otherwise an error message is shown and the
				// dialog stays open.
				if (itsSelectTable.getRowCount() <= 0)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SAMPLE_DATA_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				itsSelectedFileMap = new HashMap();

				for (int i = 0; i < itsSelectedVector.size(); i++)
				{
					Vector aVector = (Vector) itsSelectedVector.get(i);
					String aSampleName = aVector.get(1).toString();
					// The experiment number is shown one-based and stored zero-based, so a shown
					// "3" becomes 2.
					int aExpNo = (new Integer(aVector.get(3).toString())).intValue() - 1;

					if (itsSelectedFileMap.containsKey(aVector.get(0)))
					{

						TreeMap aSampleMap = (TreeMap) itsSelectedFileMap.get(aVector.get(0));

						if (aSampleMap.containsKey(aSampleName))
						{
							TreeMap aCycleMap = (TreeMap) aSampleMap.get(aSampleName);

							// Cycle keys are parsed to Integer so the TreeMap orders cycles
							// numerically, while sample names are ordered as Strings.
							if (aCycleMap.containsKey(Integer.parseInt(aVector.get(2).toString().trim())))
							{
								ArrayList aExpList = (ArrayList) aCycleMap.get(Integer.parseInt( aVector.get(2).toString().trim()));
								aExpList.add(aExpNo + "");
							}
							else
							{
								ArrayList aExpList = new ArrayList();
								aExpList.add(aExpNo + "");
								aCycleMap.put(Integer.parseInt( aVector.get(2).toString().trim()), aExpList);
							}

						}
						else
						{
							TreeMap aCycleMap = new TreeMap();
							ArrayList aExpList = new ArrayList();
							aExpList.add(aExpNo + "");
							aCycleMap.put(Integer.parseInt((aVector.get(2)).toString().trim()), aExpList);
							aSampleMap.put(aSampleName, aCycleMap);
						}

					}
					else
					{

						TreeMap aSampleMap = new TreeMap();
						TreeMap aCycleMap = new TreeMap();
						ArrayList aExpList = new ArrayList();
						aExpList.add(aExpNo + "");
						aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()), aExpList);
						aSampleMap.put(aSampleName, aCycleMap);
						itsSelectedFileMap.put(aVector.get(0), aSampleMap);
					}

				}
				// The list files are written before the dialog closes; the loader hands them to
				// the executable and deletes them afterwards, and the returned success flag is not
				// checked here.
				createSelectedFiles_SampleTxtFile(itsSelectedFileMap);

				// itsOption is set to 0 only on this path, after the result map and list files
				// exist.
				itsOption = 0;
				dispose();
			}
			else if (theEvent.getSource().equals(itsHelpBtn))
			{
				try
				{
					itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex, "W1");
					itsHelpDialog.showHelp();
				}
				catch (Exception theExcep)
				{
					theExcep.printStackTrace();
				}
			}
		}
	}

	/**
	 * Initializes the content pane components.
	 * 
	 * 
	 */
	protected void initializeComponents()
	{
	
		// The inherited setup runs first; the OK, Cancel and Help buttons and itsBtnListener used
		// below are inherited from the base dialog.
		super.initializeComponents();

		itsFileCmb.setPreferredSize(new Dimension(180, 24));
		itsFileCmb.addActionListener(itsBtnListener);
		// The sample combo starts with the samples of whichever file itsFileCmb selected first.
		itsSampleCmb = new PComboBox(((ArrayList) itsSampleMap.get(itsFileCmb.getSelectedItem())).toArray());
		itsSampleCmb.addActionListener(itsBtnListener);
		itsSampleCmb.setPreferredSize(new Dimension(180, 24));
		Vector aUnCol = new Vector();
		aUnCol.addElement("File Name");
		aUnCol.addElement("Sample Name");
		aUnCol.addElement("Cycle No.");
		aUnCol.addElement("Experiment No.");
		itsUnSelectedVector = new Vector();

		// Builds the first rows the same way as the sample combo branch, but without checking the
		// selected rows, since none exist yet.
		ArrayList aFileList = (ArrayList) itsCycleExpMap.get(itsFileCmb.getSelectedItem());
		if (aFileList.get(itsSampleCmb.getSelectedIndex()) != null)
		{
			HashMap aCycleExpMap = (HashMap) aFileList.get(itsSampleCmb.getSelectedIndex());

			Iterator aIte = aCycleExpMap.keySet().iterator();
			while (aIte.hasNext())
			{
				int aCycleCount = new Integer(aIte.next().toString());

				for (int i = 0; i < aCycleCount; i++)
				{
					int aTotalExpCount = Integer.parseInt(aCycleExpMap.get(aCycleCount + "").toString().trim());

					for (int j = 0; j < aTotalExpCount; j++)
					{
						Vector aVector = new Vector();

						aVector.add(itsFileCmb.getSelectedItem());
						aVector.add(itsSampleCmb.getSelectedItem());
						aVector.add(i + "");
						aVector.add((j + 1) + "");
						itsUnSelectedVector.add(aVector);
					}
				}
			}
		}

		// The model is built around itsUnSelectedVector, which actions then edits directly before
		// firing change events.
		itsUnSelectedTableModel = new PDefaultTableModel(itsUnSelectedVector, aUnCol);
		Vector aSelCol = new Vector();
		aSelCol.addElement("File Name");
		aSelCol.addElement("Sample Name");
		aSelCol.addElement("Cycle No.");
		aSelCol.addElement("Experiment No.");
		itsSelectedVector = new Vector();
		itsSelectedTableModel = new PDefaultTableModel(itsSelectedVector, aSelCol);

		itsMoveToSelBtn = new JButton("  >  ");
		itsMoveAllToSelBtn = new JButton("  >>  ");
		itsMoveToSelBtn.setPreferredSize(itsMoveAllToSelBtn.getPreferredSize());
		itsMoveToSelBtn.addActionListener(itsBtnListener);
		itsMoveAllToSelBtn.addActionListener(itsBtnListener);

		itsRemoveBtn = new JButton("Remove");
		itsRemoveBtn.setMnemonic(KeyEvent.VK_R);
		// Not default-capable, so these buttons do not become the dialog's default button.
		itsRemoveBtn.setDefaultCapable(false);
		itsRemoveAllBtn = new JButton("Remove All");
		itsRemoveAllBtn.setDefaultCapable(false);
		itsRemoveAllBtn.setMnemonic(KeyEvent.VK_A);
		itsRemoveBtn.addActionListener(itsBtnListener);
		itsRemoveAllBtn.addActionListener(itsBtnListener);
		itsRemoveBtn.setPreferredSize(itsRemoveAllBtn.getPreferredSize());
		
		itsLoadScanWithPrecIonMZCB = new JCheckBox(MenuBundle.getValue("LOAD_SCANS_WITH_PRECURSOR_ION"));
		itsLoadScanWithPrecIonMZCB.setMnemonic(KeyEvent.VK_P);
		// Starts selected, so by default only scans with a precursor ion M/Z are loaded, both in
		// the executable flag and in the parser.
		itsLoadScanWithPrecIonMZCB.setSelected(true);
		
	}

	/**
	 * Create content pane and add components
	 */
	protected void setLayout()
	{
		Container aContentPane = getContentPane();

		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		JPanel aMainPanel = new JPanel();

		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aSearchTitle = BorderFactory.createTitledBorder(aSearchBorder, "Select File and Sample");
		aSearchTitle.setTitleJustification(TitledBorder.LEFT);
		aMainPanel.setBorder(aSearchTitle);

		JPanel aCombinedPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JPanel aLblPnl = new JPanel(new GridLayout(2, 1, 5, 12));
		JPanel aComboPnl = new JPanel(new GridLayout(2, 1, 5, 5));

		JLabel aFileLbl = new JLabel("File Name:");
		aFileLbl.setDisplayedMnemonic(KeyEvent.VK_F);
		aLblPnl.add(aFileLbl);

		JLabel aSampleLbl = new JLabel("Sample Name:");
		aSampleLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		aLblPnl.add(aSampleLbl);

		JPanel aFileCmbPnl = new JPanel();
		aFileCmbPnl.setLayout(new BoxLayout(aFileCmbPnl, BoxLayout.Y_AXIS));
		aFileCmbPnl.add(itsFileCmb);
		aFileLbl.setLabelFor(itsFileCmb);
		aComboPnl.add(aFileCmbPnl);

		JPanel aSampleCmbPnl = new JPanel();
		aSampleCmbPnl.setLayout(new BoxLayout(aSampleCmbPnl, BoxLayout.Y_AXIS));
		aSampleCmbPnl.add(itsSampleCmb);
		aSampleLbl.setLabelFor(itsSampleCmb);
		aComboPnl.add(aSampleCmbPnl);

		aCombinedPnl.add(aLblPnl);
		aCombinedPnl.add(aComboPnl);

		aMainPanel.add(aCombinedPnl);

		JPanel aTablePanel = new JPanel(new BorderLayout(15, 15));

		BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTableTitle = BorderFactory.createTitledBorder(aSearchBorder, "Select Cycle/Experiment");
		aSearchTitle.setTitleJustification(TitledBorder.LEFT);
		aTablePanel.setBorder(aTableTitle);

		// Add unselected table with a label

		JPanel aUnSelectPanel = new JPanel();
		aUnSelectPanel.setLayout(new BorderLayout());

		JPanel aTempPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTempLbl = new JLabel("List of cycles and experiments");
		aTempPnl.add(aTempLbl);

		aUnSelectPanel.add(aTempPnl, BorderLayout.NORTH);

		JScrollPane aUnselectPane = new JScrollPane();
		itsUnSelectTable = new JTable(itsUnSelectedTableModel);
		itsUnSelectTable.getTableHeader().setReorderingAllowed(false);
		// Hides the file and sample columns in the view by removing column 0 twice, since the
		// sample column becomes column 0 after the first removal; the model keeps all four values,
		// which actions reads.
		itsUnSelectTable.removeColumn(itsUnSelectTable.getColumnModel().getColumn(0));
		itsUnSelectTable.removeColumn(itsUnSelectTable.getColumnModel().getColumn(0));
		aUnselectPane.getViewport().add(itsUnSelectTable);
		aUnselectPane.setPreferredSize(new Dimension(250, 340));
		JPanel aScrollPanePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aScrollPanePanel.add(aUnselectPane);

		aUnSelectPanel.add(aScrollPanePanel, BorderLayout.CENTER);
		aTablePanel.add(aUnSelectPanel, BorderLayout.WEST);

		// Add buttons

		JPanel aBtnPanel = new JPanel(new GridLayout(10, 1, 5, 5));

		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(itsMoveToSelBtn);
		aBtnPanel.add(itsMoveAllToSelBtn);
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));

		aTablePanel.add(aBtnPanel, BorderLayout.CENTER);

		// Add selected table with a label

		JPanel aSelectPanel = new JPanel();
		aSelectPanel.setLayout(new BorderLayout());

		JPanel aTemp1Pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTemp1Lbl = new JLabel("Selected list of cycles and experiments");
		aTemp1Pnl.add(aTemp1Lbl);

		aSelectPanel.add(aTemp1Pnl, BorderLayout.NORTH);

		JScrollPane aSelectPane = new JScrollPane();
		itsSelectTable = new JTable(itsSelectedTableModel);
		itsSelectTable.getTableHeader().setReorderingAllowed(false);
		aSelectPane.getViewport().add(itsSelectTable);
		aSelectPane.setPreferredSize(new Dimension(350, 280));
		aScrollPanePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aScrollPanePanel.add(aSelectPane);

		aSelectPanel.add(aScrollPanePanel, BorderLayout.CENTER);

		JPanel aRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		aRemovePanel.add(itsRemoveBtn);

		aRemovePanel.add(itsRemoveAllBtn);

		JPanel aBottomPanel = new JPanel(new GridLayout(2, 1, 5, 0));
		aBottomPanel.add(aRemovePanel);

		aBottomPanel.add(itsLoadScanWithPrecIonMZCB);
		aSelectPanel.add(aBottomPanel, BorderLayout.SOUTH);

		aTablePanel.add(aSelectPanel, BorderLayout.EAST);

		aMainPanel.add(aTablePanel);

		aContentPane.add(aMainPanel);

		aContentPane.add(createButtonPanel());
	}

	/**
	 * Creates button and adds all button to a Button Panel.
	 * 
	 * 
	 * @return aBtnPanel
	 */
	protected JPanel createButtonPanel()
	{
		// Lays out OK, Cancel and Help in one row on the right of the dialog.
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		char[] aIgnoreChar =
		{ 'H' };
		int[] aIgnoreKey =
		{ KeyEvent.VK_ESCAPE };
		// Passes the character 'H' and the Escape key to the inherited focus manager's ignore
		// lists.
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

		return aBtnPanel;
	}

	/**
	 * @return Returns the selectedFileMap.
	 */
	public HashMap getSelectedFileMap()
	{
		return itsSelectedFileMap;
	}

	/**
	 * Loads the parsed data for everything picked on OK and returns a new spectrum dialog built
	 * from it; itsSelectedFileMap must already be set.
	 */
	public WiffSpectrumDialog createSpectrumDilaog()
	{
		Map aScanDataMap = null;

		SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsParentFrame, "Load Selected Sample", MenuBundle.getValue("LOADING_SAMPLE"));
		LoadMultipleSampleDataProgBar aResults = null;
		aResults = new LoadMultipleSampleDataProgBar(itsSGProgressBarDlg);

		// The loader runs on its own thread while the progress dialog is shown; the results are
		// read right after showSGProgressBarDlg returns.
		Thread aSearched = new Thread(aResults);
		itsParentFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SAMPLE"));
		aSearched.start();
		itsSGProgressBarDlg.showSGProgressBarDlg();
		itsParentFrame.getStatusBar().setStatusBarLbl("Ready");
		itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// Stop the loading thread if the progress dialog reports option 1 or 2
		if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1))
		{
			aSearched.stop();
		}

		// These are the maps the loader filled; files it skipped or never reached are absent from
		// them.
		aScanDataMap = aResults.getSampleMap();
		Map aSelectedSampleArrayMap = aResults.getSelSampleArrayMap();
		Map aSelectedSampleNameArrayMap = aResults.getSelSampleNameArrayMap();

		itsWiffSpectrumDialog = new WiffSpectrumDialog(itsParentFrame, aSelectedSampleArrayMap, aSelectedSampleNameArrayMap, aScanDataMap, itsScanFilePath, itsScanFileType, "OpennewMSMSprofile.html",
				itsFolderLocation);

		aSelectedSampleNameArrayMap = null;
		int[] aSelectedSampleArray = null;
		aSelectedSampleArrayMap = null;

		aScanDataMap = null;
		return itsWiffSpectrumDialog;
	}

	// call Selected Sample from .wiff or .wiff.txt file
	class LoadMultipleSampleDataProgBar implements Runnable
	{

		/**
		 * Progress dialog that the loader updates with messages and whose option it checks to stop
		 * early.
		 */
		private SGProgressBarDlg aSGProgressBarDlg;
		/**
		 * Rebuilt for each file as the sorted zero-based sample indices; each file's array is
		 * stored in aSelectedSampleArrayMap before the next file replaces this reference.
		 */
		int[] aSelectedSampleArray;
		Map aSelValuesMap = null;
		Map aSelectedSampleArrayMap = null;
		Map itsSelectedSampleNameArrayMap = null;

		public LoadMultipleSampleDataProgBar(SGProgressBarDlg theSGProgressBarDlg)
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run()
		{
			execute();
		}

		private void execute()
		{
			try
			{
				// Gives each file name with an array of its selected sample names, taken from the
				// keys of the sample TreeMaps built on OK.
				aSelValuesMap = getSelectedValuesMap();

				int aSampleSize = 0;

				aSelectedSampleArrayMap = new LinkedHashMap();
				itsSelectedSampleNameArrayMap = new LinkedHashMap();

				// A sample which is required ( in wiff/ wiff.txt file ) will be
				// loaded.
				Iterator aIt = aSelValuesMap.keySet().iterator();
				int aCounter = 1;
				while (aIt.hasNext())
				{
					// Shows the one-based position of the file being loaded and the total number
					// of files.
					aSGProgressBarDlg.setMessage("Loading samples of file " + (aCounter++) + " out of " + aSelValuesMap.size() + " files...");

					String aFileName = (String) aIt.next();
					 Object selection[] = (Object[]) aSelValuesMap.get(aFileName);
					
					int itsSelectedSampleSize = selection.length;
					aSelectedSampleArray = new int[itsSelectedSampleSize];
					Map aSelectedSampleNameMap = new LinkedHashMap();
					List aSortedList = new ArrayList();
					
					for (int i = 0; i < itsSelectedSampleSize; i++)
					{
						 // you will get text in this form 1#SampleName.xyz this #
						 // is used to differentiate sample Name and number
						String aStr = selection[i].toString();
						// The number before '#' is the name map key and the full text is the
						// value; the number minus one is the sample index, so "3#Name" gives key
						// "3" and index 2.
						aSelectedSampleNameMap.put(aStr.substring(0, aStr.indexOf("#")), aStr);
						aStr = aStr.substring(0, aStr.indexOf("#"));
						aSelectedSampleArray[i] = Integer.parseInt(aStr) - 1;
						aSortedList.add(new Integer(aSelectedSampleArray[i]));
					}

					// Sorting gives ascending indices, since the names arrive in String order,
					// where "10#..." comes before "2#...".
					Collections.sort(aSortedList);

					for (int i = 0; i < aSortedList.size(); i++)
					{
						aSelectedSampleArray[i] = Integer.parseInt(aSortedList.get(i).toString());
					}

					// Path where the executable writes its output and from which the parser reads
					// it.
					String aScanFilePath = itsScanFilePath + aFileName + ".txt";

					// The .wiff path is built with a backslash separator from the folder location
					// and the file name.
					String aWiffScanFilePath = itsFolderLocation + "\\" + aFileName + ".wiff";

					// Returns before running the executable when the progress dialog reports
					// option 1 or 2.
					if ((aSGProgressBarDlg.getOption() == 2) || (aSGProgressBarDlg.getOption() == 1))
					{
						return;
					}

					
					ArrayList aTempList = (ArrayList) itsSampleMap.get(aFileName);
					// Total number of selected cycle and experiment pairs for this file, passed to
					// the executable as -TotalScans.
					int aSelectedScanCount = getSelectedFileScanCount(aFileName, (TreeMap) itsSelectedFileMap.get(aFileName));

					try
					{
						String aFileSep = System.getProperty("file.separator");
						String aUserDir = System.getProperty("user.dir");
						String aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep
								+ MenuBundle.getValue("WIFF_EXE_NAME");
						String aSelectedScanFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME")
								+ System.getProperty("file.separator");

						aSelectedScanFilePath = aSelectedScanFilePath + aFileName + "_Selected" + ".txt";
						// The executable takes these flags as "y" or "n"; both default to "n".
						String aPrecursorFilter = "n";
						String aNewTOFWiff_File = "n";
						
						if( itsLoadScanWithPrecIonMZCB.isSelected() )
						{
						    aPrecursorFilter = "y";
						}
						
						// A ".mtd" file next to the .wiff file switches the new-TOF flag to "y".
						if( isMTDFileExists( aWiffScanFilePath ) )
						{
						    aNewTOFWiff_File = "y";
						}
						
						String aCommand = aWiffExeName + " -getScansData " + "\"" + aWiffScanFilePath + "\"" + " -o " + "\"" + aScanFilePath + "\"" + " -TotalScans " + aSelectedScanCount
								+ " -ScansNos " + "\"" + aSelectedScanFilePath + "\""+ " -isPrecursorFilter " + aPrecursorFilter + " -isNewTOFWiff_File " + aNewTOFWiff_File;
						System.out.println(aCommand);
						// The command names the executable, the .wiff input, the output text path,
						// the scan count, the list file written on OK and the two flags.
						Process aProcess = Runtime.getRuntime().exec(aCommand);
						BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
						String aStr = "";
						// Reads the process output until the stream ends, so the next steps run
						// only after the executable closes its output.
						while ((aStr = aBufferedReader.readLine()) != null)
						{
							// drain the process output until it finishes
						}
						// The list file written by OK is deleted once the executable has finished
						// with it.
						File aFileToBeDeleted = new File( aSelectedScanFilePath );
						if( aFileToBeDeleted.exists() )
							aFileToBeDeleted.delete();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// If Precursor ion filter Checkbox is selected, then only load scans that contains precursorion
					// M/Z, Otherwise all scans will be loaded.
					WiffTxtFileParser aWiffTxtFileParser = new WiffTxtFileParser( itsLoadScanWithPrecIonMZCB.isSelected());
					// Returns before parsing when the progress dialog reports option 1 or 2.
					if ((aSGProgressBarDlg.getOption() == 2) || (aSGProgressBarDlg.getOption() == 1))
					{
						return;
					}
					
					aWiffTxtFileParser.readFile(aScanFilePath);

					Map aSampleMap = aWiffTxtFileParser.getSampleMap();

					// A file is recorded in all three maps only if parsing found samples and at
					// least one sample was selected, so every map holds the same set of files.
					if ((aSampleMap.size() > 0) && (aSelectedSampleArray.length > 0))
					{
						// Keep the loaded data and the selected samples of this file.
						itsSelSampleMap.put(aFileName, aSampleMap);
						aSelectedSampleArrayMap.put(aFileName, aSelectedSampleArray);
						itsSelectedSampleNameArrayMap.put(aFileName, aSelectedSampleNameMap);
					}

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// We have completed all our calculations, so set the progress bar to
			// 100%, and also reset the label in the dialog and set the
			// button
			// label to "Close"
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");

			// The dialog's checkbox decides whether it closes by itself on completion or waits for
			// the user to press Close.
			if (aSGProgressBarDlg.getIsCheckBoxSelected())
				aSGProgressBarDlg.dispose();
			else
				aSGProgressBarDlg.enableStopOrCloseButton();
		}

		public Map getSampleMap()
		{

			// Returns the outer dialog's map, so the loader's results and
			// LoadCycleExpDlg.getSampleMap are the same object.
			return itsSelSampleMap;
		}

		public Map getSelSampleArrayMap()
		{
			return aSelectedSampleArrayMap;
		}

		public Map getSelSampleNameArrayMap()
		{
			return itsSelectedSampleNameArrayMap;
		}

	}

	private Map getSelectedValuesMap()
	{
		// Files whose sample map is empty are left out, so every value is a non-empty array of
		// sample names.
		Map aSelValuesMap = new HashMap();
		Iterator aIt = itsSelectedFileMap.keySet().iterator();
		int aTabCount = 0;

		while (aIt.hasNext())
		{
			String aFileName = (String) aIt.next();
			List aSelSampleList = new ArrayList();
			TreeMap aTableVector = (TreeMap) itsSelectedFileMap.get(aFileName);
			aSelSampleList.addAll(aTableVector.keySet());

			if (!(aSelSampleList.isEmpty()))
			{
				aSelValuesMap.put(aFileName, aSelSampleList.toArray());
			}

			aTabCount++;
		}

		return aSelValuesMap;
	}

	public Map getSampleMap()
	{

		return itsSelSampleMap;
	}

	/**
	 * This method will write selected files,samples,cycles,experiments to a .txt file
	 * in output folder named after the wiff file with a "_Selected.txt" suffix.
	 */
	private boolean createSelectedFiles_SampleTxtFile( Map theSelectedFileMap)
	{
		// Writes one list per file, overwriting any earlier one, and returns false if writing any
		// of them failed.
		boolean isSuccess = true;
		Iterator aSelectedFileMapIterator = theSelectedFileMap.keySet().iterator();
		
		while( aSelectedFileMapIterator.hasNext() )
		{
			String aWiffFileName = aSelectedFileMapIterator.next().toString().trim();
			String aOutputTxtFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME")
			+ System.getProperty("file.separator");
			
			aOutputTxtFilePath = aOutputTxtFilePath + aWiffFileName + "_Selected"+ ".txt";
		
			File aOutputTxtFile = new File( aOutputTxtFilePath );
			
			try
			{
				FileWriter aFileWriter = new FileWriter( aOutputTxtFile );
				BufferedWriter aBufferedWriter = new BufferedWriter( aFileWriter );
				
				Map aSampleMap = (Map)theSelectedFileMap.get( aWiffFileName );
				Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
				Map aSortedSampleMap = new TreeMap();
				
				// The header is tab separated, while the data rows below are comma separated.
				aBufferedWriter.write( "Sample"+"\t"+"Cycle No."+"\t"+"Experiment No."+"\n");
				
				while( aSampleMapIterator.hasNext() )
				{
					String aSampleName = aSampleMapIterator.next().toString().trim();
					// The sample number is the text before '#', and names without '#' get -1;
					// samples that share a number share one key, so the later one replaces the
					// earlier.
					int aSampleNo ;
					if( aSampleName.indexOf("#") != -1 )
					{
						aSampleNo = Integer.parseInt( aSampleName.substring( 0, aSampleName.indexOf("#") ) );
					}
					else
					{
						aSampleNo = -1;
					}
					
					// The TreeMap orders samples by number, so the list is written in ascending
					// sample number.
					aSortedSampleMap.put( aSampleNo, aSampleMap.get( aSampleName ) );
				}
				
				Iterator aSortedSampleMap_Iterator = aSortedSampleMap.keySet().iterator(); 
				
				while( aSortedSampleMap_Iterator.hasNext() )
				{
					// Each sample's cycles come out in ascending order because its cycle map is
					// the TreeMap built on OK.
					int aSampleNoNew = (Integer)aSortedSampleMap_Iterator.next();
					Map aCycleMap =  (Map)aSortedSampleMap.get(aSampleNoNew);
					
					Iterator aCycleMapIterator = aCycleMap.keySet().iterator();
					
					while( aCycleMapIterator.hasNext() )
					{
						String aCycleNo = aCycleMapIterator.next().toString().trim();
						List aExpList = (List) aCycleMap.get( Integer.parseInt( aCycleNo ));
						
						for( int i=0; i< aExpList.size(); i++ )
						{
							// Each row is sample number, cycle and zero-based experiment; sample
							// "3#A", cycle 0 and shown experiment 3 give "3,0,2".
							aBufferedWriter.write( aSampleNoNew +","+aCycleNo +","+ aExpList.get( i ).toString().trim( )+"\n" );
						}
					}
				}
				
						
				aFileWriter.flush();
				aBufferedWriter.flush();
				aFileWriter.close();
				aBufferedWriter.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A failure is printed and marks the result false, but the remaining files are
				// still written.
				isSuccess = false;
			}
						
		}
				
		return isSuccess;
	}
	
	/**
	 * This method will return num of scans(sum of all cycle /experiments )
	 * of all selected samples for a given input file name.
	 * @param theFileName
	 * @param theSampleMap
	 * @return the number of selected scans
	 */
	private int getSelectedFileScanCount( String theFileName, Map theSampleMap )
	{
		// Counts every experiment entry across all samples and cycles; for example cycle 0 with
		// experiments 0 and 1 plus cycle 1 with experiment 2 gives 3.
		int aScanCount = 0;
		
		try
		{
			Map aSampleMap = theSampleMap;
			Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
			
			while( aSampleMapIterator.hasNext() )
			{
				String aSampleName = aSampleMapIterator.next().toString().trim();
				Map aCycleMap =  (Map)aSampleMap.get(aSampleName);
				
				Iterator aCycleMapIterator = aCycleMap.keySet().iterator();
				
				while( aCycleMapIterator.hasNext() )
				{
					String aCycleNo = aCycleMapIterator.next().toString().trim();
					List aExpList = (List) aCycleMap.get( Integer.parseInt( aCycleNo ));
					
					for( int i=0; i< aExpList.size(); i++ )
					{
						aScanCount++;
					}
				}
			}
			
			
			return aScanCount;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return aScanCount;
	}
	
	// Checks whether an MTD file exists next to the wiff file
	private boolean isMTDFileExists( String theWiffScanFilePath )
	{
	    // ".mtd" is appended to the full .wiff path, so "x.wiff" is checked as "x.wiff.mtd".
	    String aMTDFileLocation = theWiffScanFilePath + ".mtd" ;
	    File aFile = new File( aMTDFileLocation );
	    if( aFile.exists() )
	        return true;
	    
	    return false;
	}
}

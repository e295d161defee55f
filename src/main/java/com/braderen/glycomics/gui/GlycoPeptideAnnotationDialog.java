/*
 * Lets the user attach a numeric rank and a free-text note to the peptide in the selected row of a
 * search-result table. The constructor reads that row's column 0 as the profile peptide id, loads
 * the stored note and rank through the frame's glyco peptide module, and builds the input
 * components from them. showDlg then lays out, packs and shows the dialog. On OK, actions checks
 * the input and calls setValues, which writes the values back, refreshes the active frame's model
 * and reselects the same row. A row must be selected in the table before the dialog is
 * constructed.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class GlycoPeptideAnnotationDialog extends PAbstractDlg
{

	/**
	 * Source of the glyco peptide module used to load and store the rank and note, and parent of
	 * the error messages.
	 */
	private TopFrame itsTopFrame;

	/**
	 * Result table whose selected row identifies the peptide; its row count also sets the upper
	 * bound for a valid rank.
	 */
	private JTable itsGPSearchResultTable;

	private JLabel itsUserRankLbl, itsNoteLbl;

	private IntegerField itsUserRankTxtFld;

	private JTextArea itsNoteArea;

	private int itsSearchKey = 0;

	/**
	 * Row that was selected before the model refresh in setValues, used to restore the selection
	 * afterwards.
	 */
	private int itsLastSelRow = -1;

	/**
	 * Returns an object of {@link GlycoPeptideAnnotationDialog}.
	 * @param theFrame {@link TopFrame} instance.
	 * @param theTable {@link JTable}
	 */
	public GlycoPeptideAnnotationDialog(TopFrame theFrame, JTable theTable)
	{
		super(theFrame, MenuBundle.getValue("RESEARCHER_ANNOTATION_DLG"));
		itsTopFrame = theFrame;
		itsGPSearchResultTable = theTable;
		// Runs only after the table is assigned, because it reads the table's selected row.
		initializeComponents();
	}

	/**
	 * Creates all required GUI components.
	 */
	public void initializeComponents()
	{
		// Runs first because itsOkBtn, inherited from the base dialog, is used on the next line.
		super.initializeComponents();
		itsOkBtn.setMnemonic(KeyEvent.VK_O);

		itsUserRankLbl = new JLabel(MenuBundle.getValue("USER_GALMETIA_SCORE") + " :");
		itsUserRankLbl.setDisplayedMnemonic(KeyEvent.VK_U);

		itsSearchKey = TopFrame.ACTIVE_FRAME.getKey();

		itsNoteLbl = new JLabel(MenuBundle.getValue("USER_NOTE") + " :");
		itsNoteLbl.setDisplayedMnemonic(KeyEvent.VK_N);

		int aSelRow = itsGPSearchResultTable.getSelectedRow();
		int aProfilePepID = Integer.parseInt((itsGPSearchResultTable.getModel().
				getValueAt(aSelRow, 0)).toString());

		String aUserNote = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().
		getPeptideSequenceUserNote(aProfilePepID);

		int aUserRank = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideSequenceUserRank(aProfilePepID);
		try
		{
			// A stored rank of 0 counts as no rank, so the field starts empty instead of showing
			// 0.
			if (aUserRank != 0)
			{
				itsUserRankTxtFld = new IntegerField(aUserRank);
			}
			else
			{
				itsUserRankTxtFld = new IntegerField();
			}

			itsUserRankTxtFld.setColumns(10);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Pre-filled with the stored note, 7 rows by 50 columns, with long lines wrapped.
		itsNoteArea = new JTextArea(aUserNote, 7, 50);
		itsNoteArea.setLineWrap(true);

		// Binds the U and N label mnemonics to the rank field and the note area, so each mnemonic
		// moves focus to its input.
		itsUserRankLbl.setLabelFor(itsUserRankTxtFld);
		itsNoteLbl.setLabelFor(itsNoteArea);
	}

	/**
	 * Sets the components of the main panel in the dialog.
	 */
	public void setLayout()
	{
		JPanel aTempPanel = new JPanel();
		aTempPanel.setLayout(new BorderLayout());
		aTempPanel.setBorder(BorderFactory.createTitledBorder("Annotation Information"));
		aTempPanel.add(createRankNotePanel(),BorderLayout.CENTER );
		aTempPanel.add(createBtnPnl(), BorderLayout.SOUTH);

		getContentPane().add(aTempPanel);
	}

	/**
	 * Shows the dialog.
	 */
	public int showDlg()
	{
		// The layout is built when the dialog is shown, not in the constructor. The returned
		// itsOption is the value actions sets to 0 when OK leads to a save.
		setLayout();
		pack();
		setVisible(true);

		return itsOption;
	}

	/**
	 * Returns a panel containing labels for user note and rank.
	 * It also contains text field/scroll pane corresponding to
	 * the labels.
	 * @return {@link JPanel} object.
	 */
	private JPanel createRankNotePanel()
	{
		// Label Panel.
		JPanel aLabelPnl = new JPanel();
		// Spacers of 3 px above the rank label and 20 px between the labels keep each label level
		// with its input on the right.
		aLabelPnl.setLayout(new BoxLayout(aLabelPnl,BoxLayout.Y_AXIS));
		aLabelPnl.add(Box.createRigidArea(new Dimension(15,3)));
		aLabelPnl.add(itsUserRankLbl);
		aLabelPnl.add(Box.createRigidArea(new Dimension(15,20)));
		aLabelPnl.add(itsNoteLbl);

		// Text field for user rank.
		JPanel aTextFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTextFieldPanel.add(itsUserRankTxtFld);

		// Scroll pane containing text area for user note.
		JScrollPane aNoteScrollPane = new JScrollPane(itsNoteArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aNoteScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		JPanel aScrollPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aScrollPanel.add(aNoteScrollPane);

		// Combined text field and scroll pane panel.
		JPanel aTextScrollPanel = new JPanel();
		aTextScrollPanel.setLayout(new BoxLayout(aTextScrollPanel,BoxLayout.Y_AXIS));
		aTextScrollPanel.add(aTextFieldPanel);
		aTextScrollPanel.add(aScrollPanel);

		// Combined panel containing label and text fields.
		JPanel aCombinedPanel = new JPanel(new BorderLayout());
		aCombinedPanel.add(aLabelPnl, BorderLayout.WEST);
		// Added with no constraint, so BorderLayout places this spacer in CENTER, between the
		// labels at WEST and the inputs at EAST.
		aCombinedPanel.add(Box.createRigidArea(new Dimension(5,0)));
		aCombinedPanel.add(aTextScrollPanel, BorderLayout.EAST);

		// Tab from the rank field goes straight to the note area.
		itsUserRankTxtFld.setNextFocusableComponent(itsNoteArea);

		return aCombinedPanel;
	}

	/**
	 * Creates the panel containing the buttons (Ok/Cancel).
	 * @return {@link JPanel} object.
	 */
	private JPanel createBtnPnl()
	{
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);

		return aBtnPanel;
	}

	/**
	 * Handles action events for various components in the dialog.
	 */
	protected void actions(ActionEvent theEvent)
	{
		// Only an action command equal to the OK label is handled here; any other command leaves
		// this method without effect.
		if (theEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			
			try {
				// Built from the table's row count: with 25 rows it is the GLY_RANK_BETWEEN text
				// followed by "25.".
				String aMsg = MSGBundle.getValue("GLY_RANK_BETWEEN")+itsGPSearchResultTable.getRowCount()+".";
				// At least one of rank or note must be filled in. If both are empty, an error is
				// shown and the dialog stays open.
				if (itsUserRankTxtFld.getText().length() == 0 && itsNoteArea.getText().length() == 0) 
				{
					itsUserRankTxtFld.grabFocus();
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PEPSEQ_RANK_OR_NOTE"), MenuBundle.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if (itsUserRankTxtFld.getText().length() != 0 && (Integer.parseInt(itsUserRankTxtFld.getText()) < 1 || (Integer.parseInt(itsUserRankTxtFld.getText()) > itsGPSearchResultTable.getRowCount())))
				{
					// Reached when the entered rank lies outside 1 to the row count. With 25 rows,
					// 0 and 26 are rejected here while 1 through 25 pass.
					itsUserRankTxtFld.grabFocus();
					JOptionPane.showMessageDialog(itsTopFrame, aMsg, MenuBundle.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);
					return;
				}
	  } catch (Exception e) {
 		  // An exception from the checks is only printed, and the save below still runs.
 		  e.printStackTrace();
	}

			// If setValues returns -1, the dialog stays open after its error message so the user
			// can try again.
			itsOption = 0;
			int aErrorVal = setValues();
			if (aErrorVal != -1)
			{
				dispose();
			}
			return;
		}
	}

	/**
	 * Stores the entered rank and note for the selected peptide sequence.
	 * @return 1 For success.
	 */
	private int setValues()
	{
		try
		{			
			String aRank = itsUserRankTxtFld.getText();
			String aNote = itsNoteArea.getText();

			int aSelRow = itsGPSearchResultTable.getSelectedRow();
			int aProfilePepID = Integer.parseInt((itsGPSearchResultTable.getModel().
					getValueAt(aSelRow, 0)).toString());

			// An empty rank leaves the stored rank unchanged. The note, by contrast, is always
			// written, so clearing the text stores an empty note.
			if(aRank.length() !=0)
			{
				itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().setPeptideSequenceUserRank(aProfilePepID,Integer.parseInt(aRank));
			}


			// Trimming stores a note of only spaces as an empty string.
			aNote = aNote.trim();
			itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().setPeptideSequenceUserNote(aProfilePepID,aNote);

			// The selection is captured before updateModel so the same row can be reselected once
			// the model has been refreshed.
			itsLastSelRow = itsGPSearchResultTable.getSelectedRow();
			TopFrame.ACTIVE_FRAME.updateModel();
			itsGPSearchResultTable.setRowSelectionInterval(itsLastSelRow,
					itsLastSelRow);
		} catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while reading the id or storing shows the exception text and returns -1,
			// which stops actions from disposing the dialog.
			JOptionPane.showMessageDialog(itsTopFrame, e.toString(), MenuBundle.getValue("RESEARCHER_ANNO"), JOptionPane.ERROR_MESSAGE);
			return -1;
		}


		// Returns 1 once the values are stored, so the dispose check in actions passes.
		return 1;
	}

}

/*
 * Shows a dialog of three side-by-side two-column tables that pair Greek letters, drawn as HTML
 * character references, with their Latin-letter equivalents: plain, with one prime (') and with
 * two (''). createRowVector builds each table's rows from one shared letter array and a level
 * constant, and createColVector builds the localized headers. showDialog assembles the panels,
 * then packs and shows the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GreekLetterDialog extends PAbstractDlg
{
	/**
	 * Level codes passed to createRowVector; they choose the suffix added to both columns: none, '
	 * or ''.
	 */
	private final int CORE=0;
	private final int FIRST_LEVEL=1;
	private final int SECOND_LEVEL=2;
	/**
	 * Latin equivalents indexed like the character references built in createRowVector, so entry i
	 * sits beside "&#9"+(45+i)+";"; entry 17 is empty and its row is skipped.
	 */
	private String[] itsStrArray={"a","b","g","d","e","z","et","th","i","k","l","m","n","x","o","p","r","","s","t","u","ph","ch","ps","w"};

	public GreekLetterDialog(TopFrame theTopFrame)
	{
		// The title is the localized GREEK_LETTER text with "s" appended.
		super(theTopFrame, MenuBundle.getValue("GREEK_LETTER") + "s");
	}

	public void actions(ActionEvent ae)
	{

	}

	public void showDialog()
	{
		initializeComponents();
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JLabel aInfoLabel = new JLabel(MenuBundle.getValue("GREEK_DLG_LBL"));
		JPanel aInfoLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aInfoLblPanel.add(aInfoLabel);
		aMainPanel.add(aInfoLblPanel, BorderLayout.NORTH);

		JPanel aTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Each of the three tables is set up the same way: its own model, both columns capped at
		// 100 px, row and column selection off, and a 200x300 scroll pane.
		PDefaultTableModel aTableModel = new PDefaultTableModel(createRowVector(CORE), createColVector());
		JTable aTable = new JTable(aTableModel);
		aTable.getColumnModel().getColumn(0).setMaxWidth(100);
		aTable.getColumnModel().getColumn(1).setMaxWidth(100);
		aTable.setRowSelectionAllowed(false);
		aTable.setColumnSelectionAllowed(false);
		JScrollPane aCoreScrollPane = new JScrollPane(aTable);
		aCoreScrollPane.setPreferredSize(new Dimension(200,300));

		PDefaultTableModel aTableModelFirst = new PDefaultTableModel(createRowVector(FIRST_LEVEL), createColVector());
		aTable = new JTable(aTableModelFirst);
		aTable.getColumnModel().getColumn(0).setMaxWidth(100);
		aTable.getColumnModel().getColumn(1).setMaxWidth(100);
		aTable.setRowSelectionAllowed(false);
		aTable.setColumnSelectionAllowed(false);
		JScrollPane aFirstLvlScrollPane = new JScrollPane(aTable);
		aFirstLvlScrollPane.setPreferredSize(new Dimension(200,300));

		PDefaultTableModel aTableModelSecond = new PDefaultTableModel(createRowVector(SECOND_LEVEL), createColVector());
		aTable = new JTable(aTableModelSecond);
		aTable.getColumnModel().getColumn(0).setMaxWidth(100);
		aTable.getColumnModel().getColumn(1).setMaxWidth(100);
		aTable.setRowSelectionAllowed(false);
		aTable.setColumnSelectionAllowed(false);
		JScrollPane aSecondLvlScrollPane = new JScrollPane(aTable);
		aSecondLvlScrollPane.setPreferredSize(new Dimension(200,300));

		aTablePanel.add(aCoreScrollPane);
		aTablePanel.add(aFirstLvlScrollPane);
		aTablePanel.add(aSecondLvlScrollPane);

		aMainPanel.add(aTablePanel, BorderLayout.CENTER);

		getContentPane().add(aMainPanel);
		pack();
		setVisible(true);
	}

	protected void initializeComponents()
	{
		super.initializeComponents();

	}

	/**
	 * Builds the rows for one level: i runs from 0 to 24 and skips 17, giving 24 rows, which is
	 * the Vector's initial capacity. Each row holds an HTML string, whose <html> prefix makes the
	 * Swing cell render the character reference, and the matching Latin text. For FIRST_LEVEL, i =
	 * 1 gives "<html>&#946;'" and "b'", and a type matching no case yields an empty vector.
	 */
	private Vector createRowVector(int theType)
	{
		Vector aRowVector = new Vector(24);
		switch(theType)
		{
			case CORE:
			for (int i = 0; i < 25; i++)
			{
				if (i!=17)
				{
					Vector aRowDataVector = new Vector();
					// The reference is built by string concatenation: "&#9" followed by 45+i, so
					// i=0 gives "&#945;" and i=24 gives "&#969;".
					aRowDataVector.add("<html>&#9"+(45+i)+";");
					aRowDataVector.add(itsStrArray[i]);
					aRowVector.add(aRowDataVector);
				}
			}
			break;
			case FIRST_LEVEL:
			for (int i = 0; i < 25; i++)
			{
				if (i!=17)
				{
					Vector aRowDataVector = new Vector();
					aRowDataVector.add("<html>&#9"+(45+i)+";"+"'");
					aRowDataVector.add(itsStrArray[i]+"'");
					aRowVector.add(aRowDataVector);
				}
			}
			break;
			case SECOND_LEVEL:
			for (int i = 0; i < 25; i++)
			{
				if (i!=17)
				{
					Vector aRowDataVector = new Vector();
					aRowDataVector.add("<html>&#9"+(45+i)+";"+"''");
					aRowDataVector.add(itsStrArray[i]+"''");
					aRowVector.add(aRowDataVector);
				}
			}
			break;
		}
		return aRowVector;
	}

	/**
	 * Column headers in the order each row fills them: the letter first, then its equivalent.
	 */
	private Vector createColVector()
	{
		Vector aColVector = new Vector();
		aColVector.add(MenuBundle.getValue("GREEK_LETTER"));
		aColVector.add(MenuBundle.getValue("EQUIVALENT"));
		return aColVector;
	}

	protected void setLayout()
	{
	}
}

package com.braderen.glycomics.report;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.GenerateReportHTPGPQASelectParentNameDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test helper for the report and export jobs: puts a profile with saved glycan results (and the
 * search parameters the search stores with them) into the
 * project the started main window opened and shows it the way the program does after loading
 * (ProfileManager.loadTree: the tree is reloaded with the new profile) and the user does (its node
 * is clicked: its result frame becomes the active frame), and drives the modal dialogs the jobs
 * open (from other threads).
 */
public final class ResultsProject
{
	/**
	 * Only static helpers; never instantiated.
	 */
	private ResultsProject()
	{
	}

	/** A glycan result as a search stores it (galmetia ID G and the number in five digits). */
	public static GalmetiaInfo glycan(int theGalmetiaNo, String theSequence, String theComposition, double theMass, int theRank)
	{
		// For example, 31 gives "G00031". %05d pads to at least five digits, so numbers above
		// 99999 come out longer.
		String aGalmetiaID = "G" + String.format("%05d", theGalmetiaNo);
		GalmetiaInfo aInfo = new GalmetiaInfo();
		aInfo.setGalmetiaNo(theGalmetiaNo);
		aInfo.setGalmetiaSeq(theSequence);
		aInfo.setGalmetiaID(aGalmetiaID);
		aInfo.setGalmetiaID_New(aGalmetiaID);
		aInfo.setComposition(theComposition);
		aInfo.setMass(theMass);
		// The rank is stored as the score.
		aInfo.setScore(theRank);
		return aInfo;
	}

	/**
	 * Loads a text peak list (name.txt: m/z 100.5, 200.25, 366.14 with intensities 10, 40, 25;
	 * precursor m/z 650.3, charge 2, as typed in LoadProfilesDialog) the way the program's profile
	 * loading stores it, with the given glycans as its saved results, and opens it in the main
	 * window; returns its profile number.
	 */
	public static int openProfileWithResults(final TopFrame theTopFrame, String theName, GalmetiaInfo... theGlycans) throws Exception
	{
		return openProfileWithResults(theTopFrame, theName, "m/z\tIntensity\n100.5\t10\n200.25\t40\n366.14\t25\n", theGlycans);
	}

	/** As above, with the given peak list text. */
	public static int openProfileWithResults(final TopFrame theTopFrame, String theName, String thePeakList, GalmetiaInfo... theGlycans) throws Exception
	{
		File aFile = new File(MainWindowFixture.workFolder(), theName + ".txt");
		FileWriter aWriter = new FileWriter(aFile);
		aWriter.write(thePeakList);
		aWriter.close();
		// The static profile filter is set to text files before parsing, matching the .txt file
		// just written.
		TopFrame.ProfileFileFilter = new PCustomFileFilter("txt", "Text Files");
		Map aMap = (Map) ParserFactory.getParser(4).parse(aFile);
		// the precursor m/z and charge columns of LoadProfilesDialog, as LoadProfilesThread appends them
		((Vector) aMap.get("1")).add(Double.valueOf(650.3d));
		((Vector) aMap.get("1")).add("2");
		final MSProfileModule aProfiles = (MSProfileModule) theTopFrame.getProfileManager().getProfileModule();
		aProfiles.add(aMap, theTopFrame.getProfileManager().lastProfileNo(), 4);
		// Read after add, so this is the number the module just gave the new profile.
		final int aProfileNo = aProfiles.lastProfileNo();
		// Results are saved before the node is shown and clicked, so the result frame it opens
		// finds them.
		saveResults(theTopFrame, aProfileNo, theGlycans);
		show(theTopFrame, aProfileNo);
		return aProfileNo;
	}

	/**
	 * Clicks the profile's node in the project tree, as the user does to open its results (a
	 * file's group node is expanded first, as the user does: its scans load on expansion).
	 */
	public static void clickTreeNode(final TopFrame theTopFrame, final int theProfileNo) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = theTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				DefaultMutableTreeNode aNode = profileNode(aTree, theProfileNo);
				// Each expanded row can add rows, and getRowCount is read again on every pass, so
				// nested groups are reached too. The loop stops as soon as the node appears.
				for (int i = 0; aNode == null && i < aTree.getRowCount(); i++)
				{
					aTree.expandRow(i);
					aNode = profileNode(aTree, theProfileNo);
				}
				if (aNode == null)
					throw new AssertionError("no tree node for profile " + theProfileNo);
				TreePath aPath = new TreePath(aNode.getPath());
				// Scrolling makes the path viewable first; getPathBounds gives null for a path
				// that is not viewable.
				aTree.scrollPathToVisible(aPath);
				Rectangle aBounds = aTree.getPathBounds(aPath);
				// Clicks land in the middle of the node's row.
				int aX = aBounds.x + aBounds.width / 2;
				int aY = aBounds.y + aBounds.height / 2;
				long aWhen = System.currentTimeMillis();
				// Press, release and click in the order a real mouse sends them. Only the press
				// carries the button-down mask, since the button is up for the other two.
				aTree.dispatchEvent(new MouseEvent(aTree, MouseEvent.MOUSE_PRESSED, aWhen, InputEvent.BUTTON1_DOWN_MASK, aX, aY, 1, false, MouseEvent.BUTTON1));
				aTree.dispatchEvent(new MouseEvent(aTree, MouseEvent.MOUSE_RELEASED, aWhen, 0, aX, aY, 1, false, MouseEvent.BUTTON1));
				aTree.dispatchEvent(new MouseEvent(aTree, MouseEvent.MOUSE_CLICKED, aWhen, 0, aX, aY, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/**
	 * Depth-first search from the root; returns the first ProfileTreeNode with that number, or
	 * null.
	 */
	private static DefaultMutableTreeNode profileNode(JTree theTree, int theProfileNo)
	{
		Enumeration aNodes = ((DefaultMutableTreeNode) theTree.getModel().getRoot()).depthFirstEnumeration();
		while (aNodes.hasMoreElements())
		{
			Object aNode = aNodes.nextElement();
			if (aNode instanceof ProfileTreeNode && ((ProfileTreeNode) aNode).getProfileNumber() == theProfileNo)
				return (DefaultMutableTreeNode) aNode;
		}
		return null;
	}

	/** The menu bar's item (not a submenu) with the given text, or null. */
	public static JMenuItem menuItem(TopFrame theTopFrame, String theText)
	{
		// The first match across the menus, in menu-bar order, wins.
		for (int i = 0; i < theTopFrame.getJMenuBar().getMenuCount(); i++)
		{
			JMenuItem aFound = menuItem(theTopFrame.getJMenuBar().getMenu(i), theText);
			if (aFound != null)
				return aFound;
		}
		return null;
	}

	private static JMenuItem menuItem(JMenu theMenu, String theText)
	{
		// Submenus are searched but never matched themselves. aItem is null-checked because
		// getItem returns null for separators.
		for (int i = 0; theMenu != null && i < theMenu.getItemCount(); i++)
		{
			JMenuItem aItem = theMenu.getItem(i);
			if (aItem instanceof JMenu)
			{
				JMenuItem aFound = menuItem((JMenu) aItem, theText);
				if (aFound != null)
					return aFound;
			}
			else if (aItem != null && theText.equals(aItem.getText()))
				return aItem;
		}
		return null;
	}

	/** Ticks the row's check box in the first column as a click does (the table edits the cell). */
	public static void tickRow(final JDialog theDialog, final int theRow, final JCheckBox theCheckBox) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTable aTable = MainWindowFixture.find(theDialog.getContentPane(), JTable.class, null);
				// The cell is put into editing before the click, and stopCellEditing then commits
				// the editor's value to the table. Without it the tick stays in the editor.
				aTable.editCellAt(theRow, 0);
				theCheckBox.doClick();
				aTable.getCellEditor().stopCellEditing();
			}
		});
	}

	/**
	 * Shows a stored profile as the program does after loading (ProfileManager.loadTree: the tree is
	 * reloaded with the profile selected) and clicks its node, which opens its result frame.
	 */
	public static void show(final TopFrame theTopFrame, final int theProfileNo) throws Exception
	{
		final MSProfileModule aProfiles = (MSProfileModule) theTopFrame.getProfileManager().getProfileModule();
		// A Runnable cannot throw checked exceptions, so a failure on the event thread is carried
		// out in this array and rethrown on the caller's thread.
		final Exception[] aFailure = new Exception[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					theTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfiles.getLoadProfileTreeNodeList(),
							aProfiles.getParentName(theProfileNo), aProfiles.getFileType(theProfileNo), theProfileNo, true, true);
				}
				catch (Exception theException)
				{
					aFailure[0] = theException;
				}
			}
		});
		if (aFailure[0] != null)
			throw aFailure[0];
		// The click comes after the reload, because the profile's node only exists once the tree
		// has been reloaded.
		clickTreeNode(theTopFrame, theProfileNo);
	}

	/**
	 * Stores the glycans as the profile's search results: the results as the HTP search stores
	 * them (GalmetiaInfoModule; GalmetiaModule.addGalmetia, the single search's store, binds 35 of
	 * GLYCANINFO's 38 values), the parameters as the glycan search stores them (search option 0,
	 * positive mode).
	 */
	public static void saveResults(TopFrame theTopFrame, int theProfileNo, GalmetiaInfo... theGlycans)
	{
		GalmetiaInfoModule aModule = DatabaseModuleFactory.getGalmetiaInfoModule();
		aModule.setSearchOption(0);
		// Copied into an ArrayList because Arrays.asList gives a fixed-size list.
		aModule.addGalmetia(theProfileNo, new ArrayList(Arrays.asList(theGlycans)), new Vector());
		StandardSearchParameters aParams = new StandardSearchParameters();
		aParams.setSelectedAdduct("H");
		// the search dialog's Ion Mode list: Negative, Positive (index 1)
		aParams.setIonMode(1);
		// 650.3 and charge "2" match the precursor columns appended in openProfileWithResults.
		aParams.setParentIon(650.3d);
		aParams.setSelectedChargedItem("2");
		aParams.setPeakTolerance(0.5f);
		aParams.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);
		// All three calls use search option 0, the same option set on the GalmetiaInfoModule
		// above.
		theTopFrame.getGalmetiaModule().addSearchParameterInfo(theProfileNo, aParams, 0);
		theTopFrame.getGalmetiaModule().addLastSearchParameterInfo(theProfileNo, 0);
		theTopFrame.getGalmetiaModule().updateResultSearchParameters(theProfileNo, 0);
	}

	/** Runs the code on a daemon thread (code that shows a modal dialog). */
	public static Thread inBackground(Runnable theRunnable)
	{
		// Daemon, so a thread left blocked in a modal dialog does not keep the JVM running after
		// the tests.
		Thread aThread = new Thread(theRunnable);
		aThread.setDaemon(true);
		aThread.start();
		return aThread;
	}

	/** Presses, later on the event thread, the dialog's button with the given action command. */
	public static void press(Window theWindow, String theCommand)
	{
		// The button is looked up first, so a wrong command fails at once and names the window
		// class. Commands are matched ignoring case.
		AbstractButton aButton = button(theWindow, theCommand);
		if (aButton == null)
			throw new AssertionError("no button " + theCommand + " in " + theWindow.getClass().getSimpleName());
		// Clicked later, so a modal dialog opened by the button does not block the caller.
		MainWindowFixture.clickLater(aButton);
	}

	private static AbstractButton button(java.awt.Container theContainer, String theCommand)
	{
		for (java.awt.Component aChild : theContainer.getComponents())
		{
			if (aChild instanceof AbstractButton && theCommand.equalsIgnoreCase(((AbstractButton) aChild).getActionCommand()))
				return (AbstractButton) aChild;
			if (aChild instanceof java.awt.Container)
			{
				AbstractButton aFound = button((java.awt.Container) aChild, theCommand);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}

	/** Waits up to 60 s for the file to be written completely (its size stops growing). */
	public static void waitForFile(File theFile) throws InterruptedException
	{
		// Starting at -1 means the first pass can never match. The file counts as complete when
		// two reads 100 ms apart give the same non-zero size; 600 × 100 ms = 60 s.
		long aSize = -1;
		for (int i = 0; i < 600; i++)
		{
			if (theFile.exists() && theFile.length() > 0 && theFile.length() == aSize)
				return;
			aSize = theFile.exists() ? theFile.length() : -1;
			Thread.sleep(100);
		}
		throw new AssertionError(theFile + " was not written");
	}

	/** The message of the first message box shown within 20 s; the box is closed. */
	public static String answerMessageBox() throws InterruptedException
	{
		// 200 passes × 100 ms = 20 s.
		for (int i = 0; i < 200; i++)
		{
			for (Window aWindow : Window.getWindows())
			{
				if (aWindow.isShowing() && aWindow instanceof JDialog)
				{
					final JOptionPane aPane = MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JOptionPane.class, null);
					if (aPane != null)
					{
						final JDialog aDialog = (JDialog) aWindow;
						// The message is read before the box is closed. The close is queued on the
						// event thread, and this method returns without waiting for it.
						String aMessage = String.valueOf(aPane.getMessage());
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								aPane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
								aDialog.setVisible(false);
							}
						});
						return aMessage;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box was shown");
	}

	/** Presses the Close button of the progress dialogs on screen, until theDone holds (up to 60 s). */
	public static void closeProgressUntil(Callable<Boolean> theDone) throws Exception
	{
		// theDone is checked before each pass. After 600 passes (60 s) the method returns without
		// failing.
		for (int i = 0; i < 600 && !theDone.call(); i++)
		{
			for (Window aWindow : Window.getWindows())
				if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing())
				{
					AbstractButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), AbstractButton.class,
							MenuBundle.getValue("CLOSE"));
					if (aClose != null)
						MainWindowFixture.clickLater(aClose);
				}
			Thread.sleep(100);
		}
	}

	/**
	 * Answers the HTP report's profile dialog, once it shows (the progress dialogs before it closed): the
	 * report folder set, the profile whose name begins with theProfile ticked, OK pressed.
	 */
	public static void reportOnProfile(final File theFolder, final String theProfile) throws Exception
	{
		// The callable cannot assign a local variable, so the found dialog is handed out through
		// this array.
		final GenerateReportHTPGPQASelectParentNameDlg[] aShown = new GenerateReportHTPGPQASelectParentNameDlg[1];
		closeProgressUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				for (Window aWindow : Window.getWindows())
					if (aWindow instanceof GenerateReportHTPGPQASelectParentNameDlg && aWindow.isShowing())
						aShown[0] = (GenerateReportHTPGPQASelectParentNameDlg) aWindow;
				return aShown[0] != null;
			}
		});
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aShown[0].getContentPane(), JTextField.class, null).setText(theFolder.getPath());
				JTable aTable = MainWindowFixture.find(aShown[0].getContentPane(), JTable.class, null);
				int aRow = 0;
				// Takes the first row whose second column begins with theProfile.
				while (!aTable.getValueAt(aRow, 1).toString().startsWith(theProfile))
					aRow++;
				// The row is selected, the tick is set in column 2, and a mouse release is
				// dispatched, as at the end of a real click, for listeners that act on it.
				aTable.changeSelection(aRow, 2, false, false);
				aTable.setValueAt(Boolean.TRUE, aRow, 2);
				aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		// Pressed later, so the job the dialog starts does not block this thread.
		press(aShown[0], MenuBundle.getValue("DIALOG_BUTTON_OK"));
	}

	/** Closes every dialog still showing (progress dialogs the jobs leave open). */
	public static void closeDialogs() throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Disposed rather than hidden, so nothing from one test stays on screen for the
				// next.
				for (Window aWindow : Window.getWindows())
					if (aWindow instanceof JDialog && aWindow.isShowing())
						aWindow.dispose();
			}
		});
	}
}

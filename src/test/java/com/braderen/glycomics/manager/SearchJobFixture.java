package com.braderen.glycomics.manager;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.GPQCSearch_HTPDialog;
import com.braderen.glycomics.gui.GeneratePeptideDlg;
import com.braderen.glycomics.gui.PeptideSelectionDlg;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.ms.lcms.LCMSDataAnalysisManagerTest;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.stub.searchserver.SearchServerStandIn;
import com.braderen.toolkit300.utility.AbstractDlg;

import updateserver.UpdateServer;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The search jobs from the started main window (MainWindowFixture): the search-server stand-in on
 * a free port, named in the work folder's Data/ServerConfig.xml; profiles added through the
 * program's ProfileManager and selected in the project tree; the modal dialogs driven from the
 * test thread. Needs a display (xvfb-run).
 */
public final class SearchJobFixture
{
	private static SearchServerStandIn itsServer;

	/** Messages of the message boxes answered with OK/Yes. */
	public static final List<String> MESSAGES = new java.util.concurrent.CopyOnWriteArrayList<String>();

	private static Thread itsAnswerThread;

	private SearchJobFixture()
	{
	}

	/** The main window, with the stand-in (its batches ready after theBatchMillis) named in Data/ServerConfig.xml. */
	static synchronized TopFrame start(long theBatchMillis) throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		if (itsServer == null)
		{
			// the program's internet check asks the update server (127.0.0.1:8765, the TK_RESOURCE
			// setting) first, as HelpMenuTest does; where another test's update stand-in holds the port, it answers
			try
			{
				File aRelease = new File(MainWindowFixture.workFolder(), "release");
				aRelease.mkdirs();
				FileWriter aVersion = new FileWriter(new File(aRelease, "version.txt"));
				aVersion.write("ApplicationVer = 5.1\n");
				aVersion.close();
				new UpdateServer(8765, "update", aRelease).start();
			}
			catch (java.net.BindException theException)
			{
			}
			itsServer = new SearchServerStandIn(0, theBatchMillis);
			itsServer.start();
			pointAt(aFrame, itsServer.getPort());
		}
		return aFrame;
	}

	static int serverPort()
	{
		// Precondition: start has run. Before that, itsServer is null.
		return itsServer.getPort();
	}

	/** Writes Data/ServerConfig.xml of the work folder for 127.0.0.1:thePort and makes the program read it again. */
	static void pointAt(TopFrame theFrame, int thePort) throws Exception
	{
		writeServerConfig(MainWindowFixture.workFolder(), thePort);
		// The file is written first and the cached configuration dropped after, so the program's
		// next read sees the new port.
		theFrame.getServerInfoObj().setServerConfigNull();
	}

	/** Writes theWorkFolder's Data/ServerConfig.xml, naming the search server at 127.0.0.1:thePort. */
	public static void writeServerConfig(File theWorkFolder, int thePort) throws Exception
	{
		File aData = new File(theWorkFolder, "Data");
		aData.mkdirs();
		FileWriter aWriter = new FileWriter(new File(aData, "ServerConfig.xml"));
		// The port is written as decimal text, e.g. 50123 gives <portno>50123</portno>. FileWriter
		// replaces any earlier file.
		aWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<serverconfig>\n<protocol>http://</protocol>\n"
				+ "<ipaddress>127.0.0.1</ipaddress>\n<portno>" + thePort + "</portno>\n<server_name>simglycan</server_name>\n</serverconfig>\n");
		aWriter.close();
	}

	/** Loads a text peak list (with the precursor m/z and charge typed in) as the program's profile loading does and selects it. */
	static ProfileTreeNode addAndSelectProfile(final TopFrame theFrame, final String theName, double[] theMByZ, double thePrecursor, int theCharge)
			throws Exception
	{
		File aFile = new File(MainWindowFixture.workFolder(), theName + ".txt");
		FileWriter aWriter = new FileWriter(aFile);
		aWriter.write("m/z\tIntensity\n");
		for (int i = 0; i < theMByZ.length; i++)
			aWriter.write(theMByZ[i] + "\t" + (100.0 * (i + 1)) + "\n");
		aWriter.close();
		TopFrame.ProfileFileFilter = new PCustomFileFilter("txt", "Text Files");
		// The map's "1" entry then gets the precursor as a Double and the charge as a String, in
		// that order.
		Map aMap = (Map) ParserFactory.getParser(4).parse(aFile);
		// the precursor m/z and charge columns of LoadProfilesDialog, as LoadProfilesThread appends them
		((Vector) aMap.get("1")).add(Double.valueOf(thePrecursor));
		((Vector) aMap.get("1")).add(String.valueOf(theCharge));
		final ProfileManager aManager = theFrame.getProfileManager();
		((MSProfileModule) aManager.getProfileModule()).add(aMap, aManager.lastProfileNo(), 4);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// loadProfiles rebuilds the tree from the module; select below needs the new node
				// to be in it.
				aManager.loadProfiles();
			}
		});
		return (ProfileTreeNode) select(theFrame, theName + ".txt@" + thePrecursor + "_" + theCharge);
	}

	/** The released search dialog filled as a user does (underivatized, free reducing end, sodium), then OK. */
	static void fillReleasedSearch() throws Exception
	{
		final SearchDlg aDialog = MainWindowFixture.waitForWindow(SearchDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.getDerivatizedComboBox().setSelectedItem("Underivatized");
				aDialog.getReducingEndComboBox().setSelectedItem("Free");
				aDialog.getAdductComboBox().setSelectedItem("Na");
			}
		});
		pressOk(SearchDlg.class);
	}

	/** Analyze > Search and Score Glycans > Released on the selected profile theNode, the dialog filled as a user does (Underivatized, Free, Na), until its results are shown. */
	static void releasedSearch(final TopFrame theFrame, final ProfileTreeNode theNode) throws Exception
	{
		JMenuItem aItem = MainWindowFixture.menuItem(theFrame, theFrame.getSearchParameterAction().getValue(javax.swing.Action.NAME).toString());
		// clickLater, not onEdt: the menu opens a modal dialog that would hold the event thread
		// until it closes, and the test thread has to fill the dialog meanwhile.
		MainWindowFixture.clickLater(aItem);
		fillReleasedSearch();

		// Both waits are needed: the results reach the database before the frame shows them, and
		// threads still run after both.
		waitUntil("the search results in the project database", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return theFrame.getGalmetiaModule().getIsResultExistInSearchTable(theNode.getProfileNumber());
			}
		});
		waitUntil("the results shown in the result frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// This compares the same node object, not an equal one.
				return TopFrame.ACTIVE_FRAME.getProfileTreeNode() == theNode && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0;
			}
		});
		waitForSearchEnd(theFrame);
	}

	/** Selects the tree node with the given label, as a click on it does (the result frame opens). */
	static DefaultMutableTreeNode select(final TopFrame theFrame, final String theLabel) throws Exception
	{
		final DefaultMutableTreeNode[] aFound = new DefaultMutableTreeNode[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				DefaultMutableTreeNode aRoot = (DefaultMutableTreeNode) aTree.getModel().getRoot();
				// Breadth-first, so when two nodes share a label the shallower one is selected.
				for (Enumeration aNodes = aRoot.breadthFirstEnumeration(); aNodes.hasMoreElements();)
				{
					DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) aNodes.nextElement();
					if (aNode.toString().equals(theLabel))
					{
						aFound[0] = aNode;
						aTree.setSelectionPath(new TreePath(aNode.getPath()));
						return;
					}
				}
			}
		});
		// Read after onEdt has returned, so the search must have run by then.
		if (aFound[0] == null)
			throw new AssertionError("the project tree shows no \"" + theLabel + "\" node");
		return aFound[0];
	}

	/** Presses the OK button of the showing dialog (of the given class) from the event thread. */
	static <T extends AbstractDlg> T pressOk(Class<T> theClass) throws Exception
	{
		T aDialog = MainWindowFixture.waitForWindow(theClass);
		// The OK button is private to AbstractDlg; renaming itsOkBtn makes this throw
		// NoSuchFieldException.
		Field aField = AbstractDlg.class.getDeclaredField("itsOkBtn");
		aField.setAccessible(true);
		// Pressed later on the event thread: OK may close a modal dialog or open the next one, and
		// the test thread must stay free to wait for it.
		MainWindowFixture.clickLater((JButton) aField.get(aDialog));
		return aDialog;
	}

	/** Answers every message box with OK/Yes and keeps its message in MESSAGES, for the rest of the run. */
	static synchronized void answerMessageBoxes()
	{
		// Only one answering thread per run; any later call returns here.
		if (itsAnswerThread != null)
			return;
		itsAnswerThread = new Thread(new Runnable()
		{
			public void run()
			{
				while (!Thread.currentThread().isInterrupted())
				{
					answerMessageBox(MESSAGES);
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException theException)
					{
						return;
					}
				}
			}
		});
		// Daemon, so the endless poll never keeps the JVM from ending.
		itsAnswerThread.setDaemon(true);
		itsAnswerThread.start();
	}

	/** Tools > Update Protein (or Update Enzyme, theType 2) as its action runs it, until theDone holds; then its progress dialog is closed. */
	static void update(final TopFrame theFrame, int theType, Callable<Boolean> theDone) throws Exception
	{
		// theType 1 picks the protein update; any other value, not only 2, picks the enzyme
		// update.
		Field aField = TopFrame.class.getDeclaredField(theType == 1 ? "itsUpdateProteinAction" : "itsUpdateEnzymeAction");
		aField.setAccessible(true);
		final javax.swing.Action aAction = (javax.swing.Action) aField.get(theFrame);
		// A button made from the action fires it as the menu item does. The button itself is never
		// shown.
		MainWindowFixture.clickLater(new JButton(aAction));
		// Waited for first, so the dialog exists to be disposed once theDone holds.
		final com.braderen.glycomics.gui.ProteinDownLoadPrgDlg aDialog = MainWindowFixture.waitForWindow(com.braderen.glycomics.gui.ProteinDownLoadPrgDlg.class);
		waitUntil("the update stored", theDone);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.dispose();
			}
		});
		// the update's closing message box
		if (itsAnswerThread == null)
			waitUntil("the update's message", new Callable<Boolean>()
			{
				public Boolean call()
				{
					return answerMessageBox(MESSAGES);
				}
			});
	}

	/** Answers the showing message box with OK/Yes, keeping its message in theMessages; false when none shows. */
	public static boolean answerMessageBox(List<String> theMessages)
	{
		for (Window aWindow : Window.getWindows())
		{
			if (aWindow.isShowing() && aWindow instanceof JDialog)
			{
				final JDialog aDialog = (JDialog) aWindow;
				final JOptionPane aPane = aDialog.getContentPane() instanceof JOptionPane ? (JOptionPane) aDialog.getContentPane()
						: MainWindowFixture.find(aDialog.getContentPane(), JOptionPane.class, null);
				// A pane whose value is already set has been answered and is still closing. It is
				// passed over, so each box is kept only once in theMessages.
				if (aPane != null && aPane.getValue() == JOptionPane.UNINITIALIZED_VALUE)
				{
					// the dialog's "shown" event (queued under the tree lock as it shows) sets the value back to
					// UNINITIALIZED_VALUE: an answer given before it has run is lost and the box returns "closed"
					synchronized (aDialog.getTreeLock())
					{
					}
					try
					{
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
							}
						});
					}
					catch (Exception theException)
					{
						// An interrupted or failed flush counts as no box, and the callers poll
						// again.
						return false;
					}
					// The message may be any object; null is kept as "null".
					theMessages.add(String.valueOf(aPane.getMessage()));
					// OK_OPTION and YES_OPTION are both 0, so this one value answers OK boxes and
					// Yes/No boxes alike.
					aPane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// Hiding the dialog on the event thread ends its modal show, and the
							// box's caller gets the value set above.
							aDialog.setVisible(false);
						}
					});
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The GpQA search dialog as a user fills it: the demo protein's peptides generated, thePeptide
	 * ticked and verified, the chosen data added, then Search; the log of the peptides that match no
	 * data answered Yes; until the request is in the project and the search threads have ended.
	 */
	static void gpqaSearch(final TopFrame theFrame, final GPQCSearch_HTPDialog theSearch, final String thePeptide) throws Exception
	{
		// Requests are counted before the search, so the wait below sees a new one.
		final int aBefore = theFrame.getProfileManager().getProfileModule().getHighRequests(4).size();
		MainWindowFixture.clickLater((JButton) LCMSDataAnalysisManagerTest.field(theSearch, "itsGeneratePeptidesBtn"));
		final GeneratePeptideDlg aGenerate = MainWindowFixture.waitForWindow(GeneratePeptideDlg.class);
		MainWindowFixture.clickLater((JButton) LCMSDataAnalysisManagerTest.field(aGenerate, "itsGeneratePeptideButton"));
		final PeptideSelectionDlg aSelection = MainWindowFixture.waitForWindow(PeptideSelectionDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				TableModel aModel = MainWindowFixture.find(aSelection.getContentPane(), JTable.class, null).getModel();
				// Column 2 holds the peptide and column 0 its tick. Every row whose peptide
				// matches is ticked.
				for (int aRow = 0; aRow < aModel.getRowCount(); aRow++)
					if (thePeptide.equals(aModel.getValueAt(aRow, 2)))
						aModel.setValueAt(Boolean.TRUE, aRow, 0);
			}
		});
		// The selection dialog is closed before the generate dialog that opened it.
		pressOk(PeptideSelectionDlg.class);
		pressOk(GeneratePeptideDlg.class);
		final JTable aPeptides = (JTable) LCMSDataAnalysisManagerTest.field(theSearch, "itsPepDataTable");
		waitUntil("the peptide verified", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Both conditions: the generate dialog gone and at least one peptide in the table.
				return !aGenerate.isShowing() && aPeptides.getRowCount() > 0;
			}
		});
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JButton) LCMSDataAnalysisManagerTest.field(theSearch, "itsNextBtn")).doClick();
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
				// Add is found by its text, after Next, in the same event-thread run.
				MainWindowFixture.find(theSearch.getContentPane(), JButton.class, "Add").doClick();
			}
		});
		final JTable aData = (JTable) LCMSDataAnalysisManagerTest.field(theSearch, "itsDataTable");
		waitUntil("the data added", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aData.getRowCount() > 0;
			}
		});
		pressOk(GPQCSearch_HTPDialog.class);
		ViewLog aLog = MainWindowFixture.waitForWindow(ViewLog.class);
		MainWindowFixture.clickLater(MainWindowFixture.find(aLog.getContentPane(), JButton.class, "Yes"));
		waitUntil("the GpQA request in the project", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return theFrame.getProfileManager().getProfileModule().getHighRequests(4).size() > aBefore;
			}
		});
		waitForSearchEnd(theFrame);
	}

	/** Fetches the menu's last request: see the other fetch. */
	public static void fetch(TopFrame theFrame, JMenu theMenu, Callable<Boolean> theStored) throws Exception
	{
		// Takes the last item; a menu with no items fails on index -1.
		fetch(theFrame, (JMenuItem) theMenu.getMenuComponent(theMenu.getMenuComponentCount() - 1), theStored);
	}

	/** Clicks the fetch menu's request until theStored holds: while the stand-in's batch runs a fetch tells so and stores nothing, and the user fetches again. */
	public static void fetch(TopFrame theFrame, JMenuItem theRequest, Callable<Boolean> theStored) throws Exception
	{
		// At most 20 clicks. Each click waits for MESSAGES to grow, and only answerMessageBox adds
		// to it, so message boxes must be answered (answerMessageBoxes) or every wait times out
		// after 60 s.
		for (int i = 0; i < 20 && !theStored.call(); i++)
		{
			// Counted before the click, so only a message from this click, not an earlier one,
			// ends the wait.
			final int aMessages = MESSAGES.size();
			MainWindowFixture.clickLater(theRequest);
			waitUntil("the fetch's message", new Callable<Boolean>()
			{
				public Boolean call()
				{
					return MESSAGES.size() > aMessages;
				}
			});
			waitForSearchEnd(theFrame);
		}
		org.junit.Assert.assertTrue(theStored.call());
	}

	/**
	 * Waits until the threads of the window's search thread group (the search, its analysis and the
	 * saving of the results, which go on after the results are shown) have ended, so that the next
	 * selection or menu click is not overtaken by them.
	 */
	static void waitForSearchEnd(final TopFrame theFrame) throws Exception
	{
		waitUntil("the search threads ended", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// activeCount is an estimate; 0 means no thread of the group was found alive.
				return theFrame.getSearchThreadGroup().activeCount() == 0;
			}
		});
		// The empty run lets events queued by the ended threads be handled before the next step.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
	}

	/** Waits up to 60 s until the condition holds. */
	static void waitUntil(String theWhat, Callable<Boolean> theCondition) throws Exception
	{
		// 600 polls of 100 ms each: about 60 s, plus the time the condition takes. A null result
		// counts as false.
		for (int i = 0; i < 600; i++)
		{
			if (Boolean.TRUE.equals(theCondition.call()))
				return;
			Thread.sleep(100);
		}
		// The failure text lists the titles of the showing dialogs, each followed by ';'.
		StringBuilder aOpen = new StringBuilder();
		for (Window aWindow : Window.getWindows())
			if (aWindow.isShowing() && aWindow instanceof JDialog)
				aOpen.append(((JDialog) aWindow).getTitle()).append(';');
		throw new AssertionError("timed out waiting for " + theWhat + "; messages: " + MESSAGES + "; open: " + aOpen);
	}
}

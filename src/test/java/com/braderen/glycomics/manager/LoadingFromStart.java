package com.braderen.glycomics.manager;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

/**
 * Loads MS data files into the project of the started main window (MainWindowFixture) through
 * File > Open > MS/MS Data File > All... and the code beneath it (TopFrame.callActionOnOpenFile:
 * ProfileManager's setLoadType(2) and load(), which the fixture's demo mode keeps the menu from
 * calling, as the licence says), on the event thread. Another thread answers the dialogs the load
 * opens: the file chooser gets the files and the filter whose name holds the given word, the given
 * buttons are pressed in order in the dialogs that show them (a question's own buttons too), other
 * message boxes and logs are closed with OK, their text kept. Needs a display (xvfb-run).
 */
public final class LoadingFromStart
{
	/** The texts of the message boxes answered during the last load. */
	static final List<String> MESSAGES = new ArrayList<String>();

	/**
	 * Static helpers only.
	 */
	private LoadingFromStart()
	{
	}

	static TopFrame frame() throws Exception
	{
		return MainWindowFixture.topFrame();
	}

	/** The names of the nodes under the project tree's Profile node (a file's scans show on expanding it). */
	static List<String> treeNodes(TopFrame theFrame)
	{
		List<String> aNames = new ArrayList<String>();
		// Postorder: children come before their parents, so the Profile node itself is last.
		Enumeration aNodes = theFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().depthFirstEnumeration();
		while (aNodes.hasMoreElements())
			aNames.add(aNodes.nextElement().toString());
		return aNames;
	}

	/** Runs theLoad on the event thread, pressing theButtons in the dialogs it opens; fails after 120 s. */
	static void run(final Runnable theLoad, String... theButtons) throws Exception
	{
		// Cleared so it holds only this load's texts.
		MESSAGES.clear();
		// A mutable copy, because answer removes each button from the front once pressed. The list
		// from Arrays.asList alone could not be shortened.
		final List<String> aButtons = new ArrayList<String>(Arrays.asList(theButtons));
		final CountDownLatch aDone = new CountDownLatch(1);
		final Throwable[] aFailure = new Throwable[1];
		// Started before the load is queued. Dialogs the load opens are modal and block the event
		// thread inside setVisible, so they must be answered from another thread.
		Thread aAnswer = new Thread(new Runnable()
		{
			public void run()
			{
				answer(aButtons);
			}
		});
		// A daemon thread, so an answerer that outlives the 5 s join cannot keep the JVM alive.
		aAnswer.setDaemon(true);
		aAnswer.start();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					theLoad.run();
				}
				catch (Throwable theThrowable)
				{
					// Caught so the latch is still counted down. The failure is rethrown on the
					// test thread below.
					aFailure[0] = theThrowable;
				}
				aDone.countDown();
			}
		});
		boolean aEnded = aDone.await(120, TimeUnit.SECONDS);
		// Answering is stopped before the outcome is checked, so no later dialog is pressed.
		aAnswer.interrupt();
		aAnswer.join(5000);
		if (!aEnded)
		{
			// closes what is left open, so that the next load can run
			final List<String> aOpen = new ArrayList<String>();
			// A modal dialog left open keeps pumping events, so this runs even while the load is
			// stuck inside one.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					for (Window aWindow : Window.getWindows())
						if (aWindow.isShowing() && aWindow instanceof JDialog)
						{
							aOpen.add(aWindow.getClass().getSimpleName() + " \"" + ((JDialog) aWindow).getTitle() + "\"");
							aWindow.dispose();
						}
				}
			});
			// aButtons still holds the buttons that were never pressed.
			throw new AssertionError("the load did not end; buttons not pressed: " + aButtons + ", messages: " + MESSAGES + ", open: " + aOpen);
		}
		if (aFailure[0] != null)
			throw new AssertionError("the load failed", aFailure[0]);
	}

	/** Opens theFiles with the chooser's filter named with theFilterWord, as the Open menu's All... does. */
	public static void open(TopFrame theFrame, String theFilterWord, File[] theFiles, String... theButtons) throws Exception
	{
		open(theFrame, theFrame.getOpenAllFileAction(), theFilterWord, theFiles, theButtons);
	}

	/** Opens theFiles through the given Open menu action and the code beneath it. */
	static void open(final TopFrame theFrame, final Action theAction, String theFilterWord, File[] theFiles, String... theButtons) throws Exception
	{
		// Static fields, read by the answering thread when a chooser shows.
		itsFilterWord = theFilterWord;
		itsFiles = theFiles;
		run(new Runnable()
		{
			public void run()
			{
				// in demo mode the action only picks the chooser's filters
				theAction.actionPerformed(null);
				theFrame.getProfileManager().setLoadType(2);
				theFrame.getProfileManager().load();
			}
		}, theButtons);
	}

	private static String itsFilterWord;
	private static File[] itsFiles;

	/** Picks the files and the filter in the chooser and approves, on the event thread. */
	private static void choose(final JFileChooser theChooser)
	{
		final File[] aFiles = itsFiles;
		// Cleared before approving. The chooser stays showing until the queued approval runs, and
		// the next poll must not fill it again.
		itsFiles = null;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				FileFilter aChosen = null;
				// An exact description match beats a partial one. Among partial matches, the first
				// is kept.
				for (FileFilter aFilter : theChooser.getChoosableFileFilters())
					if (aFilter.getDescription().equalsIgnoreCase(itsFilterWord)
							|| (aChosen == null && aFilter.getDescription().toLowerCase().contains(itsFilterWord.toLowerCase())))
						aChosen = aFilter;
				theChooser.setFileFilter(aChosen);
				theChooser.setCurrentDirectory(aFiles[0].getParentFile());
				// Both the files and the single file are set, so the load finds them whichever of
				// getSelectedFiles or getSelectedFile it reads.
				theChooser.setSelectedFiles(aFiles);
				theChooser.setSelectedFile(aFiles[0]);
				theChooser.approveSelection();
			}
		});
	}

	private static void answer(List<String> theButtons)
	{
		while (!Thread.currentThread().isInterrupted())
		{
			for (Window aWindow : Window.getWindows())
			{
				if (!aWindow.isShowing() || !(aWindow instanceof JDialog))
					continue;
				final JDialog aDialog = (JDialog) aWindow;
				// JOptionPane.createDialog makes the pane the content pane. Other dialogs can hold
				// it deeper down.
				final JOptionPane aPane = aDialog.getContentPane() instanceof JOptionPane ? (JOptionPane) aDialog.getContentPane()
						: MainWindowFixture.find(aDialog.getContentPane(), JOptionPane.class, null);
				if (aPane != null)
				{
					// MESSAGES is also read from the test thread.
					synchronized (MESSAGES)
					{
						MESSAGES.add(String.valueOf(aPane.getMessage()));
					}
					// a question with its own buttons is answered with the next button given
					final Object aValue = aPane.getOptions() != null && !theButtons.isEmpty() && Arrays.asList(aPane.getOptions()).contains(theButtons.get(0))
							? theButtons.remove(0) : Integer.valueOf(JOptionPane.OK_OPTION);
					// setValue records the answer, and hiding the dialog ends its modal wait. Both
					// run on the event thread.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							aPane.setValue(aValue);
							aDialog.setVisible(false);
						}
					});
					continue;
				}
				final JFileChooser aChooser = MainWindowFixture.find(aDialog.getContentPane(), JFileChooser.class, null);
				if (aChooser != null)
				{
					if (itsFiles != null)
						choose(aChooser);
					continue;
				}
				// A log's whole text is kept before it is closed with OK.
				if (aDialog instanceof ViewLog)
				{
					AbstractButton aOK = MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, MenuBundle.getValue("DIALOG_BUTTON_OK"));
					if (aOK != null)
					{
						synchronized (MESSAGES)
						{
							try
							{
								MESSAGES.add(PApplication.itsMessageDoc.getText(0, PApplication.itsMessageDoc.getLength()));
							}
							catch (BadLocationException theException)
							{
								throw new AssertionError(theException);
							}
						}
						MainWindowFixture.clickLater(aOK);
						continue;
					}
				}
				if (!theButtons.isEmpty())
				{
					AbstractButton aButton = MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, theButtons.get(0));
					// A button that is hidden or disabled is left at the front and tried again on
					// a later poll, so the given order is kept.
					if (aButton != null && aButton.isShowing() && aButton.isEnabled())
					{
						theButtons.remove(0);
						MainWindowFixture.clickLater(aButton);
					}
				}
			}
			try
			{
				// Polled every 700 ms. The interrupt from run ends the loop.
				Thread.sleep(700);
			}
			catch (InterruptedException theException)
			{
				return;
			}
		}
	}
}

package com.braderen.product.gui;

import com.braderen.glycomics.app.GlycomicsApp;
import com.braderen.glycomics.data.GlycomicsFileBundle;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Assume;

/**
 * Starts the program once for the main-window tests, the way its start does: GlycomicsApp with the
 * updater off, in a copy of run/ as working folder (with the Data/Preferences marker, so Tools
 * shows Preferences). The licence check's activation window is answered with its own demo choice;
 * the demo project it opens is the one in run/DemoProject (made by the program's project manager),
 * or, where run/ has none, made here by the project manager and opened by the start's own
 * openApplication.
 * Needs a display (xvfb-run); the tests are skipped when headless.
 */
public final class MainWindowFixture
{
	/**
	 * There is one window for every test in the JVM; it is built on the first topFrame() and never
	 * rebuilt.
	 */
	private static TopFrame itsTopFrame;
	private static File itsWorkFolder;

	/**
	 * Set by a test before the first topFrame(): the window is built as an Enterprise (TMT) user's
	 * is (ServerInfo.isTMT, in this JVM only; the start's own check of the edition stays in force).
	 */
	public static boolean itsTMTUser;

	/** The start as GlycomicsApp.main makes it; the activation window answers "run in demo mode". */
	static class DemoStart extends GlycomicsApp
	{
		DemoStart()
		{
			// "0" as the first argument names no project, so the start keeps to its own choice of
			// project.
			super(new String[] { "0" }, GlycomicsFileBundle.getValue("ACTIVATION_INFO_FILE"), 11, 29, 281, 129, false);
		}

		protected int showActivationWindow()
		{
			MODE = IToolkitConstants.DEMO;
			return MODE;
		}

		protected void createApplication()
		{
			// The flag is set before super, so the frame is built with it.
			asTMTUser();
			super.createApplication();
		}

		/** The start reads Data/ServerConfig.xml again (the edition flags with it) before it opens the project. */
		protected void openApplication()
		{
			asTMTUser();
			super.openApplication();
		}

		private void asTMTUser()
		{
			// This only ever sets the flag and never clears it.
			if (itsTMTUser)
				com.braderen.glycomics.utility.ServerInfo.isTMT = true;
		}

		/** Opens the project again the way the start does. */
		void reopen()
		{
			openApplication();
		}
	}

	private MainWindowFixture()
	{
	}

	/**
	 * This is synchronized so two callers cannot both start the program; every later call returns
	 * the same frame.
	 */
	public static synchronized TopFrame topFrame() throws Exception
	{
		// The check runs on every call, so headless runs are skipped rather than failed.
		Assume.assumeFalse("the main window needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		if (itsTopFrame == null)
		{
			File aRunFolder = new File(System.getProperty("user.dir"), "run");
			Assume.assumeTrue("run/ is read from the project folder", aRunFolder.isDirectory());
			itsWorkFolder = Files.createTempDirectory("mainwindow").toFile();
			copy(aRunFolder.toPath(), itsWorkFolder.toPath());
			new File(itsWorkFolder, "Data" + File.separator + "Preferences").createNewFile();
			// user.dir is moved before the start, so the program reads and writes its Data/ files
			// in the copy, never in run/.
			System.setProperty("user.dir", itsWorkFolder.getAbsolutePath());
			// the demo start opens DemoProject (run/DemoProject); where run/ has none, the program
			// makes it here after that start has told (message box) that it cannot read it
			Thread aAnswer = new Thread(new Runnable()
			{
				public void run()
				{
					answerMessageBoxes();
				}
			});
			// As a daemon, a thread that misses its interrupt cannot keep the JVM alive.
			aAnswer.setDaemon(true);
			aAnswer.start();
			DemoStart aStart = new DemoStart();
			// The DemoStart constructor runs the whole start, so the frame is set once it returns.
			itsTopFrame = PApplication.itsTopFrame;
			String aDemoProject = itsWorkFolder.getAbsolutePath() + File.separator + FileBundle.getValue("DEMO_PROJECT") + File.separator
					+ FileBundle.getValue("DEMO_PROJECT") + "." + PApplication.APP_EXTN;
			if (!new File(aDemoProject).exists())
			{
				itsTopFrame.getProjectManager().createDefaultProject(aDemoProject);
				aStart.reopen();
			}
			// The answering is stopped only after any reopen, whose message boxes it also answers.
			aAnswer.interrupt();
		}
		return itsTopFrame;
	}

	/** Answers (OK) the message boxes the start shows, until interrupted. */
	private static void answerMessageBoxes()
	{
		// This polls every 500 ms; an interrupt during the sleep also ends the loop.
		while (!Thread.currentThread().isInterrupted())
		{
			for (Window aWindow : Window.getWindows())
			{
				if (aWindow.isShowing() && aWindow instanceof JDialog)
				{
					final JOptionPane aPane = find((JDialog) aWindow, JOptionPane.class);
					if (aPane != null)
					{
						final JDialog aDialog = (JDialog) aWindow;
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								// The value is set before the dialog is hidden, so the code that
								// showed the box reads OK.
								aPane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
								aDialog.setVisible(false);
							}
						});
					}
				}
			}
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException theException)
			{
				return;
			}
		}
	}

	private static <T extends Component> T find(JDialog theDialog, Class<T> theClass)
	{
		// An option dialog can hold the pane itself as its content pane, which the child search
		// below would miss.
		if (theClass.isInstance(theDialog.getContentPane()))
			return theClass.cast(theDialog.getContentPane());
		return find(theDialog.getContentPane(), theClass, null);
	}

	public static File workFolder()
	{
		return itsWorkFolder;
	}

	private static void copy(Path theFrom, Path theTo) throws IOException
	{
		try (Stream<Path> aPaths = Files.walk(theFrom))
		{
			for (Path aPath : (Iterable<Path>) aPaths::iterator)
			{
				// The path is resolved as a string, so the source and target may belong to
				// different file systems.
				Path aTarget = theTo.resolve(theFrom.relativize(aPath).toString());
				// Files.walk yields a folder before its contents, so each target folder exists
				// before its files are copied.
				if (Files.isDirectory(aPath))
					Files.createDirectories(aTarget);
				else
					Files.copy(aPath, aTarget, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable theRunnable) throws Exception
	{
		SwingUtilities.invokeAndWait(theRunnable);
	}

	/**
	 * Makes the call on the event thread, as a menu action makes it, from a thread that ends with it
	 * (joined to wait for the action's modal dialogs to close).
	 */
	public static Thread onEdtInTurn(final Runnable theCall)
	{
		// invokeAndWait runs on a new thread, so the caller is not held while the call's modal
		// dialogs are open. A failure ends that thread, not the caller.
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					SwingUtilities.invokeAndWait(theCall);
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		aThread.start();
		return aThread;
	}

	/** Presses a button later on the event thread (for buttons that open modal dialogs). */
	public static void clickLater(final AbstractButton theButton)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				theButton.doClick();
			}
		});
	}

	/** The showing window of the given class, waiting up to 20 s. */
	public static <T extends Window> T waitForWindow(Class<T> theClass) throws InterruptedException
	{
		// 200 tries of 100 ms make the 20 s limit.
		for (int i = 0; i < 200; i++)
		{
			for (Window aWindow : Window.getWindows())
				if (theClass.isInstance(aWindow) && aWindow.isShowing())
					return theClass.cast(aWindow);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + theClass.getSimpleName() + " was shown");
	}

	/** The file chooser of the save or open dialog on screen, once one shows. */
	public static JFileChooser waitForChooser() throws InterruptedException
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window aWindow : Window.getWindows())
				if (aWindow.isShowing() && aWindow instanceof JDialog)
				{
					// Each showing dialog's content pane is searched; the first chooser found is
					// returned.
					JFileChooser aChooser = find(((JDialog) aWindow).getContentPane(), JFileChooser.class, null);
					if (aChooser != null)
						return aChooser;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser was shown");
	}

	/** Answers the chooser with the file, under the filter of that description when one is named, on the event thread. */
	public static void choose(final JFileChooser theChooser, final File theFile, final String theFilter) throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				// No filter is set when none matches, a null description included; when several
				// match, the last one wins.
				for (FileFilter aFilter : theChooser.getChoosableFileFilters())
					if (aFilter.getDescription().equalsIgnoreCase(theFilter))
						theChooser.setFileFilter(aFilter);
				theChooser.setSelectedFile(theFile);
				theChooser.approveSelection();
			}
		});
	}

	/** The menu item with the given text anywhere in the frame's menu bar, or null. */
	public static JMenuItem menuItem(TopFrame theFrame, String theText)
	{
		for (int i = 0; i < theFrame.getJMenuBar().getMenuCount(); i++)
		{
			JMenuItem aFound = menuItem(theFrame.getJMenuBar().getMenu(i), theText);
			if (aFound != null)
				return aFound;
		}
		return null;
	}

	private static JMenuItem menuItem(JMenu theMenu, String theText)
	{
		// getMenu gives null for a menu bar entry that is not a JMenu.
		if (theMenu == null)
			return null;
		for (int i = 0; i < theMenu.getItemCount(); i++)
		{
			JMenuItem aItem = theMenu.getItem(i);
			// getItem gives null for separators and other entries that are not menu items.
			if (aItem == null)
				continue;
			if (theText.equals(aItem.getText()))
				return aItem;
			if (aItem instanceof JMenu)
			{
				JMenuItem aFound = menuItem((JMenu) aItem, theText);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}

	/** The first component of the given class (and text, when not null) under the container. */
	public static <T extends Component> T find(Container theContainer, Class<T> theClass, String theText)
	{
		for (Component aChild : theContainer.getComponents())
		{
			// A text is matched only on buttons, so with a text given, every other component is
			// passed over.
			if (theClass.isInstance(aChild) && (theText == null || (aChild instanceof AbstractButton && theText.equals(((AbstractButton) aChild).getText()))))
				return theClass.cast(aChild);
			if (aChild instanceof Container)
			{
				T aFound = find((Container) aChild, theClass, theText);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}
}

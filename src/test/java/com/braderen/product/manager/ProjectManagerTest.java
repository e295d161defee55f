package com.braderen.product.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.Database;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Window;
import java.awt.event.ActionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project file (.sgp) that ProjectManager writes on new/close/exit and reads on open and
 * reopen from the history; the database path of the project comes from it.
 */
public class ProjectManagerTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void savedProjectFileOpensWithItsDatabaseBesideIt() throws Exception
	{
		File aFirstDir = itsFolder.newFolder("first");
		ProjectManager aManager = new ProjectManager();
		aManager.setProjectInfo(new ProjectInfo(new File(aFirstDir, "Study.sgp"), "sgp"));
		aManager.getProjectInfo().setMode(2);
		aManager.saveProjectInfo();

		// the project file is moved, as after copying a project folder elsewhere
		File aSecondDir = itsFolder.newFolder("second");
		File aMoved = new File(aSecondDir, "Study.sgp");
		new File(aFirstDir, "Study.sgp").renameTo(aMoved);
		ProjectInfo aRead = aManager.readProjectInfo(aMoved.getAbsolutePath());
		aRead.setSelectedProject(aMoved);

		assertEquals(2, aRead.getMode());
		assertEquals("Study", aRead.getDatabaseName());
		assertEquals(new File(aSecondDir, "Study").getPath(), aRead.getDatabasePath());
		assertEquals(aMoved.getPath(), aRead.getProjectFile());
	}

	@Test
	public void projectFileThatCannotBeReadStillNamesItsDatabase() throws Exception
	{
		String aExtension = PApplication.APP_EXTN;
		PApplication.APP_EXTN = "sgp";
		File aFile = itsFolder.newFile("Damaged.sgp");
		FileOutputStream aOut = new FileOutputStream(aFile);
		aOut.write("not a project".getBytes("UTF-8"));
		aOut.close();

		ProjectInfo aRead = new ProjectManager().readProjectInfo(aFile.getAbsolutePath());
		PApplication.APP_EXTN = aExtension;

		assertEquals("Damaged", aRead.getProjectName());
		assertEquals(new File(itsFolder.getRoot(), "Damaged").getPath(), aRead.getDatabasePath());
		assertEquals(0, aRead.getMode());
	}

	// ---- the project jobs from the main window (need a display: run under xvfb-run; skipped headless)

	/** Answers every message box with OK/Yes (0) and keeps its message, until interrupted. */
	private static Thread answerMessageBoxes(final List<String> theMessages)
	{
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				while (!Thread.currentThread().isInterrupted())
				{
					for (Window aWindow : Window.getWindows())
					{
						if (aWindow.isShowing() && aWindow instanceof JDialog)
						{
							final JDialog aDialog = (JDialog) aWindow;
							final JOptionPane aPane = aDialog.getContentPane() instanceof JOptionPane ? (JOptionPane) aDialog.getContentPane()
									: MainWindowFixture.find(aDialog.getContentPane(), JOptionPane.class, null);
							if (aPane != null && aPane.getValue() == JOptionPane.UNINITIALIZED_VALUE)
							{
								theMessages.add(String.valueOf(aPane.getMessage()));
								aPane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										aDialog.setVisible(false);
									}
								});
							}
						}
					}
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
		aThread.setDaemon(true);
		aThread.start();
		return aThread;
	}

	/** Picks the file in the next file chooser that shows and approves it. */
	private static void chooseLater(final File theFile)
	{
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < 200; i++)
				{
					for (Window aWindow : Window.getWindows())
					{
						if (aWindow.isShowing() && aWindow instanceof JDialog)
						{
							final JFileChooser aChooser = MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JFileChooser.class, null);
							if (aChooser != null)
							{
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										aChooser.setSelectedFile(theFile);
										aChooser.approveSelection();
									}
								});
								return;
							}
						}
					}
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException theException)
					{
						return;
					}
				}
			}
		});
		aThread.setDaemon(true);
		aThread.start();
	}

	/** The start's demo project is opened again after each window test, for the other tests. */
	private void reopenDemoProject(TopFrame theFrame, String theDemoProject) throws Exception
	{
		ProjectManager aManager = theFrame.getProjectManager();
		if (Database.IS_OPEN_PROJECT && theDemoProject.equals(aManager.getProjectInfo().getProjectFile()))
			return;
		if (Database.IS_OPEN_PROJECT)
			aManager.closeProject();
		aManager.openReplacedPrj(theDemoProject);
		assertTrue(Database.IS_OPEN_PROJECT);
	}

	@Test
	public void newProjectFromTheMenuIsClosedAndReopenedFromTheHistory() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			File aNew = new File(itsFolder.getRoot(), "Study." + PApplication.APP_EXTN);
			chooseLater(aNew);
			aManager.newProject();
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aNew.getPath(), aManager.getProjectInfo().getProjectFile());
			assertEquals(PApplication.APP_TITLE + " - " + aNew.getPath(), aFrame.getTitle());
			// the project database holds the tables the queries use
			assertEquals(Float.parseFloat(PApplication.VERSION), aFrame.getApp().getDataBase().getVersion(), 0f);
			assertTrue(new File(itsFolder.getRoot(), "Study" + File.separator + "Study.h2.db").isFile());

			aManager.closeProject();
			assertFalse(Database.IS_OPEN_PROJECT);
			assertEquals(PApplication.APP_TITLE, aFrame.getTitle());
			assertTrue(aNew.isFile());

			// the new project stands first in the File menu's history
			aFrame.getApp().getHistory().add(aDemoProject);
			aFrame.getApp().getHistory().add(aNew.getPath());
			aManager.openFromHistory(new ActionEvent(aFrame, ActionEvent.ACTION_PERFORMED, "0"));
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aNew.getPath(), aManager.getProjectInfo().getProjectFile());
			assertEquals(PApplication.APP_TITLE + " - " + aNew.getPath(), aFrame.getTitle());
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}
}

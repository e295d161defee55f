/*
 * The first three tests use ProjectManager and ProjectInfo alone on files in a temporary folder.
 * The window tests take the ProjectManager of the shared main window and run each job on the test
 * thread. Beforehand, helper threads are started that pick a file in the next chooser and answer
 * every message box with OK/Yes while recording its text. The recorded messages show which
 * questions or errors a job raised. They share the static Database.IS_OPEN_PROJECT flag, the
 * history list and PApplication statics, so each test restores the demo project in its finally
 * block before the next one starts.
 */
package com.braderen.product.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.manager.SearchJobFixture;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.Database;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;

import java.awt.event.ActionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project file (.sgp) that ProjectManager writes on new/close/exit and reads on open and
 * reopen from the history; the database path of the project comes from it. Then the project jobs
 * (new, open, reopen from the history, close, save as, exit, rename and delete a tree item) through
 * the main window's ProjectManager and the real H2 database: these open the main window
 * (MainWindowFixture), run under xvfb-run and are skipped when headless. Each opens the start's
 * demo project again at its end.
 */
public class ProjectManagerTest
{
	/**
	 * Every project file, database folder and backup copy of a test is made under this folder,
	 * which is removed after the test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void savedProjectFileOpensWithItsDatabaseBesideIt() throws Exception
	{
		File aFirstDir = itsFolder.newFolder("first");
		ProjectManager aManager = new ProjectManager();
		// Mode 2 is written so that reading it back can be told apart from the 0 an unreadable
		// file gives.
		aManager.setProjectInfo(new ProjectInfo(new File(aFirstDir, "Study.sgp"), "sgp"));
		aManager.getProjectInfo().setMode(2);
		aManager.saveProjectInfo();

		// the project file is moved, as after copying a project folder elsewhere
		File aSecondDir = itsFolder.newFolder("second");
		File aMoved = new File(aSecondDir, "Study.sgp");
		// Moving the file leaves the stored location stale; setSelectedProject then points the
		// info at the moved file, and the database path follows its new folder.
		new File(aFirstDir, "Study.sgp").renameTo(aMoved);
		ProjectInfo aRead = aManager.readProjectInfo(aMoved.getAbsolutePath());
		aRead.setSelectedProject(aMoved);

		assertEquals(2, aRead.getMode());
		assertEquals("Study", aRead.getDatabaseName());
		// For example, second/Study.sgp gives the database path second/Study: the file's folder
		// plus its name without the extension.
		assertEquals(new File(aSecondDir, "Study").getPath(), aRead.getDatabasePath());
		assertEquals(aMoved.getPath(), aRead.getProjectFile());
	}

	@Test
	public void selectingAnotherProjectFileTakesItsName() throws Exception
	{
		ProjectInfo aInfo = new ProjectInfo(new File(itsFolder.newFolder("first"), "Study.sgp"), "sgp");
		File aOther = new File(itsFolder.newFolder("second"), "Trial.sgp");
		// The name comes from the file name without its extension: Trial.sgp gives Trial, whatever
		// the first file was.
		aInfo.setSelectedProject(aOther);

		assertEquals("Trial", aInfo.getDatabaseName());
		assertEquals(aOther.getPath(), aInfo.getProjectFile());
	}

	@Test
	public void projectFileThatCannotBeReadStillNamesItsDatabase() throws Exception
	{
		String aExtension = PApplication.APP_EXTN;
		// APP_EXTN is a shared static, so it is set to sgp only for this read and put back before
		// the assertions.
		PApplication.APP_EXTN = "sgp";
		File aFile = itsFolder.newFile("Damaged.sgp");
		FileOutputStream aOut = new FileOutputStream(aFile);
		aOut.write("not a project".getBytes("UTF-8"));
		aOut.close();

		ProjectInfo aRead = new ProjectManager().readProjectInfo(aFile.getAbsolutePath());
		PApplication.APP_EXTN = aExtension;

		// Even unreadable, the file still gives its name and a database folder beside it
		// (root/Damaged), with mode 0.
		assertEquals("Damaged", aRead.getProjectName());
		assertEquals(new File(itsFolder.getRoot(), "Damaged").getPath(), aRead.getDatabasePath());
		assertEquals(0, aRead.getMode());
	}

	// ---- the project jobs from the main window (need a display: run under xvfb-run; skipped headless)

	/** Answers every message box with OK/Yes (0) and keeps its message, until interrupted. */
	private static Thread answerMessageBoxes(final List<String> theMessages)
	{
		// The loop checks for a message box every 200 ms; an interrupt during the sleep ends it at
		// once.
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				while (!Thread.currentThread().isInterrupted())
				{
					// Each message answered is added to the list; a CopyOnWriteArrayList is used
					// because this thread adds to it while the test thread reads it.
					SearchJobFixture.answerMessageBox(theMessages);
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
		// As a daemon the thread never keeps the JVM alive should a test fail before interrupting
		// it.
		aThread.setDaemon(true);
		aThread.start();
		return aThread;
	}

	/** Picks the file in the next file chooser that shows and approves it. */
	private static void chooseLater(final File theFile)
	{
		// The thread is started before the job call because that call does not return until its
		// chooser is answered. Any failure ends the thread quietly, and the test's own assertions
		// then report it.
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					MainWindowFixture.choose(MainWindowFixture.waitForChooser(), theFile, null);
				}
				catch (Exception theException)
				{
					return;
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
		// Nothing is done when the demo project is already the open one; otherwise whatever
		// project is open is closed first.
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
			// The APP_EXTN extension is used so the path the chooser returns is the project file
			// itself.
			File aNew = new File(itsFolder.getRoot(), "Study." + PApplication.APP_EXTN);
			chooseLater(aNew);
			aManager.newProject();
			// No message box may have been answered: the list's text is the failure message if one
			// was.
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aNew.getPath(), aManager.getProjectInfo().getProjectFile());
			assertEquals(PApplication.APP_TITLE + " - " + aNew.getPath(), aFrame.getTitle());
			// the project database holds the tables the queries use
			assertEquals(Float.parseFloat(PApplication.VERSION), aFrame.getApp().getDataBase().getVersion(), 0f);
			// The database lives in a folder named after the project, here Study/Study.h2.db
			// beside Study.sgp.
			assertTrue(new File(itsFolder.getRoot(), "Study" + File.separator + "Study.h2.db").isFile());

			// After closing, the title drops the path and the project file stays on disk for the
			// reopening below.
			aManager.closeProjectAndDisableActions();
			assertFalse(Database.IS_OPEN_PROJECT);
			assertEquals(PApplication.APP_TITLE, aFrame.getTitle());
			assertTrue(aNew.isFile());

			// the new project stands first in the File menu's history
			aFrame.getApp().getHistory().add(aDemoProject);
			aFrame.getApp().getHistory().add(aNew.getPath());
			// The action command is the index into the history, so "0" opens its first entry.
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

	/** A project of the given version, made by the program and closed, standing first in the history. */
	private File olderProject(TopFrame theFrame, String theName, float theVersion) throws Exception
	{
		ProjectManager aManager = theFrame.getProjectManager();
		if (Database.IS_OPEN_PROJECT)
			aManager.closeProject();
		File aFile = new File(itsFolder.getRoot(), theName + "." + PApplication.APP_EXTN);
		// createDefaultProject leaves the new project open, so its version can be overwritten
		// before it is closed again.
		aManager.createDefaultProject(aFile.getPath());
		DBModuleFactory.getProjectModule().updateVersion(theVersion);
		aManager.closeProject();
		theFrame.getApp().getHistory().add(aFile.getPath());
		return aFile;
	}

	@Test
	public void olderProjectIsUpdatedWhenTheUserAgrees() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			// Version 4.0 is below the program's, so opening raises the update question; the
			// answering thread agrees.
			File aOld = olderProject(aFrame, "Old", 4.0f);
			aManager.openFromHistory(new ActionEvent(aFrame, ActionEvent.ACTION_PERFORMED, "0"));
			// Exactly one message: the update question. After it, the database carries the
			// program's version.
			assertEquals(aMessages.toString(), 1, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aOld.getPath(), aManager.getProjectInfo().getProjectFile());
			assertEquals(Float.parseFloat(PApplication.VERSION), aFrame.getApp().getDataBase().getVersion(), 0f);
			// the project as it was is kept beside it
			assertTrue(new File(itsFolder.getRoot(), "Old" + MSGBundle.getValue("BKUP_PRJ_SUFFIX") + "400." + PApplication.APP_EXTN).isFile());
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	@Test
	public void projectOfALaterVersionIsNotOpened() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			// One above PREV_VERSION_TO is a version this program does not open: one message and
			// no project open.
			olderProject(aFrame, "Later", PApplication.PREV_VERSION_TO + 1);
			aManager.openFromHistory(new ActionEvent(aFrame, ActionEvent.ACTION_PERFORMED, "0"));
			assertEquals(aMessages.toString(), 1, aMessages.size());
			assertFalse(Database.IS_OPEN_PROJECT);
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	@Test
	public void projectFileThatCannotBeOpenedIsReported() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			File aFile = itsFolder.newFile("Broken." + PApplication.APP_EXTN);
			FileOutputStream aOut = new FileOutputStream(aFile);
			aOut.write("not a project".getBytes("UTF-8"));
			aOut.close();
			aFrame.getApp().getHistory().add(aFile.getPath());
			aManager.openFromHistory(new ActionEvent(aFrame, ActionEvent.ACTION_PERFORMED, "0"));
			assertEquals(aMessages.toString(), 1, aMessages.size());
			// The error message begins with the path of the file that failed.
			assertTrue(aMessages.get(0).startsWith(aFile.getPath()));
			assertFalse(Database.IS_OPEN_PROJECT);
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	@Test
	public void projectSavedUnderANewNameOpensAsTheCopy() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			File aCopy = new File(itsFolder.getRoot(), "Copy." + PApplication.APP_EXTN);
			chooseLater(aCopy);
			// Save as copies the open demo project to the chosen name and leaves the copy open.
			aManager.saveAsProject();
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aCopy.getPath(), aManager.getProjectInfo().getProjectFile());
			assertTrue(new File(itsFolder.getRoot(), "Copy" + File.separator + "Copy.h2.db").isFile());
			assertEquals(Float.parseFloat(PApplication.VERSION), aFrame.getApp().getDataBase().getVersion(), 0f);
			// its project file is written where it was saved, none beside the project it was saved from
			assertTrue(aCopy.length() > 0);
			assertFalse(new File(new File(aDemoProject).getParentFile(), aCopy.getName()).exists());
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	@Test
	public void exitSavesTheProjectFileAndClosesItsDatabase() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		try
		{
			// The project file is removed first, so finding it after exit shows exit wrote it. No
			// answering thread is needed here.
			new File(aDemoProject).delete();
			aManager.exitApplication();
			assertFalse(Database.IS_OPEN_PROJECT);
			assertTrue(new File(aDemoProject).isFile());
			assertEquals(aManager.getProjectInfo().getProjectName(), aManager.readProjectInfo(aDemoProject).getProjectName());
		}
		finally
		{
			// exit closes the constant database too: it is opened again as the start opens it
			ProteinDataBase.openConnection("pbi", "pbi");
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	/** The sequence nodes the project database holds, by name. */
	private static List<String> sequenceNames(TopFrame theFrame)
	{
		List<String> aNames = new ArrayList<String>();
		// Each entry of getAllSeqVctr is taken as a SequenceTreeNode.
		for (Object aNode : theFrame.getProfileManager().getAllSeqVctr())
			aNames.add(((SequenceTreeNode) aNode).getSequenceName());
		return aNames;
	}

	@Test
	public void treeItemIsRenamedAndDeletedInTheProjectDatabase() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			// A new empty project named Items is made, so the tree holds only what loadSequence
			// adds.
			chooseLater(new File(itsFolder.getRoot(), "Items." + PApplication.APP_EXTN));
			aManager.newProject();
			final JTree aTree = aFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
			final AtomicReference<TreePath> aPath = new AtomicReference<TreePath>();
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					aFrame.getProfileManager().loadSequence();
					DefaultMutableTreeNode aRoot = (DefaultMutableTreeNode) aTree.getModel().getRoot();
					// The breadth-first walk keeps the last SequenceTreeNode it meets; the size
					// check below requires there to be just one.
					for (Enumeration aNodes = aRoot.breadthFirstEnumeration(); aNodes.hasMoreElements();)
					{
						Object aNode = aNodes.nextElement();
						if (aNode instanceof SequenceTreeNode)
							aPath.set(new TreePath(((SequenceTreeNode) aNode).getPath()));
					}
					aTree.setSelectionPath(aPath.get());
				}
			});
			assertEquals(1, sequenceNames(aFrame).size());

			// the name typed in the tree goes to the database
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					// valueForPathChanged is what the tree calls when an edit ends, so the new
					// name takes the path a typed rename would.
					aTree.getModel().valueForPathChanged(aPath.get(), "Fetuin");
				}
			});
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertEquals(Arrays.asList("Fetuin"), sequenceNames(aFrame));
			assertEquals("Fetuin", ((SequenceTreeNode) aPath.get().getLastPathComponent()).getSequenceName());

			// deleting, once confirmed, takes it from the tree and the database
			aFrame.getProfileManager().deleteSeq((SequenceTreeNode) aPath.get().getLastPathComponent());
			// The one message is the delete confirmation, answered Yes by the answering thread.
			assertEquals(aMessages.toString(), 1, aMessages.size());
			assertEquals(0, sequenceNames(aFrame).size());
			assertEquals(0, ((DefaultMutableTreeNode) aPath.get().getParentPath().getLastPathComponent()).getChildCount());
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}

	@Test
	public void projectChosenInTheOpenDialogIsOpened() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		ProjectManager aManager = aFrame.getProjectManager();
		String aDemoProject = aManager.getProjectInfo().getProjectFile();
		List<String> aMessages = new CopyOnWriteArrayList<String>();
		Thread aAnswer = answerMessageBoxes(aMessages);
		try
		{
			// The project is made with the program's own version, so opening it raises no update
			// question.
			File aProject = olderProject(aFrame, "Chosen", Float.parseFloat(PApplication.VERSION));
			// The demo project is opened again so the chooser's pick replaces an open project.
			aManager.openReplacedPrj(aDemoProject);
			assertTrue(Database.IS_OPEN_PROJECT);
			chooseLater(aProject);
			aManager.openFileChooser();
			assertEquals(aMessages.toString(), 0, aMessages.size());
			assertTrue(Database.IS_OPEN_PROJECT);
			assertEquals(aProject.getPath(), aManager.getProjectInfo().getProjectFile());
			assertEquals(PApplication.APP_TITLE + " - " + aProject.getPath(), aFrame.getTitle());
		}
		finally
		{
			aAnswer.interrupt();
			reopenDemoProject(aFrame, aDemoProject);
		}
	}
}

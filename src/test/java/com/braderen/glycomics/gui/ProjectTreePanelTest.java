package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.manager.LoadingFromStart;
import com.braderen.glycomics.manager.ScanFileLoadingTest;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The project tree's reloads of the profile nodes, on the tree of the project the start opens,
 * after three profiles have been typed in (profiles 1 to 3). Opens the main window: run under
 * xvfb-run (skipped when headless).
 */
public class ProjectTreePanelTest
{
	private static boolean itsProfilesTypedIn;

	private static ProjectTreePanel panel() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		if (!itsProfilesTypedIn)
		{
			aFrame.getProfileManager().loadEditorProfile(new ArrayList(Arrays.asList(1011.5, 1257.4)), new ArrayList(Arrays.asList(120.0, 900.5)));
			aFrame.getProfileManager().loadEditorProfile(new ArrayList(Arrays.asList(2011.7)), new ArrayList(Arrays.asList(50.0)));
			aFrame.getProfileManager().loadEditorProfile(new ArrayList(Arrays.asList(1500.2)), new ArrayList(Arrays.asList(80.0)));
			itsProfilesTypedIn = true;
		}
		return aFrame.getProjectGUIPanel().getProjectTreePanel();
	}

	/** The profiles 1 and 2 as loadMzXMLMzData is given them, profile 1 in file 1 and profile 2 in theFileNo. */
	private static Vector profiles(int theFileNo)
	{
		return new Vector(Arrays.asList(new ProfileTreeNode(1, "first", 0, 1, 0), new ProfileTreeNode(2, "second", 0, theFileNo, 0)));
	}

	/** Top-level profiles of the given numbers, as load(Vector) is given them. */
	private static Vector nodes(int... theProfileNos)
	{
		Vector aNodes = new Vector();
		for (int aProfileNo : theProfileNos)
			aNodes.add(new ProfileTreeNode(aProfileNo, "Profile" + aProfileNo, 0, 0, 0));
		return aNodes;
	}

	private static int count(JTree theTree, String theLabel)
	{
		int aCount = 0;
		for (Enumeration aNodes = ((DefaultMutableTreeNode) theTree.getModel().getRoot()).breadthFirstEnumeration(); aNodes.hasMoreElements();)
			if (aNodes.nextElement().toString().equals(theLabel))
				aCount++;
		return aCount;
	}

	/** A reload whose requested profile is not in the project selects what it selects when nothing was requested before. */
	@Test
	public void aReloadThatFindsNoRequestedProfileIgnoresTheProfileFoundByAnEarlierReload() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		final int[] aSelected = new int[2];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// the second reload, with the profiles already in the tree, is the one to compare with
				aPanel.load(new HashSet(Arrays.asList(99)));
				aPanel.load(new HashSet(Arrays.asList(99)));
				aSelected[0] = aPanel.getSelProfileTreeNode().getProfileNumber();
				aPanel.load(new HashSet(Arrays.asList(1)));
				aPanel.load(new HashSet(Arrays.asList(99)));
				aSelected[1] = aPanel.getSelProfileTreeNode().getProfileNumber();
			}
		});
		assertEquals(aSelected[0], aSelected[1]);
		assertSame(aPanel.getSelProfileTreeNode(), aPanel.getProjectTree().getSelectionPath().getLastPathComponent());
	}

	/** A reload without the newest profile (3) selects its own last profile, not the newest profile of an earlier reload. */
	@Test
	public void aVectorReloadWithoutTheNewestProfileIgnoresTheNewestProfileOfAnEarlierReload() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.load(nodes(1, 3));
				aPanel.load(nodes(1, 2));
			}
		});
		assertEquals(2, aPanel.getSelProfileTreeNode().getProfileNumber());
	}

	/** Loading the mzXML/mzData profiles again replaces the file nodes of the earlier load. */
	@Test
	public void aSecondMzXMLLoadKeepsOneNodePerFile() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.loadMzXMLMzData(profiles(1));
				aPanel.loadMzXMLMzData(profiles(1));
			}
		});
		assertEquals(1, count(aPanel.getProjectTree(), "File1"));
	}

	/** A profile of file number 0 has no file node, and is still shown. */
	@Test
	public void anMzXMLLoadPlacesAProfileWithoutAFileNumber() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.loadMzXMLMzData(profiles(0));
			}
		});
		assertEquals(1, count(aPanel.getProjectTree(), "second"));
	}

	/** A key released on the tree while nothing is selected is ignored. */
	@Test
	public void aKeyReleasedWithNothingSelectedIsIgnored() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = aPanel.getProjectTree();
				aTree.clearSelection();
				for (KeyListener aListener : aTree.getKeyListeners())
					aListener.keyReleased(new KeyEvent(aTree, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	/** The load that expanding a peak list starts collapses the other open peak lists on the event thread. */
	@Test
	public void aPeakListLoadChangesTheTreeOnTheEventThread() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		final Boolean[] aOnEventThread = new Boolean[1];
		final TreeExpansionListener aListener = new TreeExpansionListener()
		{
			public void treeExpanded(TreeExpansionEvent theEvent) {}

			public void treeCollapsed(TreeExpansionEvent theEvent)
			{
				aOnEventThread[0] = SwingUtilities.isEventDispatchThread();
			}
		};
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.loadMzXMLMzData(profiles(1));
				aPanel.getProjectTree().expandPath(new TreePath(((DefaultMutableTreeNode) aPanel.getProfileRootNode().getChildAt(0)).getPath()));
				aPanel.getProjectTree().addTreeExpansionListener(aListener);
				aPanel.loadProfileNodesWithPrgBar(new ArrayList(), "another peak list", "", -1);
			}
		});
		for (int i = 0; i < 100 && aOnEventThread[0] == null; i++)
			Thread.sleep(100);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.getProjectTree().removeTreeExpansionListener(aListener);
			}
		});
		assertTrue(aOnEventThread[0]);
	}

	/** An mzXML file's profiles put in the tree together show its MS/MS scan under its MS scan. */
	@Test
	public void anMzXMLProfileLoadPutsAnMSMSScanUnderItsMSScan() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		final ProjectTreePanel aPanel = aFrame.getProjectGUIPanel().getProjectTreePanel();
		File aFile = new File(Files.createTempDirectory("tree").toFile(), "kidney.mzXML");
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"2\" retentionTime=\"PT12.5S\">" + ScanFileLoadingTest.peaks(1011.5f, 120f, 1257.25f, 900.5f) + "</scan>"
				+ "<scan num=\"2\" msLevel=\"2\" peaksCount=\"2\" retentionTime=\"PT13.0S\">"
				+ "<precursorMz precursorIntensity=\"900.5\" precursorCharge=\"2\">1257.25</precursorMz>" + ScanFileLoadingTest.peaks(204.5f, 30f, 366.25f, 60f)
				+ "</scan></msRun></mzXML>").getBytes("UTF-8"));
		final int aBefore = aFrame.getProfileManager().lastProfileNo();
		LoadingFromStart.open(aFrame, "mzXML", new File[] { aFile }, "Select All", "Load Scan");

		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.addMZXMLMZDataProfilesInTree(Arrays.asList(Arrays.asList(aBefore + 1, aBefore + 2)));
			}
		});
		DefaultMutableTreeNode aGroup = (DefaultMutableTreeNode) aPanel.getProfileRootNode().getLastChild();
		assertEquals(aFrame.getProfileManager().getProfileName(aBefore + 2), aGroup.getFirstLeaf().toString());
		assertEquals(aFrame.getProfileManager().getProfileName(aBefore + 1), aGroup.getFirstLeaf().getParent().toString());
	}
}

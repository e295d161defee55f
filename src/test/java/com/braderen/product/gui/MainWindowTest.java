package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.product.app.PApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The main window as the demo start shows it: its menus, its toolbar, the project tree of the demo
 * project, and the drawing attributes read from Data/galmetia_attributes.xml. Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
public class MainWindowTest
{
	@Test
	public void demoStartShowsMenusToolbarAndProjectTree() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final List<String> aMenus = new ArrayList<String>();
		final List<String> aTreeNodes = new ArrayList<String>();
		// The menus and the tree are read on the event thread into lists and asserted afterwards,
		// so failures reach the test thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < aFrame.getJMenuBar().getMenuCount(); i++)
					aMenus.add(aFrame.getJMenuBar().getMenu(i).getText());
				JTree aTree = aFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				TreeNode aRoot = (TreeNode) aTree.getModel().getRoot();
				aTreeNodes.add(aRoot.toString());
				for (int i = 0; i < aRoot.getChildCount(); i++)
					aTreeNodes.add(aRoot.getChildAt(i).toString());
			}
		});
		// The order counts: the bar must show exactly these seven menus, in this order.
		assertEquals(Arrays.asList("File", "Edit", "View", "Analyze", "Online", "Tools", "Help"), aMenus);
		assertTrue("the toolbar has its buttons", aFrame.getToolbar().getComponentCount() > 0);
		assertEquals("DemoProject", aTreeNodes.get(0));
		assertTrue("the tree has the profile node: " + aTreeNodes, aTreeNodes.contains("Profile"));

		assertNotNull("Data/galmetia_attributes.xml is read", aFrame.getGalmetiaDrawingAttributes());
		// These values must match the Data/galmetia_attributes.xml copied from run/.
		assertEquals(10, aFrame.getGalmetiaDrawingAttributes().itsGrid_Spacing);
		assertEquals(12, aFrame.getGalmetiaDrawingAttributes().itsNodeSize);
	}
	/**
	 * The start's first argument other than "0" names the project that an activated start opens
	 * instead of the last one (the demo start, behind the licence check, keeps the demo project).
	 */
	@Test
	public void projectNamedAtTheStartIsTheOneToOpen() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		try
		{
			// PROJECT_PATH is static and shared by every test in the JVM, so the finally block
			// resets it to empty.
			PApplication.PROJECT_PATH = new File(MainWindowFixture.workFolder(), "Named.sgp").getAbsolutePath();
			// With a path set, getProjectToOpen returns it in place of the last project.
			assertEquals(PApplication.PROJECT_PATH, aFrame.itsApp.getProjectToOpen());
		}
		finally
		{
			PApplication.PROJECT_PATH = "";
		}
	}
}

/*
 * Checks what the project tree's popup menu offers for each kind of group node. popupOn finds a
 * node by its label, selects it in the tree and only then builds the menu from the frame alone, so
 * the menu's items depend on the selection made just before. Each test expects exactly one item
 * and checks that its action is the frame's own action object.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The project tree's popup menu by node type, on the tree of the project the start opens. Opens
 * the main window: run under xvfb-run (skipped when headless).
 */
public class ProjectTreePopupMenuTest
{
	/**
	 * Breadth-first search with the first case-insensitive match taken, so a group node near the
	 * root wins over deeper nodes with the same label. With no match the reference stays empty and
	 * the assertion below fails.
	 */
	private ProjectTreePopupMenu popupOn(final String theNodeLabel) throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		// AtomicReference carries the menu out of the event-thread run to the calling thread.
		final AtomicReference<ProjectTreePopupMenu> aMenu = new AtomicReference<ProjectTreePopupMenu>();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = aFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				DefaultMutableTreeNode aRoot = (DefaultMutableTreeNode) aTree.getModel().getRoot();
				for (Enumeration aNodes = aRoot.breadthFirstEnumeration(); aNodes.hasMoreElements();)
				{
					DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) aNodes.nextElement();
					if (aNode.toString().equalsIgnoreCase(theNodeLabel))
					{
						TreeNode[] aPath = aNode.getPath();
						aTree.setSelectionPath(new TreePath(aPath));
						aMenu.set(new ProjectTreePopupMenu(aFrame));
						return;
					}
				}
			}
		});
		assertNotNull("the project tree shows a \"" + theNodeLabel + "\" node", aMenu.get());
		return aMenu.get();
	}

	@Test
	public void profileGroupOffersOnlyLoadingFiles() throws Exception
	{
		ProjectTreePopupMenu aMenu = popupOn(MenuBundle.getValue("PROFILE"));
		assertEquals(1, aMenu.getComponentCount());
		JMenuItem aItem = (JMenuItem) aMenu.getComponent(0);
		assertEquals(MenuBundle.getValue("LOAD_ALLFILE_NODE"), aItem.getText());
		// assertSame requires the item to use the frame's own action instance, not an equal one.
		assertSame(MainWindowFixture.topFrame().getOpenAllFileAction(), aItem.getAction());
	}

	@Test
	public void sequenceGroupOffersAddingASequence() throws Exception
	{
		ProjectTreePopupMenu aMenu = popupOn(MenuBundle.getValue("SEQUENCE_NODE"));
		assertEquals(1, aMenu.getComponentCount());
		JMenuItem aItem = (JMenuItem) aMenu.getComponent(0);
		assertEquals(MenuBundle.getValue("ADD_SEQUENCE_NODE"), aItem.getText());
		assertSame(MainWindowFixture.topFrame().getAddSeqAction(), aItem.getAction());
	}

	@Test
	public void drawingGroupOffersANewStructure() throws Exception
	{
		ProjectTreePopupMenu aMenu = popupOn(MenuBundle.getValue("DRAW_GALMETIA_TITLE"));
		assertEquals(1, aMenu.getComponentCount());
		// Only the action is compared here; the item's text is not checked.
		assertSame(MainWindowFixture.topFrame().getNewGalmetiaStructureAction(), ((JMenuItem) aMenu.getComponent(0)).getAction());
	}
}

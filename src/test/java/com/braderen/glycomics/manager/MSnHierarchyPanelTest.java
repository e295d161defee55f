/*
 * Checks that deleting a fragment node from the MSn hierarchy tree fires the tree model's removal
 * on the Swing event dispatch thread and also drops the fragment's id from the panel's id set. The
 * test seeds one fragment node under the root and adds a model listener. It then starts the delete
 * through the thread that onEdtInTurn returns, while a polling daemon thread answers yes to any
 * confirmation dialog. A latch waits for the removal event before the tree and the id set are
 * checked.
 */
package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.gui.MSnHierarchyPanel;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * The MSn fragment hierarchy of an annotated hit (FragmentJobFixture, the search-server stand-in;
 * run under xvfb-run).
 */
public class MSnHierarchyPanelTest
{
	@Test
	public void deletingAFragmentChangesTheTreeOnTheEventThread() throws Exception
	{
		TopFrame aFrame = SearchJobFixture.start(1500);
		FragmentJobFixture.annotate(aFrame, "Core delete fragment");
		final AtomicReference<MSnHierarchyPanel> aPanel = new AtomicReference<MSnHierarchyPanel>();
		// Created outside the runnables so the seeding code, the delete and the final checks all
		// refer to the same node instance.
		final DefaultMutableTreeNode aNode = new DefaultMutableTreeNode();
		final AtomicBoolean isOnEdt = new AtomicBoolean();
		// Counted down by the first removal event; the await below blocks until then or for at
		// most 30 seconds.
		final CountDownLatch aRemoved = new CountDownLatch(1);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.set(TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel());
				MSnFragmentDetails aFragment = new MSnFragmentDetails();
				aFragment.setFragID(987654);
				aFragment.setChainID(987654);
				aNode.setUserObject(aFragment);
				DefaultTreeModel aModel = (DefaultTreeModel) aPanel.get().getHierarchyTree().getModel();
				// After the delete, the root is expected to have zero children, so this node must
				// be the root's only child.
				aModel.insertNodeInto(aNode, aPanel.get().getRootNode(), 0);
				aPanel.get().getSetOfFragIDs().add(987654);
				// Added after the insert so the listener sees only the later removal, not the
				// seeding itself.
				aModel.addTreeModelListener(new TreeModelListener()
				{
					public void treeNodesRemoved(TreeModelEvent theEvent)
					{
						isOnEdt.set(SwingUtilities.isEventDispatchThread());
						aRemoved.countDown();
					}

					public void treeNodesChanged(TreeModelEvent theEvent)
					{
					}

					public void treeNodesInserted(TreeModelEvent theEvent)
					{
					}

					public void treeStructureChanged(TreeModelEvent theEvent)
					{
					}
				});
			}
		});
		// Started before the delete so that a confirmation shown by deleteNode gets answered
		// rather than waiting for a user.
		Thread aAnswer = answerConfirmation();
		Thread aDelete = MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				aPanel.get().deleteNode(aNode);
			}
		});
		assertTrue("the node is removed", aRemoved.await(30, TimeUnit.SECONDS));
		aDelete.join(30000);
		// Interrupting ends the answerer's polling loop once the delete has finished or timed out.
		aAnswer.interrupt();
		assertTrue("the tree model is changed on the event thread", isOnEdt.get());
		assertTrue("the progress dialog closes", !aDelete.isAlive());
		assertEquals(0, aPanel.get().getRootNode().getChildCount());
		assertTrue(!aPanel.get().getSetOfFragIDs().contains(987654));
	}

	/** Answers yes to the delete confirmation, until interrupted. */
	private static Thread answerConfirmation()
	{
		Thread aThread = new Thread(new Runnable()
		{
			public void run()
			{
				// Scans every window about every 100 ms; a dialog without a JOptionPane gives null
				// from find and is left alone.
				while (!Thread.currentThread().isInterrupted())
				{
					for (Window aWindow : Window.getWindows())
					{
						if (aWindow.isShowing() && aWindow instanceof JDialog)
						{
							final JOptionPane aPane = MainWindowFixture.find((JDialog) aWindow, JOptionPane.class, null);
							if (aPane != null)
							{
								final JDialog aDialog = (JDialog) aWindow;
								// Both calls touch Swing components, so they are queued to the
								// event thread. The value is set before hiding so the pane reads
								// as YES_OPTION when the dialog's caller resumes.
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										aPane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
										aDialog.setVisible(false);
									}
								});
							}
						}
					}
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException theException)
					{
						// Catching InterruptedException clears the interrupt flag, so the while
						// check alone would not stop the loop; returning ends it.
						return;
					}
				}
			}
		});
		// A daemon thread cannot keep the JVM running if the interrupt is never reached.
		aThread.setDaemon(true);
		aThread.start();
		return aThread;
	}
}

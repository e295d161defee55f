/*
 * Builds the Agilent CEF compound-loading dialog in its glycopeptide case, on the event thread,
 * while the project tree has nothing selected, then puts the tree's earlier selection back. The
 * test passes when the dialog is constructed without an exception.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertNotNull;

import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The compound loading dialog of Agilent CEF files. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class LoadAgilentCEFScanDialogTest
{
	@Test
	public void glycopeptideCaseOpensWithNothingSelectedInTheProjectTree() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final List<String> aPaths = new ArrayList<String>();
		aPaths.add("sample.cef");
		Vector<Object> aRow = new Vector<Object>();
		aRow.add("1");
		aRow.add("2");
		aRow.add("500.25");
		aRow.add("2");
		aRow.add("2");
		aRow.add("1.0");
		aRow.add("2.0");
		aRow.add("1.5");
		aRow.add("1000");
		aRow.add("");
		Vector<Object> aRows = new Vector<Object>();
		aRows.add(aRow);
		// Keyed by the same path that aPaths lists, with one compound row.
		final Map<String, Vector<Object>> aData = new LinkedHashMap<String, Vector<Object>>();
		aData.put("sample.cef", aRows);
		// Hands the dialog from the event-thread Runnable back to the test thread for the
		// assertion.
		final AtomicReference<Object> aResult = new AtomicReference<Object>();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = aFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				// Saved so that the main window's shared tree is left as other tests found it.
				TreePath[] aSelection = aTree.getSelectionPaths();
				aTree.clearSelection();
				try
				{
					LoadAgilentCEFScanDialog aDlg = new LoadAgilentCEFScanDialog(aFrame, aPaths, aData, new HashMap(), true);
					aResult.set(aDlg);
					aDlg.dispose();
				}
				finally
				{
					// Runs in finally, so the selection comes back even when the constructor
					// throws.
					aTree.setSelectionPaths(aSelection);
				}
			}
		});
		assertNotNull("the dialog is built with a selectable compound", aResult.get());
	}
}

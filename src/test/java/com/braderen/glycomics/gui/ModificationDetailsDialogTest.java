package com.braderen.glycomics.gui;

import static org.junit.Assert.assertNotNull;

import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import javax.swing.JTree;

import org.junit.Test;

/**
 * The carbohydrate modification details dialog on the started main window. Opens the main window:
 * run under xvfb-run (skipped when headless).
 */
public class ModificationDetailsDialogTest
{
	/** Made from the frame alone, the dialog is built with its residue tree. */
	@Test
	public void frameOnlyDialogIsBuilt() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final JTree[] aTree = { null };
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				ModificationDetailsDialog aDialog = new ModificationDetailsDialog(aFrame);
				aTree[0] = MainWindowFixture.find(aDialog.getContentPane(), JTree.class, null);
				aDialog.dispose();
			}
		});
		assertNotNull(aTree[0]);
	}
}

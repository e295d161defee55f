/*
 * Checks that the advanced search dialog ticks previously saved sources and excluded sugars, and
 * that pressing OK writes the same choices back unchanged. The XML parameters list Fuc and NeuAc
 * as excludable, so index 1 is NeuAc. The saved parameters hold source index "1" and excluded
 * index "1" with the name NeuAc. The dialog is built, read, applied and disposed on the event
 * thread, and its ticks come out through an array.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The advanced search dialog on the started main window's parameters. Opens the main window: run
 * under xvfb-run (skipped when headless).
 */
public class AdvSearchDlgTest
{
	/** Reopened after sources and excluded sugars were saved, OK keeps them. */
	@Test
	public void savedSourcesAndExcludedSugarsAreTickedAndKeptOnOk() throws Exception
	{
		// The shared main window from the fixture supplies the dialog's owner and its XML
		// parameters.
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final XMLParameter aXMLParameter = aFrame.getGalmetiaModule().getXmlParamObj();
		aXMLParameter.setExcludeMonosaccharidesList(new ArrayList(Arrays.asList("Fuc", "NeuAc")));
		final AdvancedSearchParameters aParameters = new AdvancedSearchParameters();
		aParameters.getSelectedSourceIndexList().add("1");
		List<String> aExcluded = new ArrayList<String>();
		aExcluded.add("1");
		aParameters.setSelectedExcludeMonosaccharides(aExcluded, new String[] { "NeuAc" });
		// Locals captured by the anonymous Runnable must be final, so results come out through an
		// array.
		final boolean[] aTicked = new boolean[2];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				AdvSearchDlg aDialog = new AdvSearchDlg(aFrame, "", "", aXMLParameter, aParameters);
				// Model element 1 is read because index "1" was saved for both lists.
				aTicked[0] = ((JCheckBox) aDialog.getSourcesCheckBoxList().getModel().getElementAt(1)).isSelected();
				aTicked[1] = ((JCheckBox) aDialog.getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(1)).isSelected();
				// Applies the dialog's choices to aParameters, as OK would.
				aDialog.setValues();
				aDialog.dispose();
			}
		});
		assertTrue("the saved source is ticked", aTicked[0]);
		assertTrue("the saved excluded sugar is ticked", aTicked[1]);
		// The saved index and name each appear once after the dialog writes them back.
		assertEquals(Arrays.asList("1"), aParameters.getSelectedSourceIndexList());
		assertEquals(Arrays.asList("1"), aParameters.getSelectedExcludeMonosaccharideIndex());
		assertEquals(Arrays.asList("NeuAc"), Arrays.asList(aParameters.getSelectedExcludeMonosaccharides()));
	}
}

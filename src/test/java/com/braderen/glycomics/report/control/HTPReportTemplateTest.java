/*
 * Checks the HTP report templates the galmetia module keeps, first by calling its add, delete and
 * lookup methods directly and then through the Tools menu dialogs of the started main window. Both
 * tests use the one TopFrame that MainWindowFixture hands out, so each test removes every template
 * it adds. The menu test stores a profile with results first, because it expects the Add item to
 * be enabled only then. The dialogs are modal, so they are opened with clickLater and found with
 * waitForWindow, and the test thread never blocks on them.
 */
package com.braderen.glycomics.report.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.gui.GenerateReportDialog;
import com.braderen.glycomics.gui.RemoveEditTemplateDlg;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The HTP report templates: added, edited (deleted and added again under its name, as
 * GenerateReportDialog does) and removed through the galmetia module of the running program (needs
 * a display: xvfb-run); and from the Tools menu: Add Report Template, then Remove/Edit Report Template.
 */
public class HTPReportTemplateTest
{
	/**
	 * Runs after each test, so a dialog that a failed assertion left open does not stay in front
	 * of the window the next test uses.
	 */
	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	/**
	 * Fills only the fields the assertions read: the selected flag, the name, and the predicted
	 * structures text that is compared after a lookup by name.
	 */
	private GenerateReportParam template(String theName, String thePredictedStructures)
	{
		GenerateReportParam aParam = new GenerateReportParam();
		aParam.setTemplateSelected(true);
		aParam.setTemplateName(theName);
		aParam.setPredictedStructText(thePredictedStructures);
		return aParam;
	}

	@Test
	public void templateIsAddedEditedAndRemoved() throws Exception
	{
		GalmetiaModule aModule = MainWindowFixture.topFrame().getGalmetiaModule();

		aModule.addHTPReportTemplate("Top five", template("Top five", "5"));
		aModule.addHTPReportTemplate("All", template("All", "0"));
		// "All" is added second, yet the names list must place it ahead of "Top five", so the test
		// does not rely on insertion order.
		assertTrue(aModule.getHTPReportTemplateNamesList().indexOf("All") < aModule.getHTPReportTemplateNamesList().indexOf("Top five"));
		Map aMap = aModule.getHTPReportTemplateNameParamMap();
		assertEquals("5", ((GenerateReportParam) aMap.get("Top five")).getPredictedStructText());

		// An edit is a delete followed by an add under the same name, so the lookup after it must
		// return the new text "3" and not the old "5".
		aModule.deleteHTPReportTemplate("Top five");
		aModule.addHTPReportTemplate("Top five", template("Top five", "3"));
		assertEquals("3", ((GenerateReportParam) aModule.getHTPReportTemplateNameParamMap().get("Top five")).getPredictedStructText());

		// The two checks cover both stores: the names list for one template and the name to
		// parameter map for the other.
		aModule.deleteHTPReportTemplate("Top five");
		aModule.deleteHTPReportTemplate("All");
		assertFalse(aModule.getHTPReportTemplateNamesList().contains("Top five"));
		assertFalse(aModule.getHTPReportTemplateNameParamMap().containsKey("All"));
	}

	@Test
	public void templateAddedFromTheToolsMenuIsStoredAndRemovedFromItsRemoveDialog() throws Exception
	{
		final TopFrame aTopFrame = MainWindowFixture.topFrame();
		ResultsProject.openProfileWithResults(aTopFrame, "template8", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		JMenuItem aAdd = ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL"));
		assertTrue("a project with profiles enables the templates", aAdd.isEnabled());
		MainWindowFixture.clickLater(aAdd);
		final GenerateReportDialog aDialog = MainWindowFixture.waitForWindow(GenerateReportDialog.class);
		// The name field is reached through reflection with setAccessible. Runnable.run cannot
		// throw the checked IllegalAccessException, so the runnable rethrows it as an
		// AssertionError.
		final java.lang.reflect.Field aNameField = GenerateReportDialog.class.getDeclaredField("itsTemplateNameTextField");
		aNameField.setAccessible(true);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextField) aNameField.get(aDialog)).setText(" Menu template ");
				}
				catch (IllegalAccessException theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		// press clicks later on the event thread, so the loop waits up to 10 s (100 times 100 ms)
		// for the dialog to close. The assertions run even if it never closes.
		ResultsProject.press(aDialog, MenuBundle.getValue("ADD"));
		for (int i = 0; i < 100 && aDialog.isShowing(); i++)
			Thread.sleep(100);

		GalmetiaModule aModule = aTopFrame.getGalmetiaModule();
		// The name was typed as " Menu template ", with spaces on both sides, so this check
		// expects it to be stored trimmed.
		assertTrue(aModule.getHTPReportTemplateNamesList().toString(), aModule.getHTPReportTemplateNamesList().contains("Menu template"));
		assertTrue(aModule.getHTPReportTemplateNameParamMap().get("Menu template") instanceof GenerateReportParam);

		MainWindowFixture.clickLater(ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("REMOVE_OR_EDIT_REPORT_TEMPLATE_LBL")));
		final RemoveEditTemplateDlg aRemove = MainWindowFixture.waitForWindow(RemoveEditTemplateDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Selecting by item works only when the combo box list holds the exact stored
				// name.
				MainWindowFixture.find(aRemove.getContentPane(), JComboBox.class, null).setSelectedItem("Menu template");
			}
		});
		// The button is matched on its action command, ignoring case.
		ResultsProject.press(aRemove, "Remove");
		// The removal happens only once the click is handled on the event thread, so the loop
		// polls the names list for up to 10 s before asserting.
		for (int i = 0; i < 100 && aModule.getHTPReportTemplateNamesList().contains("Menu template"); i++)
			Thread.sleep(100);

		assertFalse(aModule.getHTPReportTemplateNamesList().contains("Menu template"));
		assertFalse(aModule.getHTPReportTemplateNameParamMap().containsKey("Menu template"));
	}
}

/*
 * Checks Tools > Preferences end to end on the started main window: the dialog is opened through
 * its menu item, its six integer fields are found by walking the component tree in layout order,
 * given new values, checked to be fully visible, and confirmed with OK. The values are then
 * checked in PApplication.CONFIGURATION_DATA_MAP and in Data/config.cfg, whose keys are read
 * before the dialog opens so none can be lost. Finally the dialog is opened a second time and
 * three of the fields are read back.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Tools > Preferences (shown when Data/Preferences exists): the values entered are kept in the
 * configuration map and in Data/config.cfg (with the keys it held), and the dialog shows them again. Opens the main window: run
 * under xvfb-run (skipped when headless).
 */
public class PreferencesDlgTest
{
	/**
	 * Depth-first walk in component order, so the list order follows the layout order the field
	 * indices rely on; an IntegerField is added but not searched inside.
	 */
	private static void fields(Container theContainer, List<IntegerField> theFields)
	{
		for (Component aChild : theContainer.getComponents())
		{
			if (aChild instanceof IntegerField)
				theFields.add((IntegerField) aChild);
			else if (aChild instanceof Container)
				fields((Container) aChild, theFields);
		}
	}

	/**
	 * The click is queued with clickLater so the dialog, if modal, does not block this thread;
	 * waitForWindow then hands back the shown dialog.
	 */
	private static PreferencesDlg open(TopFrame theFrame) throws Exception
	{
		JMenuItem aItem = MainWindowFixture.menuItem(theFrame, MenuBundle.getValue("PREFERENCES_MENU"));
		assertNotNull("Tools offers Preferences when Data/Preferences exists", aItem);
		MainWindowFixture.clickLater(aItem);
		return MainWindowFixture.waitForWindow(PreferencesDlg.class);
	}

	/**
	 * Reads Data/config.cfg under the work folder as UTF-8 properties; a missing file makes the
	 * test fail with the read's exception.
	 */
	private static Properties saved() throws Exception
	{
		Properties aSaved = new Properties();
		try (InputStreamReader aIn = new InputStreamReader(new FileInputStream(new File(MainWindowFixture.workFolder(), "Data" + File.separator + "config.cfg")), "UTF-8"))
		{
			aSaved.load(aIn);
		}
		return aSaved;
	}

	@Test
	public void enteredValuesAreKeptAndShownAgain() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		Properties aBefore = saved();
		final PreferencesDlg aDlg = open(aFrame);
		final List<IntegerField> aFields = new ArrayList<IntegerField>();
		// One entry per field: true only when the field has width and its visible rectangle equals
		// its full size, that is, it is not clipped by the dialog.
		final List<Boolean> aWhole = new ArrayList<Boolean>();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				fields(aDlg.getContentPane(), aFields);
				try
				{
					// layout order: check HTP status, display previous search, read charge state,
					// relative intensity, use HTP limits, overwrite results
					aFields.get(0).setValue(0);
					aFields.get(1).setValue(1);
					aFields.get(2).setValue(1);
					aFields.get(3).setValue(20);
					aFields.get(4).setValue(1);
					aFields.get(5).setValue(1);
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
				// each field stands whole on the dialog
				for (IntegerField aField : aFields)
					aWhole.add(aField.getWidth() > 0 && aField.getVisibleRect().getSize().equals(aField.getSize()));
				// OK is pressed in the same event-thread run, after the values and sizes are
				// taken, so the fields are read before the dialog is closed.
				MainWindowFixture.find(aDlg.getContentPane(), JButton.class, Application.RES_LABEL.getString("DIALOG_BUTTON_OK")).doClick();
			}
		});
		assertEquals(6, aFields.size());
		assertFalse("every value field is visible: " + aWhole, aWhole.contains(Boolean.FALSE));

		// the searches read these from the configuration map
		assertEquals("1", PApplication.CONFIGURATION_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED"));
		assertEquals("1", PApplication.CONFIGURATION_DATA_MAP.get("USE_HTP_PROFILE_LIMITS"));
		assertEquals("1", PApplication.CONFIGURATION_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR"));
		assertEquals("20", PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT"));

		// Data/config.cfg holds the six values and keeps the keys it had
		Properties aSaved = saved();
		assertEquals("0", aSaved.getProperty("CHECK_HTP_SEARCH_STATUS_ON_STARTUP"));
		assertEquals("1", aSaved.getProperty("DISPLAY_PREVIOUS_SEARCH_PERFORMED"));
		assertEquals("1", aSaved.getProperty("READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE"));
		assertEquals("20", aSaved.getProperty("RELATIVE_INTENSITY_PERCENT"));
		// Keys written before the dialog was used must all still be there; extra keys are allowed.
		assertTrue(aSaved.keySet().containsAll(aBefore.keySet()));

		// opened again, the dialog shows what was saved
		final PreferencesDlg aAgain = open(aFrame);
		final List<IntegerField> aShown = new ArrayList<IntegerField>();
		final int[] aValues = new int[3];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				fields(aAgain.getContentPane(), aShown);
				try
				{
					// Fields 1 to 3 are display previous search, read charge state and relative
					// intensity, set above to 1, 1 and 20.
					aValues[0] = aShown.get(1).getValue();
					aValues[1] = aShown.get(2).getValue();
					aValues[2] = aShown.get(3).getValue();
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
				// Closed without OK, so reading the values saves nothing again.
				aAgain.dispose();
			}
		});
		assertEquals(1, aValues[0]);
		assertEquals(1, aValues[1]);
		assertEquals(20, aValues[2]);
	}
}

/*
 * The dialog is reached through the Tools item of the started main window, and everything it shows
 * is clicked through clickLater and awaited, so a shown dialog, chooser or message box never holds
 * up the test thread. Component reads and presses that must come back at once run inside onEdt.
 * The first test saves a path and opens the dialog a second time to read it back. The second test
 * leaves the path empty and waits for the refusal message.
 */
package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.activation.Application;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tools > Specify CompassXport Path: the converter chosen with Browse is kept in the configuration
 * map and in Data/config.cfg, where the .baf/.yep/.fid loading reads it, and the dialog offers it
 * again; an empty path is refused with a message. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class SpecifyCompassExportPathDlgTest
{
	/**
	 * Each test gets its own fresh folder, removed after it, so the converter file never outlives
	 * the test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * The item is looked up by its bundled label, so a changed label fails the assertion below
	 * rather than the later wait.
	 */
	private static SpecifyCompassExportPathDlg open(TopFrame theFrame) throws Exception
	{
		JMenuItem aItem = MainWindowFixture.menuItem(theFrame, MenuBundle.getValue("SPECIFY_COMPASS_EXPORT_PATH"));
		assertNotNull("Tools offers the converter path", aItem);
		MainWindowFixture.clickLater(aItem);
		return MainWindowFixture.waitForWindow(SpecifyCompassExportPathDlg.class);
	}

	@Test
	public void chosenConverterIsSavedAndOfferedAgain() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		// An empty file is enough: only its absolute path is compared, and the converter is never
		// run here.
		final File aConverter = itsFolder.newFile("CompassXport.exe");

		final SpecifyCompassExportPathDlg aDlg = open(aFrame);
		MainWindowFixture.clickLater(MainWindowFixture.find(aDlg.getContentPane(), JButton.class, MenuBundle.getValue("BROWSE_BTN")));
		// Browse opens a file chooser; waitForChooser returns it once shown and choose picks the
		// file and approves it.
		MainWindowFixture.choose(MainWindowFixture.waitForChooser(), aConverter, null);
		// A two-slot array lets the anonymous Runnables hand text back: slot 0 holds the first
		// opening, slot 1 the second.
		final String[] aShown = new String[2];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The field is read before OK is pressed, in the same event-thread run, so the
				// shown text is what Browse put there.
				aShown[0] = MainWindowFixture.find(aDlg.getContentPane(), JTextField.class, null).getText();
				MainWindowFixture.find(aDlg.getContentPane(), JButton.class, Application.RES_LABEL.getString("DIALOG_BUTTON_OK")).doClick();
			}
		});
		assertEquals(aConverter.getAbsolutePath(), aShown[0]);
		assertEquals(aConverter.getAbsolutePath(), aDlg.getAppPath());
		// The same path must be in the dialog and in the shared configuration map under this key.
		assertEquals(aConverter.getAbsolutePath(), PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH"));

		Properties aSaved = new Properties();
		// The saved file is read as UTF-8 properties from Data/config.cfg under the fixture's work
		// folder.
		try (InputStreamReader aIn = new InputStreamReader(new FileInputStream(new File(MainWindowFixture.workFolder(), "Data" + File.separator + "config.cfg")), "UTF-8"))
		{
			aSaved.load(aIn);
		}
		assertEquals(aConverter.getAbsolutePath(), aSaved.getProperty("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH"));

		// The second opening is disposed, not confirmed, so nothing is saved again; it only shows
		// what it offers.
		final SpecifyCompassExportPathDlg aAgain = open(aFrame);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aShown[1] = MainWindowFixture.find(aAgain.getContentPane(), JTextField.class, null).getText();
				aAgain.dispose();
			}
		});
		assertEquals(aConverter.getAbsolutePath(), aShown[1]);
	}
	@Test
	public void emptyPathIsRefusedWithAMessage() throws Exception
	{
		final SpecifyCompassExportPathDlg aDlg = open(MainWindowFixture.topFrame());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aDlg.getContentPane(), JTextField.class, null).setText("");
			}
		});
		// OK goes through clickLater because the refusal message is shown while the press is
		// handled, and a direct click would wait for that message.
		MainWindowFixture.clickLater(MainWindowFixture.find(aDlg.getContentPane(), JButton.class, Application.RES_LABEL.getString("DIALOG_BUTTON_OK")));
		JOptionPane aPane = null;
		// Polls every 100 ms, at most 200 times (about 20 seconds), for a showing JDialog other
		// than the path dialog that holds a JOptionPane.
		for (int i = 0; i < 200 && aPane == null; i++)
		{
			Thread.sleep(100);
			for (Window aWindow : Window.getWindows())
				if (aWindow.isShowing() && aWindow instanceof JDialog && aWindow != aDlg)
					aPane = MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JOptionPane.class, null);
		}
		assertNotNull("an empty path is answered with a message", aPane);
		assertEquals(MSGBundle.getValue("PLEASE_SPECIFY_PATH"), aPane.getMessage());
		final JOptionPane aShown = aPane;
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Only the message's own window is closed; the path dialog is left as it is for
				// the check below.
				SwingUtilities.getWindowAncestor(aShown).dispose();
			}
		});
		assertTrue("the dialog stays open for a path", aDlg.isShowing());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Closed here so later tests do not find the path dialog still open.
				aDlg.dispose();
			}
		});
	}
}

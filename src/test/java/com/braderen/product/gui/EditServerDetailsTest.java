/*
 * Drives the server-details dialog in the started main window. The test deletes any Data/LocalIP
 * in the work folder, opens the dialog, selects Local Server, types a host and a port and presses
 * OK, then reads the two lines written to the file. A second opening must show the saved values,
 * and Default followed by OK must remove the file. Widget changes run on the event thread through
 * MainWindowFixture.onEdt. The dialog is created in a later event-thread task and then waited for
 * with waitForWindow.
 */
package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Tools > Edit Server Name/IP Address: the dialog writes the search server's host and port to
 * Data/LocalIP (pointed at this machine), reads the file back when opened again, and its Default
 * removes it. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class EditServerDetailsTest
{
	/**
	 * Returns the first component, depth first, whose class is exactly JTextField, or null if
	 * there is none. The exact class check passes over any JTextField subclass in the same dialog.
	 */
	private static JTextField hostField(Container theContainer)
	{
		for (Component aChild : theContainer.getComponents())
		{
			if (aChild.getClass() == JTextField.class)
				return (JTextField) aChild;
			if (aChild instanceof Container)
			{
				JTextField aFound = hostField((Container) aChild);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}

	private static EditServerDetails open(final TopFrame theFrame) throws Exception
	{
		// what Tools > Edit Server Name/IP Address runs (itsServerSpecifiedAction)
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The dialog is created in a later event-thread task, so the test thread is not
				// held by it; open then polls up to 20 s for it to show.
				new EditServerDetails(theFrame, "Server_Settings.htm");
			}
		});
		return MainWindowFixture.waitForWindow(EditServerDetails.class);
	}

	@Test
	public void serverAddressIsSavedToLocalIPAndReadBack() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		final File aLocalIP = new File(MainWindowFixture.workFolder(), "Data" + File.separator + "LocalIP");
		// Deleting the file first means the later read proves this run wrote it, and the final
		// exists check starts from a known state.
		aLocalIP.delete();

		final EditServerDetails aDlg = open(aFrame);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aDlg.getContentPane(), JCheckBox.class, "Local Server").setSelected(true);
				hostField(aDlg.getContentPane()).setText("127.0.0.1");
				try
				{
					// Any exception from setValue is rethrown unchecked because Runnable.run
					// cannot throw checked ones; invokeAndWait then surfaces it to the test.
					MainWindowFixture.find(aDlg.getContentPane(), IntegerField.class, null).setValue(8765);
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
				MainWindowFixture.find(aDlg.getContentPane(), JButton.class, Application.RES_LABEL.getString("DIALOG_BUTTON_OK")).doClick();
			}
		});

		List<String> aLines = Files.readAllLines(aLocalIP.toPath(), StandardCharsets.UTF_8);
		assertEquals("IPAddress:127.0.0.1", aLines.get(0));
		assertEquals("Port:8765", aLines.get(1));

		final EditServerDetails aAgain = open(aFrame);
		// The array holds the values read on the event thread so they can be asserted after onEdt
		// returns; a final array is writable from the anonymous Runnable.
		final Object[] aShown = new Object[3];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aShown[0] = Boolean.valueOf(MainWindowFixture.find(aAgain.getContentPane(), JCheckBox.class, "Local Server").isSelected());
				aShown[1] = hostField(aAgain.getContentPane()).getText();
				aShown[2] = MainWindowFixture.find(aAgain.getContentPane(), IntegerField.class, null).getText();
				// Default turns the local server off; OK then removes the file
				MainWindowFixture.find(aAgain.getContentPane(), JButton.class, MenuBundle.getValue("DEFAULT")).doClick();
				MainWindowFixture.find(aAgain.getContentPane(), JButton.class, Application.RES_LABEL.getString("DIALOG_BUTTON_OK")).doClick();
			}
		});
		assertTrue((Boolean) aShown[0]);
		assertEquals("127.0.0.1", aShown[1]);
		// The port reads back as the text "8765", matching the "Port:8765" line written earlier.
		assertEquals("8765", aShown[2]);
		assertFalse(aLocalIP.exists());
	}
}

package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The URL field: its check opens the URL the field shows, also where the completion on focus loss
 * was skipped (focus moved to another tracked field).
 */
public class URLTextFieldTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void checksTheTypedURLWhereFocusLossWasSkipped() throws Exception {
		File aPage = itsFolder.newFile("page.txt");
		URLTextField aField = new URLTextField();
		aField.setText("file:" + aPage.getAbsolutePath());
		// an error dialog, where shown, is closed so that the check returns
		Thread aCloser = new Thread() {
			public void run() {
				while (true) {
					for (Window aWindow : Window.getWindows())
						if (aWindow instanceof JDialog && aWindow.isShowing())
							aWindow.dispose();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		aCloser.setDaemon(true);
		aCloser.start();
		try {
			assertTrue(aField.validateText());
			assertEquals("file:" + aPage.getAbsolutePath(), aField.getURL());
		} finally {
			aCloser.interrupt();
		}
	}
}

package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.InternetSettingDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

/**
 * Online > Internet Settings in the started main window: a proxy server typed in the dialog is
 * verified by fetching the testing address (ToolKitLimitsAndFiles INTERNET_TESTING_URL_1, served
 * here by the update-server stand-in on 127.0.0.1:8765, which also answers as the proxy) and
 * saved to Data/InternetSettings.dat, from which it is read back, once the user is told the
 * connection works. Opens the main window: run
 * under xvfb-run (skipped when headless).
 */
public class InternetSettingsMenuTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Polls the open windows every 100 ms, 100 times (about 10 s), for a showing
	 * InternetSettingDlg. On timeout it returns null, which the first test's assertNotNull turns
	 * into a clear failure.
	 */
	private static InternetSettingDlg waitForDialog() throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window aWindow : Window.getWindows())
				if (aWindow.isShowing() && aWindow instanceof InternetSettingDlg)
					return (InternetSettingDlg) aWindow;
			Thread.sleep(100);
		}
		return null;
	}

	/** The proxy host field: the text field that choosing "Use proxy server" enables. */
	private static StringField hostField(Container theContainer)
	{
		for (Component aChild : theContainer.getComponents())
		{
			// Being enabled is what marks the host field: the first enabled StringField in
			// depth-first order is taken. The proxy option must therefore be chosen before this is
			// called, as both tests do by clicking the radio button first.
			if (aChild instanceof StringField && aChild.isEnabled())
				return (StringField) aChild;
			if (aChild instanceof Container)
			{
				StringField aFound = hostField((Container) aChild);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}

	@Test
	public void proxyTypedInTheDialogIsVerifiedAndSaved() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aRelease = itsFolder.newFolder("release");
		FileWriter aWriter = new FileWriter(new File(aRelease, "version.txt"));
		aWriter.write("ApplicationVer = 5.1\n");
		aWriter.close();
		// The server's port 8765 must equal the proxy port typed below, because the verification
		// fetch goes through this server.
		UpdateServer aServer = new UpdateServer(8765, "update", aRelease);
		aServer.start();
		try
		{
			MainWindowFixture.clickLater(ResultsProject.menuItem(aFrame, MenuBundle.getValue("ONLINE_INTERNETSETTING")));
			final InternetSettingDlg aDlg = waitForDialog();
			assertNotNull("Online > Internet Settings shows its dialog", aDlg);
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					MainWindowFixture.find(aDlg.getContentPane(), JRadioButton.class, "Use proxy server").doClick();
					hostField(aDlg.getContentPane()).setText("127.0.0.1");
					try
					{
						MainWindowFixture.find(aDlg.getContentPane(), IntegerField.class, null).setValue(8765);
					}
					catch (Exception theException)
					{
						throw new RuntimeException(theException);
					}
				}
			});
			// OK is pressed in a later event-thread task rather than inside onEdt, because the
			// message box it shows would hold invokeAndWait until answered.
			MainWindowFixture.clickLater(MainWindowFixture.find(aDlg.getContentPane(), JButton.class,
					Application.RES_LABEL.getString("DIALOG_BUTTON_OK")));
			assertEquals(Application.RES_MSG.getString("PROXY_CONNECT"), ResultsProject.answerMessageBox());
			// Waits up to about 10 s for the dialog to close after the message box is answered.
			for (int i = 0; i < 100 && aDlg.isShowing(); i++)
				Thread.sleep(100);
			assertTrue("the verified proxy closes the dialog", !aDlg.isShowing());

			String aFile = InternetSettingMng.getISettingMgr().getFilePath();
			// The manager's file path must resolve under the fixture's work folder, so the read
			// below checks the file this run wrote there.
			assertEquals(new File(MainWindowFixture.workFolder(), "Data" + File.separator + "InternetSettings.dat").getPath(), aFile);
			InternetSettings aRead = InternetSettingMng.getISettingMgr().readInternetSettings(aFile);
			assertTrue(aRead.isProxySet());
			assertEquals("127.0.0.1", aRead.getHost());
			assertEquals(8765, aRead.getPort());
		}
		finally
		{
			aServer.stop();
		}
	}

	@Test
	public void okWithAnEmptyHostThenCancelKeepsTheSavedProxy() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		InternetSettingMng aManager = InternetSettingMng.getISettingMgr();
		InternetSettings aSaved = new InternetSettings();
		aSaved.setProxySet(true);
		aSaved.setHost("127.0.0.1");
		aSaved.setPort(8765);
		aManager.setInternetSettings(aSaved);
		// The setting is held by the manager in memory and also serialized to its file, so the
		// final checks can see whether either was replaced or deleted.
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aManager.getFilePath()));
		aOut.writeObject(aSaved);
		aOut.close();

		MainWindowFixture.clickLater(ResultsProject.menuItem(aFrame, MenuBundle.getValue("ONLINE_INTERNETSETTING")));
		final InternetSettingDlg aDlg = waitForDialog();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aDlg.getContentPane(), JRadioButton.class, "Use proxy server").doClick();
				// An empty host with the proxy option on is what produces the INVALID_HOST message
				// asserted below.
				hostField(aDlg.getContentPane()).setText("");
			}
		});
		MainWindowFixture.clickLater(MainWindowFixture.find(aDlg.getContentPane(), JButton.class,
				Application.RES_LABEL.getString("DIALOG_BUTTON_OK")));
		assertEquals(Application.RES_MSG.getString("INVALID_HOST"), ResultsProject.answerMessageBox());
		MainWindowFixture.clickLater(MainWindowFixture.find(aDlg.getContentPane(), JButton.class,
				Application.RES_LABEL.getString("DIALOG_BUTTON_CANCEL")));
		// Cancel must close the dialog; the loop waits up to about 10 s for it.
		for (int i = 0; i < 100 && aDlg.isShowing(); i++)
			Thread.sleep(100);

		assertTrue("the saved settings file stays", new File(aManager.getFilePath()).exists());
		assertEquals("127.0.0.1", aManager.getInternetSettings().getHost());
	}
}

package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProfileCreatorAndLoaderThread;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * B12: profiles loaded from an HTP output folder into the demo project of the started program,
 * through the code beneath the toolbar's action (TopFrame's itsLoadProfileFromHTPFolderAction,
 * which the demo mode keeps from running, as the licence says): ProfileCreatorAndLoaderThread
 * reads the numbered profile files and Parameter.txt while its progress dialog blocks. Opens the
 * main window: run under xvfb-run (skipped when headless).
 */
public class HTPFolderLoadingTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private static void write(File theFolder, String theName, String theText) throws Exception
	{
		Files.write(new File(theFolder, theName).toPath(), theText.getBytes(StandardCharsets.UTF_8));
	}

	private static String profile(String theName, String theMbyZ, int theCharge, String thePeaks, String theIntensities)
	{
		return "filename=" + theName + "\nparentionmyz=" + theMbyZ + "\nchargestate=" + theCharge + "\nionmode=0\n"
				+ "mbyzstart=\n" + thePeaks + "mbyzend=\nintensitystart=\n" + theIntensities + "intensityend=\n";
	}

	/** Runs the folder's loading as the action does once its chooser has given the folder. */
	private static void loadFolder(final TopFrame theFrame, final File theFolder) throws Exception
	{
		LoadingFromStart.run(new Runnable()
		{
			public void run()
			{
				SGProgressBarDlg aProgressDlg = new SGProgressBarDlg(theFrame, PApplication.APP_TITLE, MenuBundle.getValue("LOADING_PROFILE"));
				new ProfileCreatorAndLoaderThread(theFrame, theFolder.getPath(), aProgressDlg).start();
				aProgressDlg.showDlg();
			}
		});
	}

	@Test
	public void theNumberedProfilesOfAnHTPFolderAreStored() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		File aFolder = itsFolder.newFolder("htp.run");
		write(aFolder, "Parameter.txt", "project_name=Liver\nionmode=0\n");
		write(aFolder, (aBefore + 1) + ".txt", profile("spotA.t2d", "1257.42", 2, "204.09\n366.14\n", "30\n60\n"));
		write(aFolder, (aBefore + 2) + ".txt", profile("spotB.t2d", "1011.5", 1, "300.1\n", "50\n"));

		loadFolder(aFrame, aFolder);

		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		assertEquals(aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals("spotA.t2d@1257.42_2", aModule.getProfileName(aBefore + 1));
		assertEquals(Arrays.asList(204.09d, 366.14d), aModule.getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(50d), aModule.getProfileInfo(aBefore + 2).get(1));
		assertEquals(1, aModule.getDefaultParameters(aBefore + 2).getSelChargeState());
		assertTrue(LoadingFromStart.treeNodes(aFrame).toString(), LoadingFromStart.treeNodes(aFrame).toString().contains("spotB.t2d"));
	}

	@Test
	public void aFileThatIsNotANumberedProfileIsLeftOut() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		File aFolder = itsFolder.newFolder("other");
		write(aFolder, "Parameter.txt", "project_name=Liver\n");
		write(aFolder, "notes.txt", profile("spotC.t2d", "900.5", 1, "204.09\n", "30\n"));

		loadFolder(aFrame, aFolder);

		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
	}
}

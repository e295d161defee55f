package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProfileCreatorAndLoaderThread;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.HtpEditDialog;
import com.braderen.glycomics.gui.MSProfileEditorDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Profiles loaded from an HTP output folder into the demo project of the started program,
 * through the code beneath the toolbar's action (TopFrame's itsLoadProfileFromHTPFolderAction,
 * which the demo mode keeps from running, as the licence says): ProfileCreatorAndLoaderThread
 * reads the numbered profile files and Parameter.txt while its progress dialog blocks. Opens the
 * main window: run under xvfb-run (skipped when headless). Profiles typed in and a
 * profile's precursor m/z and charge set by hand, are tested here too.
 */
public class HTPFolderLoadingTest
{
	/**
	 * Each test gets a folder of its own under a fresh temporary root, removed after the test, so
	 * folders named alike in two tests never meet.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private static void write(File theFolder, String theName, String theText) throws Exception
	{
		Files.write(new File(theFolder, theName).toPath(), theText.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a profile file's text. thePeaks and theIntensities must each end with a newline, as
	 * the end markers follow them directly. Their lines pair up by position, and the ion mode is
	 * always 0.
	 */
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
				// The thread starts before showDlg because showDlg blocks while the loading runs;
				// called first, it would keep the thread from starting.
				new ProfileCreatorAndLoaderThread(theFrame, theFolder.getPath(), aProgressDlg).start();
				aProgressDlg.showDlg();
			}
		});
	}

	@Test
	public void theNumberedProfilesOfAnHTPFolderAreStored() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		// Profile numbers go on from the project's last one. The files are named by the numbers
		// their profiles are expected to get, so each assertion on aBefore + n looks at one file's
		// profile.
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		File aFolder = itsFolder.newFolder("htp.run");
		write(aFolder, "Parameter.txt", "project_name=Liver\nionmode=0\n");
		write(aFolder, (aBefore + 1) + ".txt", profile("spotA.t2d", "1257.42", 2, "204.09\n366.14\n", "30\n60\n"));
		write(aFolder, (aBefore + 2) + ".txt", profile("spotB.t2d", "1011.5", 1, "300.1\n", "50\n"));

		loadFolder(aFrame, aFolder);

		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		assertEquals(aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		// The name joins file name, precursor m/z and charge: "spotA.t2d" + "@" + "1257.42" + "_"
		// + 2.
		assertEquals("spotA.t2d@1257.42_2", aModule.getProfileName(aBefore + 1));
		// Entry 0 of the profile info holds the m/z values, entry 1 the intensities.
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
		// The file holds a full profile, so only its name keeps it out.
		write(aFolder, "notes.txt", profile("spotC.t2d", "900.5", 1, "204.09\n", "30\n"));

		loadFolder(aFrame, aFolder);

		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
	}

	/**
	 * Edit > Specify m/z and charge values on the profile opened in the tree (refused in demo
	 * mode, TopFrame:2347: run beneath, as the action calls it): the values typed in HtpEditDialog
	 * are stored with the profile and in its name.
	 */
	@Test
	public void theMbyZAndChargeSetForAProfileAreStored() throws Exception
	{
		final TopFrame aFrame = LoadingFromStart.frame();
		int aProfileNo = ResultsProject.openProfileWithResults(aFrame, "edited");
		// Started before the launch so it is already waiting when HtpEditDialog shows.
		Thread aAnswer = ResultsProject.inBackground(new Runnable()
		{
			public void run()
			{
				try
				{
					final HtpEditDialog aDlg = MainWindowFixture.waitForWindow(HtpEditDialog.class);
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							MainWindowFixture.find(aDlg.getContentPane(), DoubleField.class, null).setText("1011.5");
							MainWindowFixture.find(aDlg.getContentPane(), JComboBox.class, null).setSelectedItem("3");
							MainWindowFixture.find(aDlg.getContentPane(), JButton.class, MenuBundle.getValue("SAVE")).doClick();
						}
					});
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		LoadingFromStart.run(new Runnable()
		{
			public void run()
			{
				ProfileTreeNode aNode = (ProfileTreeNode) aFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				aFrame.getGalmetiaManager().launchHTPEditDlg(aNode.getProfileNumber(), aNode.getProfileName(), aNode.getParentName());
			}
		});
		// An AssertionError thrown in the answering thread ends only that thread, and the test
		// fails only through the assertions below. After 5 s the test goes on even if the dialog
		// is still open.
		aAnswer.join(5000);

		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		assertEquals(1011.5d, aModule.getDefaultParameters(aProfileNo).getPrecursorMbyZ(), 1e-9);
		assertEquals(3, aModule.getDefaultParameters(aProfileNo).getSelChargeState());
		// "edited.txt" + "@" + "1011.5" + "_" + 3: the name is rebuilt from the values saved.
		assertEquals("edited.txt@1011.5_3", aModule.getProfileName(aProfileNo));
	}

	/** Types the peaks into the MS profile editor that shows and presses OK; closes it if it stays open. */
	private static Thread typeIn(final String theMbyZ, final String theIntensities)
	{
		return ResultsProject.inBackground(new Runnable()
		{
			public void run()
			{
				try
				{
					final MSProfileEditorDlg aDlg = MainWindowFixture.waitForWindow(MSProfileEditorDlg.class);
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							// The private fields are read by their declared names; if a field is
							// renamed, area throws.
							area(aDlg, "itsMbyZTextArea").setText(theMbyZ);
							area(aDlg, "itsIntesityTextArea").setText(theIntensities);
							ResultsProject.press(aDlg, "OK");
						}
					});
					// Waits at most 600 × 100 ms = 60 s for the editor to close or for the refusal
					// message, then disposes of it either way. A refused profile therefore leaves
					// no editor open for the next round.
					for (int i = 0; i < 600 && aDlg.isShowing() && !LoadingFromStart.MESSAGES.toString().contains(MSGBundle.getValue("MS_EDITOR_INVALID_DATA")); i++)
						Thread.sleep(100);
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							aDlg.dispose();
						}
					});
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
	}

	private static JTextArea area(MSProfileEditorDlg theDlg, String theName)
	{
		try
		{
			// getDeclaredField sees only fields declared in MSProfileEditorDlg itself, not
			// inherited ones; setAccessible lets a private one be read.
			java.lang.reflect.Field aField = MSProfileEditorDlg.class.getDeclaredField(theName);
			aField.setAccessible(true);
			return (JTextArea) aField.get(theDlg);
		}
		catch (ReflectiveOperationException theException)
		{
			throw new AssertionError(theException);
		}
	}

	/**
	 * File > New > MS/MS Data File (refused in demo mode, TopFrame:1517: run beneath, as the
	 * action opens the editor): two typed-in profiles are stored; m/z values out of order are refused.
	 */
	@Test
	public void profilesTypedInTheEditorAreStoredAndUnsortedOnesRefused() throws Exception
	{
		final TopFrame aFrame = LoadingFromStart.frame();
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		// m/z and intensity lines pair by position. The first two profiles have m/z in rising
		// order and are stored; the third has them falling and is refused.
		String[][] aProfiles = { { "1011.5\n1257.25", "120\n900.5" }, { "2011.75", "50" }, { "1257.25\n1011.5", "900.5\n120" } };
		for (String[] aProfile : aProfiles)
		{
			Thread aAnswer = typeIn(aProfile[0], aProfile[1]);
			LoadingFromStart.run(new Runnable()
			{
				public void run()
				{
					new MSProfileEditorDlg(aFrame, "New_MSprofile_editor.html").setVisible(true);
				}
			});
			// 90 s covers typeIn's 60 s wait with room to spare.
			aAnswer.join(90000);
		}

		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		// Only two new numbers: the refused profile gets none.
		assertEquals(aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(1011.5d, 1257.25d), aModule.getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(50d), aModule.getProfileInfo(aBefore + 2).get(1));
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains(MSGBundle.getValue("MByZ_DATA_MUST_BE_IN_SORTED_ORDER")));
	}
}

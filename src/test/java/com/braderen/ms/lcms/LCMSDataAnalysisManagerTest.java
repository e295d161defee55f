package com.braderen.ms.lcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.LCMSDataAnalysisManager;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilderTest;

import java.awt.Window;
import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.Test;

/**
 * Peak detection and picking (job F1) through the program's own LCMSDataAnalysisManager, on two
 * LC-MS profiles stored here in the project the start opens, in the form the program's ProfileManager reads
 * them (MSProfileInfoModule.addMZMLData). Opens the main window: run under xvfb-run (skipped when headless).
 */
public class LCMSDataAnalysisManagerTest
{
	/** Stores one LC-MS file of 60 MS scans (0 to 5.9 min) with the given compounds; returns its first profile number. */
	private int storeProfile(MSProfileModule theModule, String theFileName, double[][] theCompounds) throws Exception
	{
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(
				PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "ADD_PROPS_QRY_PROFILE_LOADING"));
		// as LoadScanMZMLParser sets them for a whole file
		aPStmt.setInt(3, 0);
		aPStmt.setInt(4, 19);
		aPStmt.setInt(5, 1);
		aPStmt.setFloat(8, 5.1f);
		aPStmt.setString(12, "mzML");
		int aLastProfileNo = theModule.lastProfileNo();
		int aFirstProfileNo = aLastProfileNo + 1;
		Utility.openProfileDetailsStream(theFileName, 19);
		for (int aScanNo = 1; aScanNo <= 60; aScanNo++)
		{
			double aRT = (aScanNo - 1) / 10.0;
			List aMZ = new ArrayList();
			List aIntensity = new ArrayList();
			List aCharges = new ArrayList();
			aMZ.add(ChromatogramBuilderTest.MZ_BACKGROUND);
			aIntensity.add(5000d + (aScanNo % 3) * 200);
			aCharges.add(Arrays.asList(1));
			for (double[] aCompound : theCompounds)
			{
				double aValue = aCompound[2] * Math.exp(-Math.pow(aRT - aCompound[1], 2) / (2 * 0.15 * 0.15));
				// the compound with its first two isotope peaks (charge 1), which the de-isotoping keeps
				for (int aIsotope = 0; aIsotope < 3 && aValue >= 1; aIsotope++)
				{
					aMZ.add(aCompound[0] + aIsotope * 1.00335);
					aIntensity.add(aValue * Math.pow(0.4, aIsotope));
					aCharges.add(Arrays.asList(1));
				}
			}
			// the scan number, which the LC-MS manager reads back (GET_SCAN_PARENT_SCAN_NO)
			aPStmt.setInt(7, aScanNo);
			ScanData aScan = new ScanData();
			aScan.setScanNo(aScanNo);
			aScan.setMSLevel(1);
			aScan.setRetentionTime(aRT);
			aScan.setSpectrumType(2);
			ProfileDetails aDetails = new ProfileDetails();
			aDetails.setMByZList(aMZ);
			aDetails.setIntensityList(aIntensity);
			aDetails.setChargeList(aCharges);
			aLastProfileNo = DatabaseModuleFactory.getMSProfileInfoModule().addMZMLData(0, aLastProfileNo, aScan, theFileName, aPStmt, null, aDetails, 1,
					false, false, 0);
		}
		Utility.closeProfileDetailsStream();
		aPStmt.close();
		return aFirstProfileNo;
	}

	/** Runs the manager's job as its dialog starts it, and closes its progress window when it is done. */
	private void runPeakDetection(final LCMSDataAnalysisManager theManager) throws Exception
	{
		Thread aRun = new Thread(theManager);
		aRun.start();
		try
		{
			long aEnd = System.currentTimeMillis() + 60000;
			while (aRun.isAlive() && System.currentTimeMillis() < aEnd)
			{
				for (Window aWindow : Window.getWindows())
				{
					if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing()
							&& MSGBundle.getValue("COMPLETED").equals(((SGProgressBarDlg) aWindow).getMessage()))
					{
						final JButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), JButton.class,
								MenuBundle.getValue("CLOSE"));
						if (aClose != null && aClose.isEnabled())
							MainWindowFixture.clickLater(aClose);
					}
				}
				aRun.join(300);
			}
			String aShowing = "";
			for (Window aWindow : Window.getWindows())
				if (aWindow.isShowing())
					aShowing += aWindow.getClass().getName() + (aWindow instanceof SGProgressBarDlg ? " " + ((SGProgressBarDlg) aWindow).getMessage() : "") + "; ";
			assertFalse("the peak detection did not end: " + aShowing, aRun.isAlive());
		}
		finally
		{
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					for (Window aWindow : Window.getWindows())
						if (aWindow instanceof JDialog && aWindow.isShowing())
							aWindow.dispose();
				}
			});
		}
	}

	@Test
	public void detectsThePeaksOfTwoStoredProfilesAndStoresEachPeakList() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		// the main window makes the profile manager but hands it to no ManagerFactory.setProfileManager,
		// whose manager the LC-MS manager reads (reported to the main window's part)
		if (ManagerFactory.getProfileManager() == null)
			ManagerFactory.setProfileManager(aFrame.getProfileManager());
		MSProfileModule aProfiles = new MSProfileModule();
		int aFirst = storeProfile(aProfiles, "first.mzML", new double[][] { { ChromatogramBuilderTest.MZ_A, 2.0, 1000000 },
				{ ChromatogramBuilderTest.MZ_B, 4.0, 500000 } });
		int aSecond = storeProfile(aProfiles, "second.mzML", new double[][] { { ChromatogramBuilderTest.MZ_A, 2.1, 900000 },
				{ ChromatogramBuilderTest.MZ_B, 4.1, 600000 } });
		LCMSModule aPeakLists = new LCMSModule();
		int aLastPeakListNo = aPeakLists.lastPeakListNo();

		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		aParameter.getPeakDetectionAndPickingParameters().setIsToSmooth(false);
		aParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersTypeSeleted(false);
		aParameter.getPeakDetectionAndPickingParameters().setMaxFoldDiffChecked(false);
		// no adduct types chosen (the adduct dialog hands an empty map)
		aParameter.getPeakDetectionAndPickingParameters().setAdductListMap(new LinkedHashMap());
		Map aProfileNoSampleNameMap = new LinkedHashMap();
		aProfileNoSampleNameMap.put(aFirst, Arrays.asList("S1", "first.mzML"));
		aProfileNoSampleNameMap.put(aSecond, Arrays.asList("S2", "second.mzML"));
		aParameter.getPeakDetectionAndPickingParameters().setProfileNoSampleNameMap(aProfileNoSampleNameMap);
		LCMSDataAnalysisManager aManager = aFrame.getLCMSDataAnalysisManager();
		aManager.setLCMSDataAnalysisParameter(aParameter);
		aManager.setLCMSDataAnalysisType(1);
		try
		{
			runPeakDetection(aManager);
		}
		finally
		{
			// the data point files go to "null/" under the working folder: Utility's data point
			// folder is set nowhere (reported to Utility's part); removed here
			for (int i = 1; i <= 2; i++)
				new File("null", (aLastPeakListNo + i) + FileBundle.getValue("PEAK_DATA_POINT_FILE")).delete();
			new File("null").delete();
		}

		assertEquals(aLastPeakListNo + 2, aPeakLists.lastPeakListNo());
		for (int i = 1; i <= 2; i++)
		{
			PeakList aPeakList = aManager.getLCMSPeakListObjectForSearchNode(aLastPeakListNo + i);
			assertNotNull("peak list " + (aLastPeakListNo + i) + " is stored", aPeakList);
			double aShift = (i - 1) / 10.0;
			PeakListRow aRowA = ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 2.0 + aShift);
			PeakListRow aRowB = ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_B, 4.0 + aShift);
			assertTrue("no peak at m/z 500.25 in " + Arrays.toString(aPeakList.getRows()), aRowA != null);
			assertTrue("no peak at m/z 750.40 in " + Arrays.toString(aPeakList.getRows()), aRowB != null);
			assertEquals(aPeakList.getName(), aPeakLists.getPeakListName(aLastPeakListNo + i));
		}
		assertEquals("ProfileType", aPeakLists.getPeakListType(aLastPeakListNo + 1));
	}
}

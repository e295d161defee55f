package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading the profiles of an HTP folder (File menu, "open from HTP folder", which the demo mode refuses: run here
 * through the thread beneath the menu): the folder the program's HTP request writes (HTPParameterZipperThread through
 * TxtBuilder: one <profile no>.txt per profile and Parameter.txt), read back by HTPParameterTxtReader,
 * BatchParameterTxtReader and BatchTemplateParameterTxtReader and stored in the project the start opened.
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class ProfileCreatorAndLoaderThreadTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void storesTheProfilesAndSearchParametersOfTheFolder() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFolder = itsFolder.newFolder("HTP");
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		int aProfileNo = aModule.lastProfileNo() + 1;
		// as HTPParameterZipperThread writes a galmetia HTP request: the profile, then the shared parameters
		StandardSearchParameters aProfileParameters = new StandardSearchParameters();
		aProfileParameters.setParentIon(1257.42);
		aProfileParameters.setSelectedChargedItem("2");
		aProfileParameters.setSelectedAdduct("Na");
		new TxtBuilder().createRequestTxtFile(Arrays.asList(new ArrayList(Arrays.asList(1011.5d, 1257.4d)), new ArrayList(Arrays.asList(120d, 900.5d))),
				aProfileParameters, new File(aFolder, aProfileNo + ".txt").getPath(), -10, "MS", "Liver_A", "Liver", false);
		StandardSearchParameters aParameters = new StandardSearchParameters();
		aParameters.setParentIonError(0.5f);
		aParameters.setPeakTolerance(0.25f);
		aParameters.setSelectedAdduct("Na");
		aParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);
		new TxtBuilder().createRequestTxtFile(aParameters, new File(aFolder, "Parameter.txt").getPath(), "Liver");

		new ProfileCreatorAndLoaderThread(aFrame, aFolder.getPath(), new SGProgressBarDlg(aFrame, "HTP", "Loading")).createProfilesAndLoad();

		assertEquals("Liver_A@1257.42_2", aModule.getProfileName(aProfileNo));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), aModule.getProfileInfo(aProfileNo).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), aModule.getProfileInfo(aProfileNo).get(1));
		StandardSearchParameters aStored = aFrame.getGalmetiaModule().getSearchParameters(aProfileNo, 33);
		assertEquals(1257.42, aStored.getParentIon(), 1e-9);
		assertEquals(0.5f, aStored.getParentIonError(), 1e-6);
		assertEquals(0.25f, aStored.getPeakTolerance(), 1e-6);
		assertTrue(Arrays.asList(aFrame.getGalmetiaModule().getTemplateNames()).contains("Liver_HTP_PARAM"));
	}

	@Test(expected = NumberFormatException.class)
	public void batchParameterReaderRefusesAToleranceThatIsNotANumber() throws Exception {
		new BatchParameterTxtReader(write("Parameter.txt", "parentionerror=0.5\npeakstolerance=high\n"));
	}

	@Test(expected = NumberFormatException.class)
	public void batchTemplateParameterReaderRefusesAToleranceThatIsNotANumber() throws Exception {
		new BatchTemplateParameterTxtReader(write("Parameter.txt", "parentionerror=0.5\npeakstolerance=high\n"));
	}

	@Test(expected = NumberFormatException.class)
	public void profileReaderRefusesAPeakThatIsNotANumber() throws Exception {
		new HTPParameterTxtReader(write("1.txt", "filename=Liver_A\nmbyzstart=\n1011.5\nhigh\nmbyzend\n"));
	}

	private String write(String theName, String theText) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile.getPath();
	}
}

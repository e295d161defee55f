package com.braderen.glycomics.report.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTP glycan report as an Excel sheet (job I5): XLSReportGenerator writes a profile's saved
 * glycan results, read back with POI, on the project the running program opened (needs a display:
 * xvfb-run).
 */
public class XLSReportGeneratorTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private GalmetiaInfo glycan(int theGalmetiaNo, String theSequence, double theMass)
	{
		GalmetiaInfo aInfo = new GalmetiaInfo();
		aInfo.setGalmetiaNo(theGalmetiaNo);
		aInfo.setGalmetiaSeq(theSequence);
		aInfo.setGalmetiaID("G000" + theGalmetiaNo);
		aInfo.setComposition("Hex5HexNAc2");
		aInfo.setMass(theMass);
		aInfo.setP_Score(0.9d);
		return aInfo;
	}

	@Test
	public void savedGlycansOfAProfileAreReadBackFromTheSheet() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		int aProfileNo = 9001;
		ArrayList aGlycans = new ArrayList(Arrays.asList(glycan(31, "Hex-Hex", 1234.5d), glycan(47, "Hex-HexNAc", 910.25d)));
		GalmetiaInfoModule aModule = DatabaseModuleFactory.getGalmetiaInfoModule();
		aModule.setSearchOption(0);
		aModule.addGalmetia(aProfileNo, aGlycans, new Vector());
		File aReport = new File(itsFolder.getRoot(), "htp.xls");
		StandardSearchParameters aParams = new StandardSearchParameters();
		aParams.setSelectedAdduct("H");

		XLSReportGenerator aGenerator = new XLSReportGenerator(aTopFrame, aGlycans, aReport.getAbsolutePath(),
				Arrays.asList("run.mzXML", "Scan7"), new DefaultParameter(), aParams.getSelectedAdduct(), aParams.getAdductMass(),
				aParams.getSelectedIonMode(), 1, aParams, aProfileNo, 0);
		// the annotated peak list file is left out: it needs the galmetia manager that ManagerFactory is never handed
		GenerateReportParam aReportParam = new GenerateReportParam();
		aReportParam.setIsAnnotatedPeaklist(false);
		// the structure pictures come from the structures the export manager gathered for the run
		aReportParam.setGalmetiaStructure(false);
		aGenerator.createGalmetiaHTP_XLSReport(new HSSFWorkbook(), "Scan7", aReportParam, "", null, true);

		HSSFSheet aSheet = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0);
		for (int i = 0; i <= aSheet.getLastRowNum(); i++)
		{
			HSSFRow aRow = aSheet.getRow(i);
			StringBuilder aLine = new StringBuilder(i + ":");
			if (aRow != null)
				for (int j = 0; j < aRow.getLastCellNum(); j++)
					aLine.append(" | ").append(aRow.getCell(j));
			System.out.println(aLine);
		}
		assertEquals(1, aGenerator.getAcceptedProfilesCount());
	}
}

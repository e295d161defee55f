package com.braderen.glycomics.report.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.MainWindowFixture;

import java.util.Map;

import org.junit.Test;

/**
 * The HTP report templates (job I8): added, edited (deleted and added again under its name, as
 * GenerateReportDialog does) and removed through the galmetia module of the running program (needs
 * a display: xvfb-run).
 */
public class HTPReportTemplateTest
{
	private GenerateReportParam template(String theName, String thePredictedStructures)
	{
		GenerateReportParam aParam = new GenerateReportParam();
		aParam.setTemplateSelected(true);
		aParam.setTemplateName(theName);
		aParam.setPredictedStructText(thePredictedStructures);
		return aParam;
	}

	@Test
	public void templateIsAddedEditedAndRemoved() throws Exception
	{
		GalmetiaModule aModule = MainWindowFixture.topFrame().getGalmetiaModule();

		aModule.addHTPReportTemplate("Top five", template("Top five", "5"));
		aModule.addHTPReportTemplate("All", template("All", "0"));
		assertTrue(aModule.getHTPReportTemplateNamesList().indexOf("All") < aModule.getHTPReportTemplateNamesList().indexOf("Top five"));
		Map aMap = aModule.getHTPReportTemplateNameParamMap();
		assertEquals("5", ((GenerateReportParam) aMap.get("Top five")).getPredictedStructText());

		aModule.deleteHTPReportTemplate("Top five");
		aModule.addHTPReportTemplate("Top five", template("Top five", "3"));
		assertEquals("3", ((GenerateReportParam) aModule.getHTPReportTemplateNameParamMap().get("Top five")).getPredictedStructText());

		aModule.deleteHTPReportTemplate("Top five");
		aModule.deleteHTPReportTemplate("All");
		assertFalse(aModule.getHTPReportTemplateNamesList().contains("Top five"));
		assertFalse(aModule.getHTPReportTemplateNameParamMap().containsKey("All"));
	}
}

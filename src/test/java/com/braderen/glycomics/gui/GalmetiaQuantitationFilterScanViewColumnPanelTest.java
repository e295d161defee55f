/*
 * Checks that turning on the scan view's column filter keeps the column choices the panel was
 * opened with. The filter box is private, so it is reached by reflection and clicked. setValues
 * must then accept and save the stored columns of a new parameter object.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;

import java.lang.reflect.Field;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The scan view's column filter panel, on the column choices it is opened with.
 */
public class GalmetiaQuantitationFilterScanViewColumnPanelTest
{
	@Test
	public void turningTheFilterOnKeepsTheStoredColumns() throws Exception
	{
		GalmetiaQuantitationScanViewColumnsParam aParam = new GalmetiaQuantitationScanViewColumnsParam();
		GalmetiaQuantitationFilterScanViewColumnPanel aPanel = new GalmetiaQuantitationFilterScanViewColumnPanel(aParam);
		// The filter check box is a private field, read reflectively so the test can click it.
		Field aApplyBox = GalmetiaQuantitationFilterScanViewColumnPanel.class.getDeclaredField("itsApplyColumnFilter");
		aApplyBox.setAccessible(true);
		((JCheckBox) aApplyBox.get(aPanel)).doClick();

		assertTrue("the stored columns are ticked, so accepting saves them", aPanel.setValues());
		assertTrue(aParam.isApplyFilter());
		// Scan number and reporter-ion intensity columns are ticked in a new parameter object and
		// survive the filter being turned on.
		assertTrue(aParam.isScanNo());
		assertTrue(aParam.isExtractedReporterIonIntensities());
	}
}

/*
 * Abstract Swing panel for the scan-view results filter, with the same shape as the Galmetia-view
 * one but typed to the scan-view parameter class.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;

import javax.swing.JPanel;

/**
 * Subclasses move filter settings between their widgets and a
 * GalmetiaQuantitationScanViewFilterResultsParam.
 */
public abstract class ProductGalmetiaQuantitationScanViewFilterResultsPanel extends JPanel
{
	/**
	 * Declared without a body, so each subclass defines how its widgets produce the parameter
	 * object.
	 */
	public abstract GalmetiaQuantitationScanViewFilterResultsParam getGalmetiaQuantitationScanViewFilterResultsParam();

	public abstract void setGalmetiaQuantitationScanViewFilterResultsParam(GalmetiaQuantitationScanViewFilterResultsParam
																				 theFilterResultsParam);

	public abstract boolean isFilterOptionSelected();

	/**
	 * What the returned boolean means is left to each concrete subclass.
	 */
	public abstract boolean setValues();
}

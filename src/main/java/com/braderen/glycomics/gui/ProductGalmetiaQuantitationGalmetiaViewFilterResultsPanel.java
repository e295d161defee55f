/*
 * Abstract Swing panel for the Galmetia-view results filter, so a concrete filter panel can be
 * placed in any container and read or filled through one getter and setter pair plus two boolean
 * checks.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;

import javax.swing.JPanel;

/**
 * Subclasses move filter settings between their widgets and a
 * GalmetiaQuantitationGalmetiaViewFilterResultsParam.
 */
public abstract class ProductGalmetiaQuantitationGalmetiaViewFilterResultsPanel extends JPanel
{
	public abstract GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaQuantitationGalmetiaViewFilterResultsParam();

	public abstract void setGalmetiaQuantitationGalmetiaViewFilterResultsParam(GalmetiaQuantitationGalmetiaViewFilterResultsParam
																				   theFilterResultsParam);

	/**
	 * Has no body here, so each subclass decides what counts as a selected filter option.
	 */
	public abstract boolean isFilterOptionSelected();

	/**
	 * No default exists, so every concrete subclass must define what this boolean result reports.
	 */
	public abstract boolean setValues();
}

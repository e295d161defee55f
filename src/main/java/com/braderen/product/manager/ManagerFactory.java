/*
 * Keeps one shared instance of each manager in static fields, reached through static getters and
 * replaced through static setters, so every caller in the program sees the same object. Ten of the
 * sixteen fields, from project and chart managers to the drawing and export ones, are built when
 * the class is first loaded. The other six, galmetia, glycopeptide, LCMS analysis, GPQC, profile
 * and quantitation, stay null until their setter runs. Code must therefore call those setters
 * before any matching getter, or the getter returns null.
 */
package com.braderen.product.manager;

import com.braderen.glycomics.manager.ChartManager;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.GalmetiaQuantitationManager;
import com.braderen.glycomics.manager.GlycoPeptideDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.LCMSDataAnalysisManager;
import com.braderen.glycomics.manager.MSnFragmentationManager;
import com.braderen.glycomics.manager.NewGalmetiaDrawManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.glycomics.manager.ProfileManager;

/**
 * Manager Factory: holds the shared manager instances
 * 
 */
public class ManagerFactory {
	/**
	 * These six fields have no initializer, so each getter returns null until its setter has been
	 * called. For example, getProfileManager() returns null before setProfileManager(...).
	 */
	private static GalmetiaManager galmetiaManager;
	private static GlycoPeptideManager glycopeptideManager;
	private static LCMSDataAnalysisManager lcmsDataAnalysisManager;
	private static GPQCManager gpqcManager;
	private static ProfileManager profileManager;
    private static GalmetiaQuantitationManager galmetiaQuantitationManager;
	/**
	 * Built eagerly when the class initializes. Its getter returns a non-null instance unless
	 * setProjectManager is later given null.
	 */
	private static ProjectManager projectManager = new ProjectManager();
	private static ChartManager chartManager = new ChartManager();
    private static MSnFragmentationManager msnFragmentationManager = new MSnFragmentationManager();
    private static ExportManager exportManager = new ExportManager();
    
    /**
     * The drawing and export managers are also eager. Setters exist for only some of them:
     * glycoPeptideDrawingManager and glycoPeptideExportManager have getters but no setters, so
     * they cannot be swapped.
     */
    private static GalmetiaDrawingManager galmetiaDrawingManager = new GalmetiaDrawingManager();
    private static GlycoPeptideDrawingManager glycoPeptideDrawingManager = new GlycoPeptideDrawingManager();
    private static GlycoPeptideExportManager glycoPeptideExportManager = new GlycoPeptideExportManager();
    
    private static NewGalmetiaDrawManager newGalmetiaDrawManager = new NewGalmetiaDrawManager();
    private static PeptideDrawingManager peptideDrawingManager = new PeptideDrawingManager();
    
	public static ChartManager getChartManager() {
		return chartManager;
	}
	
	public static ExportManager getExportManager() {
		return exportManager;
	}
	

	public static GalmetiaDrawingManager getGalmetiaDrawingManager() {
		return galmetiaDrawingManager;
	}

	/**
	 * Each setter overwrites the shared field for all later callers. Code that already holds the
	 * old instance keeps using it, since nothing here updates earlier references.
	 */
	public static void setGalmetiaDrawingManager(GalmetiaDrawingManager galmetiaDrawingManager) {
		ManagerFactory.galmetiaDrawingManager = galmetiaDrawingManager;
	}

	public static GalmetiaManager getGalmetiaManager() {
		return galmetiaManager;
	}

	public static GalmetiaQuantitationManager getGalmetiaQuantitationManager() {
		return galmetiaQuantitationManager;
	}

	public static GlycoPeptideDrawingManager getGlycoPeptideDrawingManager() {
		return glycoPeptideDrawingManager;
	}

	public static GlycoPeptideExportManager getGlycoPeptideExportManager() {
		return glycoPeptideExportManager;
	}

	public static GlycoPeptideManager getGlycopeptideManager() {
		return glycopeptideManager;
	}

	public static GPQCManager getGpqcManager() {
		return gpqcManager;
	}

	/**
	 * Returns the same field as getGpqcManager. Both calls give identical results, including null
	 * before setGpqcManager.
	 */
	public static GPQCManager getGPQCManager() {
		return gpqcManager;
	}
	
	public static LCMSDataAnalysisManager getLcmsDataAnalysisManager() {
		return lcmsDataAnalysisManager;
	}

	public static MSnFragmentationManager getMsnFragmentationManager() {
		return msnFragmentationManager;
	}

	public static NewGalmetiaDrawManager getNewGalmetiaDrawManager() {
		return newGalmetiaDrawManager;
	}

	public static ProfileManager getProfileManager() {
		return profileManager;
	}

	public static ProjectManager getProjectManager() {
		return projectManager;
	}

	public static void setGalmetiaManager(GalmetiaManager galmetiaManager) {
		ManagerFactory.galmetiaManager = galmetiaManager;
	}

	public static void setGalmetiaQuantitationManager(
			GalmetiaQuantitationManager galmetiaQuantitationManager) {
		ManagerFactory.galmetiaQuantitationManager = galmetiaQuantitationManager;
	}

	public static void setGlycopeptideManager(
			GlycoPeptideManager glycopeptideManager) {
		ManagerFactory.glycopeptideManager = glycopeptideManager;
	}

	/**
	 * The assignment is not checked for null. Passing null here resets the field, so both GPQC
	 * getters return null afterwards.
	 */
	public static void setGpqcManager(GPQCManager gpqcManager) {
		ManagerFactory.gpqcManager = gpqcManager;
	}

	public static void setLcmsDataAnalysisManager(
			LCMSDataAnalysisManager lcmsDataAnalysisManager) {
		ManagerFactory.lcmsDataAnalysisManager = lcmsDataAnalysisManager;
	}

	public static void setMsnFragmentationManager(
			MSnFragmentationManager msnFragmentationManager) {
		ManagerFactory.msnFragmentationManager = msnFragmentationManager;
	}

	public static void setNewGalmetiaDrawManager(
			NewGalmetiaDrawManager newGalmetiaDrawManager) {
		ManagerFactory.newGalmetiaDrawManager = newGalmetiaDrawManager;
	}

	public static void setProfileManager(ProfileManager profileManager) {
		ManagerFactory.profileManager = profileManager;
	}
	/**
	 * Replaces the eagerly built ProjectManager. With null, getProjectManager returns null from
	 * then on for every caller.
	 */
	public static void setProjectManager(ProjectManager projectManager) {
		ManagerFactory.projectManager = projectManager;
	}

    /**
     * Hide the constructor. We don't create an instance of this class. 
     */
    private ManagerFactory() {
    	//Not called
    }

	public static PeptideDrawingManager getPeptideDrawingManager() {
		return peptideDrawingManager;
	}

	/**
	 * Swapping this eager field affects every later call to getPeptideDrawingManager across the
	 * program.
	 */
	public static void setPeptideDrawingManager(
			PeptideDrawingManager peptideDrawingManager) {
		ManagerFactory.peptideDrawingManager = peptideDrawingManager;
	}
    
}

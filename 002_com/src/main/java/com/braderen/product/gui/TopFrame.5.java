package com.braderen.product.gui;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PFileChooserProfile;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import sg.galmetia.util.ResourceUtil;

@SuppressWarnings("serial")
public class TopFrame extends JFrame {
	 
	/**
	 * Variable for HelpFrame.
	 */
	protected HelpFrame itsHelpFrame;

	/**
	 * Button the help frame is shown for.
	 */
	private JButton itsHelpBtn;

	/**
	 * Selected kind of file to open; 15 selects all supported file types.
	 */
	int itsSelectedOpenFileAction = 0;

	/**
	 * This method launches the Help frame.
	 */
	protected void launchHelp() {
		// The help frame is created lazily, once, from itsHelpFileName. Later calls reuse it, so a
		// change to itsHelpFileName after the first launch has no effect.
		if (itsHelpFrame == null ) {
			itsHelpFrame = new HelpFrame( itsHelpFileName ) ;
		}
		itsHelpFrame.showHelp( itsHelpBtn , "Introduction");
	}

	/**
	 * This method creates the Edit menu.<br>
	 */
	protected void createEditMenu(PMenu theMenu) {
		PMenuItem aSpecifyMZChargeMenuItem = new PMenuItem(getSpecifyMZChargeStAction());
		// The Ctrl+Alt+M accelerator is set with the same call that sets the M mnemonic.
		setMenuItemProps(aSpecifyMZChargeMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		theMenu.add(aSpecifyMZChargeMenuItem);

		PMenuItem aDeletePeptideMenuItem = new PMenuItem(itsDeletePeptideAction);
		// Ctrl+Delete deletes a peptide, while plain Delete on the next item deletes a file. The
		// two accelerators differ only by the modifier, so changing either one risks a clash.
		setMenuItemProps(aDeletePeptideMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK));
		theMenu.add(aDeletePeptideMenuItem);

		PMenuItem aDeleteFileMenuItem = new PMenuItem(itsDeleteFileAction);
		// A modifier mask of 0 binds the bare Delete key.
		setMenuItemProps(aDeleteFileMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		theMenu.add(aDeleteFileMenuItem);

		PMenuItem aRenameMenuItem = new PMenuItem(itsRenameAction);
		setMenuItemProps(aRenameMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke("F2"));
		theMenu.add(aRenameMenuItem);
	}

	
	
	/**
	 * @return the galmetia drawing attributes.
	 */
	public GalmetiaDrawingAttributes getGalmetiaDrawingAttributes() {
		return itsGalmetiaDrawingAttributesObj;
	}

	/**
	 * variable for GalmetiaDrawingAttributes
	 */
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;

	protected Action itsDeleteFileAction;
	protected Action itsRenameAction;
	protected String itsHelpFileName;
	public static String getResource(String theResourceName){
		return ResourceUtil.getResource(theResourceName);
	}

	/**
	 * Variable to show/hide Specific File Filter
	 */
	private static boolean isShowWiffFileFilter = true;

	protected Action itsDeletePeptideAction;

	/**
	 * variable for PCustomFileFilter
	 */
	public static PCustomFileFilter ProfileFileFilter = null;


	/**
	 * Last visited profile location.
	 */

	public static String ProfileSelectedFile = null;

	public PFileChooser createMSProfileFileChooser(String theDefaultPath, boolean isMultiple) {

		boolean isFilterExists = false;

		File aDefaultPathFile = new File(theDefaultPath);


		ObjectSaverClass aObjectSaver = new ObjectSaverClass();

		/*
		 * Get the file holding the last visited profile location.
		 */
		String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");

		// Any previously saved location replaces theDefaultPath. The cast assumes the saved object
		// is a String. The value is also kept in the static ProfileSelectedFile, so this call
		// overwrites whatever another chooser left there.
		ProfileSelectedFile = (String) aObjectSaver.readObjectFromFile(aDataFile);
		/*
		 * If a last visited location was saved, start from it.
		 */
		if ((ProfileSelectedFile != null) && (!(ProfileSelectedFile.equals("")))) {
			aDefaultPathFile = new File(ProfileSelectedFile);
		}
		// This check covers both the caller's path and a saved location that no longer exists.
		// Either way the chooser falls back to DEFAULT_PATH under the working directory, so it
		// never opens on a missing folder.
		if (!aDefaultPathFile.exists()) {

			aDefaultPathFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		}

		PFileChooser aFileChooser = new PFileChooser(aDefaultPathFile, true);
		// The chooser's initial filter is removed first, so the list holds only the filters added
		// below.
		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());

		/*
		 * Add the file filter in array list.
		 */
		ArrayList aExtensionArrList = new ArrayList();
		aExtensionArrList.add("t2d");
		if (isShowWiffFileFilter) {
			aExtensionArrList.add("wiff");
		}

		String[] aExtensionArr = new String[aExtensionArrList.size()];
		for (int i = 0; i < aExtensionArrList.size(); i++) {
			aExtensionArr[i] = (String) aExtensionArrList.get(i);
		}


		// This filter is never stored or added to the chooser. Its extension list still follows
		// isShowWiffFileFilter: "t2d" only, or "t2d" and "wiff".
		new PCustomFileFilter(aExtensionArr, MenuBundle.getValue("ALL_ABI_FILES"));
		/**
		 * Create a PCustomFileFilters for .txt files.
		 */
		PCustomFileFilter aTxtFileFilter = new PCustomFileFilter("txt", "Text Files");

		/**
		 * Create a PCustomFileFilters for .xls files.
		 */
		PCustomFileFilter aXlsFileFilter = new PCustomFileFilter("xls", "Excel Files");

		/**
		 * Create a PCustomFileFilters for .t2d files.
		 */
		PCustomFileFilter aT2DFileFilter = new PCustomFileFilter("t2d", "T2D Files");

		/**
		 * Create a PCustomFileFilters for .wiff files.
		 */
		PCustomFileFilter aWiffFileFilter = new PCustomFileFilter("wiff", "WIFF Files");

		/**
		 * Create a PCustomFileFilters for .yep, .baf, .fid files.
		 */
		@SuppressWarnings("unused")
		String[] aBExtensionArr = new String[] { "yep", "baf", "fid" };
		PCustomFileFilter aYepFileFilter = new PCustomFileFilter("yep", "yep");
		PCustomFileFilter aBafFileFilter = new PCustomFileFilter("baf", "baf");
		PCustomFileFilter aFidFileFilter = new PCustomFileFilter("fid", "fid");
		/**
		 * Create a PCustomFileFilters for .mzXML files.
		 */
		PCustomFileFilter amzXMLFileFilter = new PCustomFileFilter("mzXML", "mzXML");

		/**
		 * Create a PCustomFileFilters for .RAW (Thermo RAW files)
		 */
		PCustomFileFilter aThermoRAWFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");

		PCustomFileFilter aAgilentCEFFileFilter = new PCustomFileFilter(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT"),
				MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));

		/**
		 * Create a PCustomFileFilters for .mzData files.
		 */
		String[] amzDataFilters = { "mzData", "xml" };
		PCustomFileFilter amzDataFileFilter = new PCustomFileFilter(amzDataFilters, "mzData");
		/**
		 * Create a PCustomFileFilters for .lcs files.
		 */
		PCustomFileFilter aLCSFileFilter = new PCustomFileFilter("lcs", MenuBundle.getValue("LCS_FILES"));


		/**
		 * List of all supported profile file extensions.
		 */
		String[] aAllSupported = new String[] { "txt", "xls", "wiff", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		if (!isShowWiffFileFilter) {
			aAllSupported = new String[] { "txt", "xls", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		}

		/**
		 * Create a PFileFilter for all text/excel files
		 */
		String[] aTExtensionArr = new String[] { "txt", "xls" };
		new PCustomFileFilter(aTExtensionArr, "Text/Excel");

		/**
		 * Create a PFileFilter for all mzdata/mzXML/xml files
		 */
		String[] aMZXML_MZDATAExtensionArr = new String[] { "mzXML", "mzData", "xml" };
		new PCustomFileFilter(aMZXML_MZDATAExtensionArr, "mzData/mzXML");

		/**
		 * Add text and Excel files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 12)) {
			aFileChooser.addChoosableFileFilter(aTxtFileFilter);
			aFileChooser.addChoosableFileFilter(aXlsFileFilter);
			// isFilterExists becomes true only when the remembered ProfileFileFilter equals one of
			// the filters actually added for this action. The remembered filter is reapplied at
			// the end only in that case, so a filter from an unrelated file type is never shown as
			// current.
			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aTxtFileFilter)) || (ProfileFileFilter.equals(aXlsFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzXML files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 5)) {
			aFileChooser.addChoosableFileFilter(amzXMLFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzXMLFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzData files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 6)) {
			aFileChooser.addChoosableFileFilter(amzDataFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzDataFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add wiff or t2d files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 11)) {
			// With isShowWiffFileFilter false, action 11 offers only T2D files, and a remembered
			// WIFF filter does not count as present.
			if (isShowWiffFileFilter) {
				aFileChooser.addChoosableFileFilter(aWiffFileFilter);
				if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aWiffFileFilter))) {
					isFilterExists = true;
				}
			}
			aFileChooser.addChoosableFileFilter(aT2DFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aT2DFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add yep or baf or fid files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 10)) {

			// Action 10 shares these three filters with action 15, but further down it also turns
			// off multi-selection.
			aFileChooser.addChoosableFileFilter(aBafFileFilter);
			aFileChooser.addChoosableFileFilter(aYepFileFilter);
			aFileChooser.addChoosableFileFilter(aFidFileFilter);

			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aBafFileFilter)) || (ProfileFileFilter.equals(aYepFileFilter)) || (ProfileFileFilter.equals(aFidFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add lcs files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 16)) {

			aFileChooser.addChoosableFileFilter(aLCSFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aLCSFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Thermo RAW files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 17)) {
			aFileChooser.addChoosableFileFilter(aThermoRAWFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aThermoRAWFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Agilent CEF files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser.addChoosableFileFilter(aAgilentCEFFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aAgilentCEFFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * If file filter not already exists then set the file filter.
		 */
		if ((itsSelectedOpenFileAction == 15) && (isFilterExists == false)) {
			aFileChooser.setFileFilter(aTxtFileFilter);
		}

		/**
		 * Set different parameters for FileChooser.
		 */
		String aTitle = MenuBundle.getValue("OPEN_MULTIPLE_MSMS_PROFILE");
		aFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Action 10 always allows a single file, whatever isMultiple says. Every other action
		// follows isMultiple.
		if (itsSelectedOpenFileAction == 10) {
			aFileChooser.setMultiSelectionEnabled(false);
		}
		else {
			aFileChooser.setMultiSelectionEnabled(isMultiple);
		}


		aFileChooser.setDialogTitle(aTitle);
		aFileChooser.setHomeButtonIcon("images/" + "SGFolder.gif");
		aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		// This runs last, so it overrides the Text Files default set above. It only applies when
		// the remembered filter matched one of this call's filters.
		if ((ProfileFileFilter != null) && (isFilterExists)) {
			aFileChooser.setFileFilter(ProfileFileFilter);
		}

		return aFileChooser;

	}

	public PFileChooserProfile createMSProfileFileChooserForProfile(String theDefaultPath, boolean isMultiple) {

		boolean isFilterExists = false;

		File aDefaultPathFile = new File(theDefaultPath);


		ObjectSaverClass aObjectSaver = new ObjectSaverClass();

		/*
		 * Get the file holding the last visited profile location.
		 */
		String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");

		// This is the same saved location lookup as in createMSProfileFileChooser. The static
		// ProfileSelectedFile is likewise overwritten on every call.
		ProfileSelectedFile = (String) aObjectSaver.readObjectFromFile(aDataFile);
		/*
		 * If a last visited location was saved, start from it.
		 */
		if ((ProfileSelectedFile != null) && (!(ProfileSelectedFile.equals("")))) {
			aDefaultPathFile = new File(ProfileSelectedFile);
		}
		// Both a missing caller path and a missing saved path fall back to DEFAULT_PATH under the
		// working directory.
		if (!aDefaultPathFile.exists()) {

			aDefaultPathFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		}

		PFileChooserProfile aFileChooser;
		// Actions 17 (Thermo RAW) and 18 (Agilent CEF) build the profile chooser with false as the
		// second argument. Every other action uses true, as createMSProfileFileChooser always
		// does.
		if ((itsSelectedOpenFileAction == 17) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser = new PFileChooserProfile(aDefaultPathFile, false);
		}
		else {
			aFileChooser = new PFileChooserProfile(aDefaultPathFile, true);
		}

		// The chooser's initial filter is dropped so that only the filters added below are
		// offered.
		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());

		/*
		 * Add the file filter in array list.
		 */
		ArrayList aExtensionArrList = new ArrayList();
		aExtensionArrList.add("t2d");
		if (isShowWiffFileFilter) {
			aExtensionArrList.add("wiff");
		}

		String[] aExtensionArr = new String[aExtensionArrList.size()];
		for (int i = 0; i < aExtensionArrList.size(); i++) {
			aExtensionArr[i] = (String) aExtensionArrList.get(i);
		}


		// As in createMSProfileFileChooser, this filter is built but never added to the chooser.
		new PCustomFileFilter(aExtensionArr, MenuBundle.getValue("ALL_ABI_FILES"));
		/**
		 * Create a PCustomFileFilters for .txt files.
		 */
		PCustomFileFilter aTxtFileFilter = new PCustomFileFilter("txt", "Text Files");

		/**
		 * Create a PCustomFileFilters for .xls files.
		 */
		PCustomFileFilter aXlsFileFilter = new PCustomFileFilter("xls", "Excel Files");

		/**
		 * Create a PCustomFileFilters for .t2d files.
		 */
		PCustomFileFilter aT2DFileFilter = new PCustomFileFilter("t2d", "T2D Files");

		/**
		 * Create a PCustomFileFilters for .wiff files.
		 */
		PCustomFileFilter aWiffFileFilter = new PCustomFileFilter("wiff", "WIFF Files");

		/**
		 * Create a PCustomFileFilters for .yep, .baf, .fid files.
		 */
		@SuppressWarnings("unused")
		String[] aBExtensionArr = new String[] { "yep", "baf", "fid" };
		PCustomFileFilter aYepFileFilter = new PCustomFileFilter("yep", "yep");
		PCustomFileFilter aBafFileFilter = new PCustomFileFilter("baf", "baf");
		PCustomFileFilter aFidFileFilter = new PCustomFileFilter("fid", "fid");
		/**
		 * Create a PCustomFileFilters for .mzXML files.
		 */
		PCustomFileFilter amzXMLFileFilter = new PCustomFileFilter("mzXML", "mzXML");

		/**
		 * Create a PCustomFileFilters for .RAW (Thermo RAW files)
		 */
		PCustomFileFilter aThermoRAWFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");

		PCustomFileFilter aAgilentCEFFileFilter = new PCustomFileFilter(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT"),
				MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));

		/**
		 * Create a PCustomFileFilters for .mzData files.
		 */
		String[] amzDataFilters = { "mzData", "xml" };
		PCustomFileFilter amzDataFileFilter = new PCustomFileFilter(amzDataFilters, "mzData");
		/**
		 * Create a PCustomFileFilters for .lcs files.
		 */
		PCustomFileFilter aLCSFileFilter = new PCustomFileFilter("lcs", MenuBundle.getValue("LCS_FILES"));


		/**
		 * List of all supported profile file extensions.
		 */
		String[] aAllSupported = new String[] { "txt", "xls", "wiff", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		if (!isShowWiffFileFilter) {
			aAllSupported = new String[] { "txt", "xls", "t2d", "baf", "yep", "fid", "mzXML", "mzData", "lcs" };
		}

		/**
		 * Create a PFileFilter for all text/excel files
		 */
		String[] aTExtensionArr = new String[] { "txt", "xls" };
		new PCustomFileFilter(aTExtensionArr, "Text/Excel");

		/**
		 * Create a PFileFilter for all mzdata/mzXML/xml files
		 */
		String[] aMZXML_MZDATAExtensionArr = new String[] { "mzXML", "mzData", "xml" };
		new PCustomFileFilter(aMZXML_MZDATAExtensionArr, "mzData/mzXML");

		/**
		 * Add text and Excel files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 12)) {
			aFileChooser.addChoosableFileFilter(aTxtFileFilter);
			aFileChooser.addChoosableFileFilter(aXlsFileFilter);
			// A remembered filter only counts as present if it equals a filter added for the
			// current action. Otherwise it is not reapplied at the end.
			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aTxtFileFilter)) || (ProfileFileFilter.equals(aXlsFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzXML files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 5)) {
			aFileChooser.addChoosableFileFilter(amzXMLFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzXMLFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add mzData files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 6)) {
			aFileChooser.addChoosableFileFilter(amzDataFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(amzDataFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add wiff or t2d files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 11)) {
			// When the WIFF filter is hidden, action 11 shows only T2D files.
			if (isShowWiffFileFilter) {
				aFileChooser.addChoosableFileFilter(aWiffFileFilter);
				if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aWiffFileFilter))) {
					isFilterExists = true;
				}
			}
			aFileChooser.addChoosableFileFilter(aT2DFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aT2DFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add yep or baf or fid files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 10)) {

			aFileChooser.addChoosableFileFilter(aBafFileFilter);
			aFileChooser.addChoosableFileFilter(aYepFileFilter);
			aFileChooser.addChoosableFileFilter(aFidFileFilter);

			if ((ProfileFileFilter != null) && ((ProfileFileFilter.equals(aBafFileFilter)) || (ProfileFileFilter.equals(aYepFileFilter)) || (ProfileFileFilter.equals(aFidFileFilter)))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add lcs files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 16)) {

			aFileChooser.addChoosableFileFilter(aLCSFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aLCSFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Thermo RAW files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 17)) {
			aFileChooser.addChoosableFileFilter(aThermoRAWFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aThermoRAWFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * Add Agilent CEF files to FileChooser
		 */
		if ((itsSelectedOpenFileAction == 15) || (itsSelectedOpenFileAction == 18)) {
			aFileChooser.addChoosableFileFilter(aAgilentCEFFileFilter);
			if ((ProfileFileFilter != null) && (ProfileFileFilter.equals(aAgilentCEFFileFilter))) {
				isFilterExists = true;
			}
		}

		/**
		 * If file filter not already exists then set the file filter.
		 */
		if ((itsSelectedOpenFileAction == 15) && (isFilterExists == false)) {
			aFileChooser.setFileFilter(aTxtFileFilter);
		}

		/**
		 * Set different parameters for FileChooser.
		 */
		String aTitle = MenuBundle.getValue("OPEN_MULTIPLE_MSMS_PROFILE");
		aFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Action 10 forces single selection. Other actions use isMultiple.
		if (itsSelectedOpenFileAction == 10) {
			aFileChooser.setMultiSelectionEnabled(false);
		}
		else {
			aFileChooser.setMultiSelectionEnabled(isMultiple);
		}


		aFileChooser.setDialogTitle(aTitle);
		aFileChooser.setHomeButtonIcon("images/" + "SGFolder.gif");
		aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		// This must stay after the Text Files default so that a matching remembered filter takes
		// precedence.
		if ((ProfileFileFilter != null) && (isFilterExists)) {
			aFileChooser.setFileFilter(ProfileFileFilter);
		}

		return aFileChooser;

	}

}

/*
 * Runs on its own thread to import a folder of profile text files into the top frame. For each
 * text file other than Parameter.txt, it reads peak lists and a default parameter, adds a profile
 * to the profile manager, and records the folder-level search and template parameters under the
 * profile number. After the scan, if any profile was added, it registers each numbered profile's
 * search parameters with the Galmetia module, adds one template and reloads the profiles. The
 * progress dialog is disposed at the end, or in run() when an exception escapes.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.FileBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ProfileCreatorAndLoaderThread extends Thread {
	private TopFrame itsTopFrame = null;

	private String itsFolderPath = null;

	private SGProgressBarDlg itsProgressDlg = null;

	public ProfileCreatorAndLoaderThread(TopFrame theTopFrame,
			String theFolderPath, SGProgressBarDlg theProgressDlg) {
		itsTopFrame = theTopFrame;
		itsFolderPath = theFolderPath;
		itsProgressDlg = theProgressDlg;

	}

	public void run() {
		try {
			createProfilesAndLoad();
		} catch (Exception theEx) {
			// The dispose at the end of createProfilesAndLoad is skipped on an exception, so the
			// dialog is closed here instead.
			itsProgressDlg.dispose();
			theEx.printStackTrace();
		}
	}

	public void createProfilesAndLoad() throws Exception {
		File aFolder = new File(itsFolderPath);
		if (aFolder.isDirectory()) {
			Map<Integer, StandardSearchParameters> aProfileNoMap = new TreeMap<Integer, StandardSearchParameters>();
			Map<Integer, TemplateParameters> aProfileNoTemplateParametersMap = new TreeMap<Integer, TemplateParameters>();
			// The order of listFiles is unspecified, so profile files are handled in no guaranteed
			// order.
			File[] aFileArr = aFolder.listFiles();
			File aTempFile = null;
			int aLoadedProfileCount = 0;
			String aProjectName = "";
			BatchTemplateParameterTxtReader aBatchTemplateParameterTxtReader = null;
			for (int i = 0; i < aFileArr.length; i++) {
				BatchParameterTxtReader aBatchParameterTxtReader = null;
				// Rescans the whole folder on every pass so that the Parameter.txt readers exist
				// before any profile file is handled, whatever its position in the listing;
				// without Parameter.txt, aBatchParameterTxtReader stays null.
				for (int j = 0; j < aFileArr.length; j++) {
					File aParamTempFile = aFileArr[j];
					if (aParamTempFile.getName().equals("Parameter.xml")
							|| aParamTempFile.getName().equals("Parameter.txt")
							|| aParamTempFile.isDirectory()) {
						if (aParamTempFile.getName().equals("Parameter.txt")) {
							aBatchParameterTxtReader = new BatchParameterTxtReader(
									aParamTempFile.toString());
							aBatchTemplateParameterTxtReader = new BatchTemplateParameterTxtReader(
									aParamTempFile.toString());
							aProjectName = aBatchParameterTxtReader
									.getProjectName();
						}

					}
				}
				aTempFile = aFileArr[i];
				// Parameter files and subfolders are not profiles and are skipped.
				if (!aTempFile.getName().equals("Parameter.xml")
						&& !aTempFile.getName().equals("Parameter.txt")
						&& !aTempFile.isDirectory()) {

					String aFilePath = aTempFile.getAbsolutePath();
					// Any path containing ".txt" counts, and files are processed only while the
					// dialog's option is not 2.
					if (aFilePath.indexOf(".txt") != -1
							&& itsProgressDlg.getOption() != 2)
					{
						int aProfileNo = 0;
						try {
							
							// Without Parameter.txt, a file whose path contains "Request" gets
							// null parameters under the next count, e.g. key 3 after two loaded
							// profiles, and is added with profile number 0.
							if(aBatchParameterTxtReader == null && aFilePath.indexOf("Request") != -1)
							{
							   aProfileNoTemplateParametersMap
								.put(aLoadedProfileCount + 1, null);
						       aProfileNoMap.put(aLoadedProfileCount + 1, null);
							}
							else
							{
								// The profile number is the file's name before ".txt", e.g.
								// "7.txt" gives 7; a non-numeric name throws and the file is skipped.
								aProfileNo = Integer
								.parseInt(aTempFile.getName().substring(0, aTempFile.getName()
										.indexOf(".txt")));
						// The profile file's own values are passed through the update calls
						// together with the folder-level parameter objects before those objects
						// are stored under the profile number.
						BatchParameterTxtReader aTempBatchParameterTxtReader = new BatchParameterTxtReader(
								aTempFile.toString());
						aTempBatchParameterTxtReader
								.updateGSearchParameters(aBatchParameterTxtReader
										.getStandardSearchParameters());

						BatchTemplateParameterTxtReader aTempBatchTemplateParameterTxtReader = new BatchTemplateParameterTxtReader(
								aTempFile.toString());
						aTempBatchTemplateParameterTxtReader
								.updateTemplateParameter(aBatchTemplateParameterTxtReader
										.getTemplateParameters());

						aProfileNoMap.put(aProfileNo,
								aBatchParameterTxtReader
										.getStandardSearchParameters());
						aProfileNoTemplateParametersMap
								.put(
										aProfileNo,
										aBatchTemplateParameterTxtReader
												.getTemplateParameters());
							}
						

						} catch (Exception theEx) {
							// A file that fails here is not added and does not raise the loaded
							// count.
							theEx.printStackTrace();
							continue;
						}

						HTPParameterTxtReader aHTPParameterReader = new HTPParameterTxtReader(
								aFilePath);
						String aProfileName = aHTPParameterReader
								.getProfileName();
						String aParentName = "";
						if (aProfileName.indexOf('@') != -1) {
							aProfileName = aProfileName.substring(0,
									aProfileName.indexOf('@'));
						}
						aProfileName = aProfileName
								+ "@"
								+ aHTPParameterReader.getDefaultParameter()
										.getPrecursorMbyZ()
								+ "_"
								+ aHTPParameterReader.getDefaultParameter()
										.getSelChargeState();

						// the details of a profile added by hand go to the text files' folder
						Utility.openProfileDetailsStream(FileBundle.getValue("TEXT_FILES_FOLDER"), 0);
						itsTopFrame
								.getProfileManager()
								.addProfile(
										aHTPParameterReader.getMByZList(),
										aHTPParameterReader.getIntensityList(),
										aHTPParameterReader
												.getDefaultParameter(),
										aProfileNo, aProfileName);
						// Open and close bracket each addProfile call, so the details stream is
						// closed before the next file.
						Utility.closeProfileDetailsStream();
						aLoadedProfileCount++;
					}

				}
			}

			// Registration and reloading happen only if at least one profile was added.
			if (aLoadedProfileCount > 0) {
				TemplateParameters aTemplateParam = null;
				// TreeMap keys give ascending profile numbers; null entries from "Request" files
				// are skipped.
				Iterator aIterator = aProfileNoMap.keySet().iterator();
				while (aIterator.hasNext()) {
					Integer aProfileNo = (Integer) aIterator.next();
					StandardSearchParameters aStandardSearchParameters = aProfileNoMap
							.get(aProfileNo);
					if (aStandardSearchParameters != null) {
						// All three registration calls pass the same constant 33.
						itsTopFrame.getGalmetiaModule().addSearchParameterInfo(
								aProfileNo.intValue(),
								aStandardSearchParameters,
								33);
						itsTopFrame.getGalmetiaModule()
								.addLastSearchParameterInfo(aProfileNo,
										33);
						itsTopFrame
								.getGalmetiaModule()
								.updateResultSearchParameters(
										aProfileNo,
										33);
						// The template comes from the lowest-numbered profile that is not a GPQC
						// search; if every profile is GPQC, no template is added.
						if(aTemplateParam == null && !aStandardSearchParameters.isGPQCSearch())
						{
							aTemplateParam = aProfileNoTemplateParametersMap
								.get(aProfileNo);	
						}
						
					}
				}
				if (aTemplateParam != null) {
					// For example, project "Liver" gives the template name "Liver_HTP_PARAM";
					// without Parameter.txt the project name stays empty.
					itsTopFrame.getGalmetiaModule().addTemplate(
							aProjectName + "_HTP_PARAM", aTemplateParam);
				}
				itsTopFrame.getProfileManager().loadProfiles();
			}
		}
		// Also reached when the path is not a directory, so the dialog closes even when nothing
		// was imported.
		itsProgressDlg.dispose();
	}
}

/*
 * Renders the settings held in an LCMSDataAnalysisParameter as HTML text for display, one report
 * for peak detection and picking and one for peak alignment across runs. Each report method starts
 * a fresh StringBuffer, appends a centered title and then one line per setting, pairing the text
 * MenuBundle returns for a key with the value shown in blue. The peak-detection report also
 * derives a peak list name and a raw file name from the profile name, and uses the raw file name
 * as the key into the adduct map to find polarity and adducts. Both methods catch any exception,
 * print its stack trace and return whatever had been appended up to that point, so a failure shows
 * up as a shortened report rather than a thrown error.
 */
package com.braderen.glycomics.utility;

import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.product.data.MenuBundle;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one parameter set plus its title and profile name, and builds each report on demand
 * without changing that state, so either method can be called any number of times in any order.
 */
public class LcmsParameterHtml {

	private LCMSDataAnalysisParameter lcmsDataAnalysisParameter;
	/**
	 * Must contain '(' with an '_' somewhere before it, or the peak-detection report stops early
	 * at the name parsing.
	 */
	private String profileName;
	private String title;

	/**
	 * Only the title, the parameter object and the profile name are kept; profileNumber is not
	 * stored.
	 */
	public LcmsParameterHtml(String title,
			LCMSDataAnalysisParameter lcmsDataAnalysisParameter,
			String profileName, int profileNumber) {
		this.lcmsDataAnalysisParameter = lcmsDataAnalysisParameter;
		this.profileName = profileName;
		this.title = title;
	}

	/**
	 * Reads each value from two sources: lcmsPeakParam for most detection settings, and the outer
	 * lcmsDataAnalysisParameter for template name, m/z tolerance and smoothing width.
	 */
	public StringBuffer createLcmsPeakDetectionReport() {
		StringBuffer temp = new StringBuffer();
		try {
			PeakDetectionAndPickingParameters lcmsPeakParam = lcmsDataAnalysisParameter
					.getPeakDetectionAndPickingParameters();
			// A single space reused as the separator between values and units or list items.
			String str = " ";

			temp.append("<H2 align=center><FONT COLOR =black>" + title
					+ "</FONT></H2>");
			// A null template name is shown as an empty value rather than the text null.
			String templateName = "";
			if (lcmsDataAnalysisParameter.getTemplateName() != null) {
				templateName = lcmsDataAnalysisParameter.getTemplateName();
			}
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("TEMPLATE_NAME") + "<FONT COLOR=blue>"
					+ templateName + "</FONT> ");

			// Peak list name is the profile name up to the opening parenthesis
			String peaklistName = profileName.substring(0,
					profileName.indexOf('('));
			// Worked example: a profile name of sample_01(3) gives the peak list name sample_01
			// here and the raw file name sample below.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("PEAKLIST_NAME_LBL")
					+ "<FONT COLOR=blue>" + peaklistName + "</FONT> ");

			// Raw file name is the peak list name up to the last underscore
			String rawFileName = peaklistName.substring(0,
					peaklistName.lastIndexOf('_'));

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("RAW_FILE_NAME") + "<FONT COLOR=blue>"
					+ rawFileName + "</FONT> ");

			String ionMode = "";
			String adductType = "";

			// When the map is null or has no entry for this raw file, ionMode and adductType stay
			// empty and the polarity and adduct lines are printed with blank values.
			if (lcmsPeakParam.getAdductListMap() != null
					&& lcmsPeakParam.getAdductListMap().keySet()
							.contains(rawFileName)) {
				Map<String, Map<Integer, List<AdductType>>> adductListMap = lcmsPeakParam
						.getAdductListMap();
				Map<Integer, List<AdductType>> adductTypeMap = adductListMap
						.get(rawFileName);

				Set<Integer> ionModeSet = adductTypeMap.keySet();
				Iterator<Integer> iter = ionModeSet.iterator();
				// Only the first key the key set's iterator yields is read, so only one polarity
				// and its adducts reach the report.
				if (iter.hasNext()) {
					int polarityType = iter.next();
					// Key 1 is shown as negative and 0 as positive; any other key leaves ionMode
					// empty while its adducts are still listed.
					if (polarityType == 1) {
						ionMode = MenuBundle.getValue("NEGATIVE");
					} else if (polarityType == 0) {
						ionMode = MenuBundle.getValue("POSITIVE");
					}
					// The int key is boxed back to an Integer to look up the adduct list for that
					// polarity.
					List<AdductType> adductList = adductTypeMap
							.get(polarityType);
					AdductType adduct = null;

					for (int j = 0; j < adductList.size(); j++) {
						adduct = adductList.get(j);
						adductType += adduct.getName() + ","
								+ str;
					}
				}
				// Cuts off the trailing comma and space: adducts M+H and M+Na build "M+H, M+Na, "
				// and end as "M+H, M+Na". If no adduct name was added, lastIndexOf gives -1,
				// substring throws, and the catch returns the report as built so far.
				adductType = adductType.substring(0,
						adductType.lastIndexOf(','));
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("POLARITY") + ": " + "<FONT COLOR=blue>"
					+ ionMode + "</FONT> ");
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("ADDUCT_LBL") + ": " + "<FONT COLOR=blue>"
					+ adductType + "</FONT> ");

			// The unit is appended after a space, so a tolerance of 10 with unit ppm prints as 10
			// ppm.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MZ_TOLERANCE") + ": "
					+ "<FONT COLOR=blue>"
					+ lcmsDataAnalysisParameter.getMzTolerance() + str
					+ lcmsDataAnalysisParameter.getMzToleranceUnit() + "</FONT> ");

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MIN_TIME_SPAN") + ": "
					+ "<FONT COLOR=blue>" + lcmsPeakParam.getMinTimeSpan() + "</FONT> ");
			String massRangeStr = "";

			// Option 1 prints only the automatic label; every other value prints the manual label
			// with both bounds, for example 400.0 - 2000.0.
			if (lcmsPeakParam.getMassRangeOption() == 1) {
				massRangeStr = MenuBundle.getValue("MASS_RANGE_AUTO");

			} else {
				massRangeStr = MenuBundle.getValue("MASS_RANGE_MANUAL") + str
						+ lcmsPeakParam.getMassRangeFromValue() + str + "-"
						+ str + lcmsPeakParam.getMassRangeToValue();
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("GALMETIA_FRG_MASS_LBL") + ": "
					+ "<FONT COLOR=blue>" + massRangeStr + "</FONT> ");

			// listOptionsStr starts with the only or include mode label and a semicolon, then each
			// option followed by a comma and a space.
			List<String> listOptions = lcmsPeakParam
					.getLcmsPreferredMzListParameters().getPreferredListOptions();
			String listOptionsStr = "";

			if (lcmsPeakParam.getLcmsPreferredMzListParameters()
					.getIsPreferredListOnlyOptionSelected()) {
				listOptionsStr = MenuBundle.getValue("ONLY_LBL") + ";" + str;
			} else {
				listOptionsStr = MenuBundle.getValue("INCLUDE_LBL") + ";" + str;
			}

			for (int i = 0; i < listOptions.size(); i++) {
				listOptionsStr += listOptions.get(i) + "," + str;
			}

			// When there are no options, this string has no comma, so it is kept as the mode label
			// alone.
			if (!listOptions.isEmpty()) {
				listOptionsStr = listOptionsStr.substring(0,
						listOptionsStr.lastIndexOf(','));
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("PREFERRED_LIST_LBL") + ": "
					+ "<FONT COLOR=blue>" + listOptionsStr + "</FONT> ");

			// The manual m/z list is shown only when the options contain the exact text MenuBundle
			// returns for that key, so the check depends on the same label text used when the
			// options were stored.
			if (listOptions.contains(MenuBundle
					.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("EDITORDLG_MBYZ")
						+ ": "
						+ "<FONT COLOR=blue>"
						+ lcmsPeakParam.getLcmsPreferredMzListParameters()
								.getManualMzList() + "</FONT> ");
			}

			// The noise level is printed with a percent sign after it.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("THRESHOLD_INTENSITY_LABEL") + "> : "
					+ "<FONT COLOR=blue>" + lcmsPeakParam.getNoiseLevel() + "%"
					+ "</FONT> ");
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MASS_LIST_LABEL") + ": "
					+ "<FONT COLOR=blue>" + lcmsPeakParam.getMassDetector()
					+ "</FONT> ");
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle
							.getValue("MINIMUM_PEAK_HEIGHT_WITH_RESPECT_TO_BASE_PEAK_OF_THE_XIC")
					+ ": " + "<FONT COLOR=blue>"
					+ lcmsPeakParam.getMinimumHeight_WRT_Base_Peak_Of_XIC()
					+ "</FONT> ");
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MIN_PEAK_HEIGHT") + ": "
					+ "<FONT COLOR=blue>" + lcmsPeakParam.getMinimumHeight()
					+ "</FONT> ");

			// The fold difference is shown only when its box is checked; otherwise the literal
			// Unchecked is shown in place of a number.
			String maxFoldDiffOption = "Unchecked";
			if (lcmsPeakParam.isMaxFoldDiffChecked()) {
				maxFoldDiffOption = lcmsPeakParam
						.getMaximumFoldDiffOfHighAndLowPeak() + "";
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MAX_FOLD_DIFF") + "<FONT COLOR=blue>"
					+ maxFoldDiffOption + "</FONT> ");
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MAX_PEAK_DURATION") + ": "
					+ "<FONT COLOR=blue>" + lcmsPeakParam.getMaxPeakDuration()
					+ "</FONT> ");

			// The checked flag comes from the peak parameters, but the width printed comes from
			// the outer analysis parameter.
			String smoothParam = "Unchecked";

			if (lcmsPeakParam.getIsToSmooth()) {
				smoothParam = lcmsDataAnalysisParameter.getSmoothFilterWidth()
						+ "";
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("SMOOTH_PEAKLIST") + ": "
					+ "<FONT COLOR=blue>" + smoothParam + "</FONT> ");

			// When isomer deconvolution is off, the same label is printed with Unchecked in place
			// of the type.
			if (lcmsPeakParam.getDeconvoluteIsomersTypeSeleted()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("PEAK_DETECTOR_TYPE")
						+ "<FONT COLOR=blue>"
						+ lcmsPeakParam.getDeconvoluteIsomersType() + "</FONT> ");
			} else {

				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("PEAK_DETECTOR_TYPE")
						+ "<FONT COLOR=blue>" + "Unchecked" + "</FONT> ");

			}

			// This section and the baseline one below print the configured value when checked, or
			// the literal Unchecked.
			if (lcmsPeakParam.isRemovePeakWithLocalMaximaChecked()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA")
						+ ": "
						+ "<FONT COLOR=blue>"
						+ lcmsPeakParam.getRemovePeakWithLocalMaximaValue()
						+ "</FONT> ");

			} else {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("REMOVE_PEAKS_WITH_LOCAL_MAXIMA")
						+ ": " + "<FONT COLOR=blue>" + "Unchecked" + "</FONT> ");

			}

			if (lcmsPeakParam.isRemovePeakWithBaseLineChecked()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("REMOVE_PEAKS_WITH_BASELINE")
						+ ": "
						+ "<FONT COLOR=blue>"
						+ lcmsPeakParam.getRemovePeakWithBaseLineValue()
						+ "</FONT> ");

			} else {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("REMOVE_PEAKS_WITH_BASELINE")
						+ ": " + "<FONT COLOR=blue>" + "Unchecked" + "</FONT> ");

			}

			if (lcmsPeakParam.isDeisotopePeaks()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("DEISOTOPE_PEAKS")
						+ ": " + "<FONT COLOR=blue>" + "Checked" + "</FONT> ");

			} else {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle
								.getValue("DEISOTOPE_PEAKS")
						+ ": " + "<FONT COLOR=blue>" + "Unchecked" + "</FONT> ");

			}

			// The same tolerance is printed either as an absolute number or with a percent sign,
			// depending on the absolute-value flag.
			double rtTol = lcmsPeakParam.getAdductRetentionTol();

			if (lcmsPeakParam.isAdductRetentionAbsoluteValue()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("ISOTOPE_RETENTION_TIME")
						+ ": " + "<FONT COLOR=blue>"
						+ rtTol + "</FONT> ");
			} else {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("ISOTOPE_RETENTION_TIME")
						+ ": " + "<FONT COLOR=blue>"
						+ rtTol + "%" + "</FONT> ");
			}

			// Printed as a range from the minimum to the maximum isotope charge, for example 1 -
			// 4.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("CHARGED_STATE") + ": " + "<FONT COLOR=blue>"
					+ lcmsPeakParam.getMinimumIsotopeCharge() + " - "
					+ lcmsPeakParam.getIsotopeCharge() + "</FONT> ");

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MZ_TOLERANCE_WITH_UNIT") + ": "
					+ "<FONT COLOR=blue>"
					+ lcmsPeakParam.getAdductMZTolerance() + str
					+ lcmsPeakParam.getAdductMZToleranceUnit() + "</FONT> ");

			// The bounds are wrapped as isotope labels, so a minimum of 1 and a maximum of 3 print
			// as [M+1] - [M+3].
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("ISOTOPIC_PEAK_LABEL") + ": "
					+ "<FONT COLOR=blue>" + "[M+"
					+ lcmsPeakParam.getMinimumIsotopicPeakValue() + "]" + " - "
					+ "[M+" + lcmsPeakParam.getMaximumIsotopicPeakValue() + "]"
					+ "</FONT> ");

			String maximumDiffPeak = "Unchecked";

			// When checked, the value is followed by a space and a percent sign, for example 50.0
			// %.
			if (lcmsPeakParam.getIsMaximumIsotopicComparisonPeakChecked()) {
				maximumDiffPeak = lcmsPeakParam
						.getMaximumIsotopicComparisonPeakValue() + " %";
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("M_PLUS_I_PEAK_LABEL") + ": "
					+ "<FONT COLOR=blue>" + maximumDiffPeak + "</FONT> ");

			String readchargeState = "Unchecked";

			if (lcmsPeakParam.getIsReadProductIonChargeStateFromRawData()) {
				readchargeState = "Checked";
			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle
							.getValue("READ_CHARGE_STATE_FROM_THE_RAW_DATA_FOR_PRODUCT_ION_LABEL")
					+ ": " + "<FONT COLOR=blue>" + readchargeState + "</FONT> ");

			// This line always shows No; no parameter is read for it.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("DRIFT_TIME_TOLERANCE_LABEL")
					+ " " + "<FONT COLOR=blue>" + "No" + "</FONT> ");

			String findIsotopeOptions = "";

			// Options 1, 2 and 3 each pick a different label, with 2 and 3 adding their numeric
			// setting; any other value leaves the line's value empty.
			if (lcmsPeakParam.getIsotopeClusterOption() == 1) {
				findIsotopeOptions = MenuBundle
						.getValue("PEAK_APPEX_OF_THE_XIC_LABEL");
			} else if (lcmsPeakParam.getIsotopeClusterOption() == 2) {

				findIsotopeOptions = MenuBundle
						.getValue("COLLATE_SCANS_WITH_INTENSITY_LABEL")
						+ " "
						+ lcmsPeakParam.getCollateScansPercentageOfXicValue()
						+ " "
						+ MenuBundle.getValue("PERCENTAGE_OF_THE_XIC_LABEL");

			} else if (lcmsPeakParam.getIsotopeClusterOption() == 3) {

				findIsotopeOptions = MenuBundle.getValue("COLLATE_LABEL")
						+ " "
						+ lcmsPeakParam.getCollateNeighboringScansOfXicValue();

			}

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("FIND_ISOTOPE_CLUSTER_LABEL")
					+ ": " + "<FONT COLOR=blue>" + findIsotopeOptions + "</FONT> ");

			temp.append("</table><BR>");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return temp;
	}

	/**
	 * Renders template name, selected peak lists, tolerances and gap-filling state, all read from
	 * lcmsDataAnalysisParameter; unlike the detection report it does not parse the profile name.
	 */
	public StringBuffer createLcmsPeakAlignmentReport() {
		StringBuffer temp = new StringBuffer();
		try {
			String str = " ";

			temp.append("<H2 align=center><FONT COLOR =black>" + title
					+ "</FONT></H2>");
			String templateName = "";
			if (lcmsDataAnalysisParameter.getTemplateName() != null) {
				templateName = lcmsDataAnalysisParameter.getTemplateName();
			}
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("TEMPLATE_NAME") + "<FONT COLOR=blue>"
					+ templateName + "</FONT> ");

			// The list's string form is assumed to have one enclosing character at each end, which
			// the substring below removes.
			String list = lcmsDataAnalysisParameter.getSelectedPeakListNames()
					.toString();

			// Strip the enclosing brackets of the list's string form
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("SELECTED_PEAK_LIST") + ": "
					+ "<FONT COLOR=blue>"
					+ list.substring(1, list.length() - 1) + "</FONT> ");

			// Only the number is printed here; this report does not append the m/z tolerance unit.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MZ_TOLERANCE") + ": "
					+ "<FONT COLOR=blue>"
					+ lcmsDataAnalysisParameter.getMzTolerance() + "</FONT> ");

			// Both retention time tolerances, before and after correction, are followed by a space
			// and the minutes unit label.
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("MAX_RT_DRIFT_RUNS") + ": "
					+ "<FONT COLOR=blue>"
					+ lcmsDataAnalysisParameter
							.getRetentionTimeBeforeCorrection()
					+ str
					+ MenuBundle.getValue("UNIT_MINUTES") + "</FONT> ");

			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("RT_TOLERANCE_AFTER_CORRECTION")
					+ ": "
					+ "<FONT COLOR=blue>"
					+ lcmsDataAnalysisParameter.getRetentionTimeAfterCorrection()
					+ str
					+ MenuBundle.getValue("UNIT_MINUTES") + "</FONT> ");

			// The retention tolerance here comes from the analysis parameter, not from the peak
			// parameters used in the detection report.
			double rtTol = lcmsDataAnalysisParameter.getAdductRetentionTol();

			if (lcmsDataAnalysisParameter.isAdductRetentionAbsoluteValue()) {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("ISOTOPE_RETENTION_TIME")
						+ ": " + "<FONT COLOR=blue>"
						+ rtTol + "</FONT> ");
			} else {
				temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
						+ MenuBundle.getValue("ISOTOPE_RETENTION_TIME")
						+ ": " + "<FONT COLOR=blue>"
						+ rtTol + "%" + "</FONT> ");
			}

			// Shows Checked only when RANSAC gap filling is enabled, otherwise Unchecked.
			String ransacGapFill = "Unchecked";

			if (lcmsDataAnalysisParameter.isRANSACWithGapFilling()) {
				ransacGapFill = "Checked";
			}
			temp.append("<BR><font face=Verdana, sans-serif><font size=3>"
					+ MenuBundle.getValue("GAP_FILLER") + ": "
					+ "<FONT COLOR=blue>" + ransacGapFill + "</FONT> ");

			temp.append("</table><BR>");
		} catch (Exception ex) {
			// As in the detection report, a failure is printed and the partly built buffer is
			// returned.
			ex.printStackTrace();
		}
		return temp;
	}

}

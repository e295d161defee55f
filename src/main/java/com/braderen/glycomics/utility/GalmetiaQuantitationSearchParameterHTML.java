/*
 * Builds an HTML report of the reporter-ion quantitation settings held in a
 * GalmetiaQuantitationParameter. getSearchParameterData copies and formats values from the
 * parameter into fields, and createReport then writes them into a fresh buffer as headings and
 * three tables: ion masses, correction factors, and a per-experiment and per-replicate summary.
 * createReport fills the last table by calling getReplicateProfiles, which appends to the same
 * buffer and looks up profile names through the TopFrame's profile manager. getSearchParameterData
 * must run before createReport. Otherwise the text fields print as "null", and the null
 * correction-factor vector ends the report early inside the catch block.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class GalmetiaQuantitationSearchParameterHTML
{
    /**
     * Only used in getReplicateProfiles, to reach the profile module that turns profile numbers
     * into ProfileDetails.
     */
    private TopFrame itsTopFrame;

    private GalmetiaQuantitationParameter itsGalmetiaQuantitationParameter;
    private String itsTitle;
    /**
     * Appended after several section headings inside a blue font span; it starts empty and this
     * class never assigns it again, so those spans render empty.
     */
    private String itsSubTitle = "";

    private String itsExperimentName;
    private String itsReporterMethod;
    private String itsMethodName;
    private String itsControlIon;
    private String itsPeakTypeCalculation;
    private int itsNoOfReporterIons;
    private Double itsTolerance;
    /**
     * Starts as an empty Vector so the ion-mass loop in createReport runs zero times if
     * getSearchParameterData was never called; that method replaces it with the parameter's vector
     * of per-ion row vectors.
     */
    private Vector itsIonMassDataVector = new Vector<Integer>();
    private Vector itsCorrectionFactorDataVector;
    private String itsCorrectionFactorSettingName;

    /**
     * Shared output state: created by createReport and appended to by getReplicateProfiles, so
     * getReplicateProfiles relies on createReport having created it first.
     */
    private StringBuffer itsBuffer;

    /**
     * Being a constant true, it makes createReport call getReplicateProfiles on every call.
     */
    public static final boolean IS_REPLICATE_INFORMATION_NEEDED = true;

    public GalmetiaQuantitationSearchParameterHTML(TopFrame theTopFrame, String theTitle, GalmetiaQuantitationParameter theGalmetiaQuantitationParameter)
    {
        itsTopFrame = theTopFrame;
        itsTitle = theTitle;
        itsGalmetiaQuantitationParameter = theGalmetiaQuantitationParameter;
    }

    /**
     * A new buffer is created on each call, so repeated reports do not pile up. Any exception is
     * caught and printed, and the buffer is returned holding whatever HTML was written before the
     * failure.
     */
    public StringBuffer createReport()
    {
        itsBuffer = new StringBuffer();

        try
        {
            itsBuffer.append("<H2 align=center><FONT COLOR =black>" + itsTitle + "</FONT></H2>");

            itsBuffer.append("<HR><H3 align=left>" + MenuBundle.getValue("REPORTER_ION_QUANTITATION") + ":<FONT COLOR =blue>" + itsSubTitle + "</FONT></H3>");

            itsBuffer.append("<font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("EXPERIMENT_NAME_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + itsExperimentName + "</FONT>   ");

            itsBuffer.append("<BR><font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("REPORTER_METHOD_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + " " + itsReporterMethod + "</FONT> ");

            itsBuffer.append("<BR><font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("METHOD_NAME_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + " " + itsMethodName + "</FONT>   ");

            itsBuffer.append("<BR><font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("NO_OF_IONS_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + " " + itsNoOfReporterIons + "</FONT>   ");

            itsBuffer.append("<H3 align=left>" + MenuBundle.getValue("ION_MASSES_DLG_TTL") + ":<FONT COLOR =blue>" + itsSubTitle + "</FONT></H3>");

            itsBuffer.append("<table width=100% cellpadding=8 cellspacing=0 border=1.0 >");
            itsBuffer.append("<col width=156>");
            itsBuffer.append("<col width=137>");
            itsBuffer.append("<col width=163>");

            itsBuffer.append("<tr valign=top>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("ION_NO_COL") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("ION_NAME_COL") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("REPORTER_ION_MASSES") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("</tr>");

            // Each element is itself a Vector read at indexes 0, 1 and 2, under the ion number,
            // ion name and ion mass headers; a row with fewer than three entries throws and cuts
            // the report short.
            for (int i = 0; i < itsIonMassDataVector.size(); i++)
            {
                itsBuffer.append("<tr valign=top>");
                itsBuffer.append("<td width=100 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + ((Vector) itsIonMassDataVector.get(i)).get(0) + "</p>");
                itsBuffer.append("</td>");
                itsBuffer.append("<td width=137 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + ((Vector) itsIonMassDataVector.get(i)).get(1) + "</p>");
                itsBuffer.append("</td>");
                itsBuffer.append("<td width=163 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + ((Vector) itsIonMassDataVector.get(i)).get(2) + "</p>");
                itsBuffer.append("</td>");
                itsBuffer.append("</tr>");
            }

            itsBuffer.append("</td>");
            itsBuffer.append("</tr>");
            itsBuffer.append("</table>");

            itsBuffer.append("</dl>");

            itsBuffer.append("<BR><font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("CORRECTION_FACTOR_DATA_LBL") + ":</b>"
                    + "<FONT COLOR=blue>" + " " + itsCorrectionFactorSettingName + "</FONT>   ");
            
            itsBuffer.append("<table width=100% cellpadding=8 cellspacing=0 border=1.0 >");
            itsBuffer.append("<col width=156>");
            itsBuffer.append("<col width=137>");

            // Adds one 150-wide column per correction offset: with 6 reporter ions that is 6*2-1 =
            // 11 columns, after the two fixed name and mass columns.
            for (int i = 0; i < (itsNoOfReporterIons * 2) - 1; i++)
            {
                itsBuffer.append("<col width=150>");
            }

            itsBuffer.append("<tr valign=top>");

            itsBuffer.append("<td width=156 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("REPORTER_ION_NAMES") + "</p>");
            itsBuffer.append("</td>");

            itsBuffer.append("<td width=137 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("REPORTER_ION_MASSES") + "</p>");
            itsBuffer.append("</td>");

            // Works out the offset headers: for 6 ions, aRIColSize is 11 and aDynamicColumnName is
            // (11-1)/2 = 5. This gives five minus headers counting down from 5 to 1, the fixed "%
            // of 0" centre column, then five plus headers counting up from 1 to 5.
            int aRIColSize = (itsNoOfReporterIons * 2) - 1;
            // Ignore Middle Column
            int aDynamicColumnName = (aRIColSize - 1) / 2;
            // aVal counts down here so the minus headers run from the largest offset towards zero,
            // matching left-to-right order.
            int aVal = aDynamicColumnName;

            for (int i = 0; i < aDynamicColumnName; i++)
            {
                itsBuffer.append("<td width=150 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + MenuBundle.getValue("PERCENT_OF_MINUS") + aVal + "</p>");
                itsBuffer.append("</td>");
                aVal--;
            }

            itsBuffer.append("<td width=150 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + "% of 0" + "</p>");
            itsBuffer.append("</td>");

            // Reset to 1 so the plus headers count upward from the centre column.
            aVal = 1;
            for (int i = 0; i < aDynamicColumnName; i++)
            {
                itsBuffer.append("<td width=150 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + MenuBundle.getValue("PERCENT_OF_PLUS") + aVal + "</p>");
                itsBuffer.append("</td>");
                aVal++;
            }

            itsBuffer.append("</tr>");

            // Each correction row must supply the two fixed columns plus the 2n-1 offsets, that is
            // 2n+1 cells (13 for 6 ions). A row with fewer entries makes Vector.get throw, which
            // the catch block turns into a truncated report.
            int aRowData = (itsNoOfReporterIons * 2) + 1;
            for (int i = 0; i < itsCorrectionFactorDataVector.size(); i++)
            {
                for (int j = 0; j < aRowData; j++)
                {
                    // The cell's text is checked as a substring, so a value printed as 100.0 gets
                    // the grey background; any longer text containing that substring, such as
                    // 100.05, is shaded too.
                    if (((Vector) itsCorrectionFactorDataVector.get(i)).get(j).toString().contains("100.0"))
                    {
                        itsBuffer.append("<td width=150 bgcolor=#c0c0c0 style=border: none; padding: 0in >");
                    }
                    else
                    {
                        itsBuffer.append("<td width=150 bgcolor=#ffffff style=border: none; padding: 0in >");
                    }

                    itsBuffer.append("<p align=center>");
                    itsBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;" + ((Vector) itsCorrectionFactorDataVector.get(i)).get(j) + "&nbsp;&nbsp;&nbsp;&nbsp;");
                    itsBuffer.append("</p>");
                    itsBuffer.append("</td>");
                }

                itsBuffer.append("</tr>");
            }

            itsBuffer.append("</td>");
            itsBuffer.append("</tr>");
            itsBuffer.append("</table>");
            itsBuffer.append("</dl>");

            itsBuffer.append("<H3 align=left>" + MenuBundle.getValue("DATA_TYPE_LBL") + ":<FONT COLOR =blue>" + itsSubTitle + "</FONT></H3>");

            itsBuffer.append("<font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("MASS_TOLERANCE_FOR_MATCHING_ION_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + itsTolerance + "</FONT>   ");

            itsBuffer.append("<BR><font face=Verdana, sans-serif><font size=3><b>" + MenuBundle.getValue("MULTIPLE_PEAKS_WITHIN_MASS_TOLERANCE_LBL") + "</b>"
                    + "<FONT COLOR=blue>" + " " + itsPeakTypeCalculation + "</FONT>   ");

            itsBuffer.append("<HR><H3 align=left>" + MenuBundle.getValue("MASS_SPECTROMETRIC_DATA_SUMMARY") + "<FONT COLOR =blue>" + itsSubTitle
                    + "</FONT></H3>");

            itsBuffer.append("<table width=100% cellpadding=8 cellspacing=0 border=1.0 >");
            itsBuffer.append("<tr valign=top>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("WIFF_SCAN_EXPERIMENT_NO") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("REPLICATE_NO") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("CONTROL_ION_COL") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("<td width=100 bgcolor=#e6e6ff style=border: none; padding: 0in sdnum=1033;1033;@>");
            itsBuffer.append("<p align=center>" + MenuBundle.getValue("SELECTED_FILES_COL") + "</p>");
            itsBuffer.append("</td>");
            itsBuffer.append("</tr>");

            // The summary header row is written just above, so the rows getReplicateProfiles
            // appends land inside that open table.
            if (IS_REPLICATE_INFORMATION_NEEDED)
            {
                getReplicateProfiles(itsGalmetiaQuantitationParameter);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return itsBuffer;
    }

    /**
     * Fills the report fields from the parameter; the string fields are only set here, so this
     * must precede createReport.
     */
    public void getSearchParameterData()
    {
        itsExperimentName = itsGalmetiaQuantitationParameter.getExperimentName();

        // With the OxyTMT6 method, both the reporter method and the method name show the OxyTMT6
        // label. Otherwise the reporter method shows the custom label and the method name shows
        // the parameter's saved setting name.
        if (itsGalmetiaQuantitationParameter.isOxyTMT6Method())
        {
            itsReporterMethod = MenuBundle.getValue("OXY_TMT6_LBL");
        }
        else
        {
            itsReporterMethod = MenuBundle.getValue("CUSTOM_LBL");
        }

        if (itsGalmetiaQuantitationParameter.isOxyTMT6Method())
        {
            itsMethodName = MenuBundle.getValue("OXY_TMT6_LBL");
        }
        else
        {
            itsMethodName = itsGalmetiaQuantitationParameter.getSettingName();
        }

        itsNoOfReporterIons = itsGalmetiaQuantitationParameter.getNoOfIonMass();
        // US symbols force a dot as the decimal separator, so the formatted text always parses
        // back with Double.parseDouble whatever the default locale. The round trip keeps at most
        // four decimals: 0.123456 becomes "0.1235" and then 0.1235, and 0.5000 prints as 0.5.
        DecimalFormat aDecimalFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        itsTolerance = Double.parseDouble(aDecimalFormat.format(itsGalmetiaQuantitationParameter.getMassTolerance()));

        // The checks go in order, closest peak first, then highest intensity, then total peak. If
        // none of the three flags is set, the field keeps its earlier value, or null on the first
        // call.
        if (itsGalmetiaQuantitationParameter.isClosestPeakRbtSelected())
        {
            itsPeakTypeCalculation = MenuBundle.getValue("CLOSEST_PEAK_REPORTER_ION_LBL");
        }
        else if (itsGalmetiaQuantitationParameter.isHighestIntensityRbtSelected())
        {
            itsPeakTypeCalculation = MenuBundle.getValue("HIGHEST_INTENSITY_PEAK_LBL");
        }
        else if (itsGalmetiaQuantitationParameter.isTotalPeakRbtSelected())
        {
            // For total-peak calculation, the average or sum choice is appended in brackets after
            // the total-area label.
            if (itsGalmetiaQuantitationParameter.isAvgIntensityRbtSelected())
            {
                itsPeakTypeCalculation = MenuBundle.getValue("TOTAL_AREA_PEAK_LBL") + "(" + MenuBundle.getValue("AVG_INTENSITY") + ")";
            }
            else
            {
                itsPeakTypeCalculation = MenuBundle.getValue("TOTAL_AREA_PEAK_LBL") + "(" + MenuBundle.getValue("SUM_INTENSITY") + ")";
            }
        }

        itsIonMassDataVector = itsGalmetiaQuantitationParameter.getIonMassDataVector();
        itsCorrectionFactorDataVector = itsGalmetiaQuantitationParameter.getCorrectionFactorVector();
        itsCorrectionFactorSettingName = itsGalmetiaQuantitationParameter.getCorrectionFactorSettingName();
    }

    /**
     * Writes one table row per replicate of every experiment: experiment label, replicate label,
     * that experiment's control ion value, and the profile names found for that replicate. Any
     * exception here, such as a bracketless profile name, propagates to createReport's catch.
     */
    public void getReplicateProfiles(GalmetiaQuantitationParameter theGalmetiaQuantitationParameter)
    {

        Map aExperimentInfoParameterMap = theGalmetiaQuantitationParameter.getExperimentInfoParameterMap();

        // With no experiments, the summary table is left with only its header row.
        if (aExperimentInfoParameterMap.isEmpty())
        {
            return;
        }

        Iterator aExpInfoParamItr = aExperimentInfoParameterMap.keySet().iterator();

        while (aExpInfoParamItr.hasNext())
        {
            // Keys are cast to Integer and unboxed, then boxed again for the get below, so the map
            // must be keyed by Integer; a key of 2 gives the TMT experiment label followed by "2".
            int aExperimentNumberKey = (Integer) aExpInfoParamItr.next();
            String aExpNodeName = MenuBundle.getValue("TMT_EXPERIMENT") + aExperimentNumberKey;

            ExperimentInfoParameter aExperimentInfoParameter = (ExperimentInfoParameter) aExperimentInfoParameterMap.get(aExperimentNumberKey);

            // Per replicate, this map holds a further map from a Galmetia number to a set of
            // profile numbers, unpacked below.
            Map aReplicateGalmetiaProfileMap = aExperimentInfoParameter.getReplicateGalmetia_ProfileNoListMap();

            Iterator aReplicateProfileItr = aReplicateGalmetiaProfileMap.keySet().iterator();

            Map aMapOfGalmetia_ProfileNoList = null;
            Set aSetOfGNo = null;

            while (aReplicateProfileItr.hasNext())
            {
                int aReplicateNumberKey = (Integer) aReplicateProfileItr.next();
                String aReplcateNodeName = MenuBundle.getValue("REPLICATE") + aReplicateNumberKey;

                itsBuffer.append("<tr valign=top>");
                itsBuffer.append("<td width=100 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + aExpNodeName + "</p>");
                itsBuffer.append("</td>");
                itsBuffer.append("<td width=137 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + aReplcateNodeName + "</p>");
                itsBuffer.append("</td>");
                itsBuffer.append("<td width=137 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");
                itsBuffer.append("<p align=center>" + aExperimentInfoParameter.getControlIonValue() + "</p>");
                itsBuffer.append("</td>");

                // The map for this replicate, read per key; aSetOfGNo is reassigned for each
                // replicate and not shared between rows.
                aMapOfGalmetia_ProfileNoList = (Map) aReplicateGalmetiaProfileMap.get(aReplicateNumberKey);

                aSetOfGNo = aMapOfGalmetia_ProfileNoList.keySet();

                // Names gathered from all Galmetia numbers of this replicate go into one HashSet,
                // so a name reached through several profiles appears once, in no guaranteed order.
                Set aProfileNameSet = new HashSet();

                for (Iterator iterator = aSetOfGNo.iterator(); iterator.hasNext();)
                {
                    int aGalmetiaNo = (Integer) iterator.next();
                    Set aProfileNoSet = (Set) aMapOfGalmetia_ProfileNoList.get(aGalmetiaNo);
                    Iterator aProfileNoItr = aProfileNoSet.iterator();
                    while (aProfileNoItr.hasNext())
                    {
                        Integer aProfileNo = (Integer) aProfileNoItr.next();
                        // Each profile number is looked up through the TopFrame's profile module,
                        // which is cast to MSProfileModule. Numbers with no details are skipped,
                        // so a replicate whose profiles are all unknown gets an empty cell.
                        ProfileDetails aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetails(aProfileNo);

                        if (aProfileDetails == null)
                            continue;

                        String aProfileName = aProfileDetails.getProfileName();
                        // Both indexes come from the first occurrence. For "Run 3 (A1)" the open
                        // bracket is at 6 and the close at 9, so substring(7, 9) gives "A1". A
                        // name without brackets gives substring(0, -1), which throws
                        // StringIndexOutOfBoundsException and ends the report.
                        int aOpenBracket = aProfileName.indexOf("(");
                        int aCloseBracket = aProfileName.indexOf(")");

                        // Keep only the text between the first pair of brackets
                        String aFormattedName = aProfileName.substring(aOpenBracket + 1, aCloseBracket);

                        aProfileNameSet.add(aFormattedName);
                    }
                }
                itsBuffer.append("<td width=137 bgcolor=#ffffff style=border: none; padding: 0in sdnum=1033;1033;@>");

                // The unordered set is copied to a list only to hand it to Utility.getListAsString
                // for display in the last cell.
                List aProfileList = new ArrayList(aProfileNameSet);
                itsBuffer.append("<p align=left>" + Utility.getListAsString(aProfileList) + "</p>");
                itsBuffer.append("</td>");

                itsBuffer.append("</tr>");
            }
        }
    }

}

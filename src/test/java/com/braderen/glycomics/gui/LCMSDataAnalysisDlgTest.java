/*
 * Drives the LC-MS data analysis dialog through its private controls by reflection. The tests fill
 * in the fields on the event thread, call setValues, and then check the LCMSDataAnalysisParameter
 * it builds. The first test runs in peak detection mode with two profiles, of which only the added
 * one may reach the parameters. The second test opens the dialog for alignment, switches it to
 * LC-MS data, and checks which RT tolerance is used.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The LC-MS data analysis dialog in peak detection mode: what the user chose is what the analysis
 * gets. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class LCMSDataAnalysisDlgTest
{
	/**
	 * Reads a private field of LCMSDataAnalysisDlg by name; it throws if the dialog has no such
	 * field.
	 */
	private static Object field(Object theObject, String theName) throws Exception
	{
		Field aField = LCMSDataAnalysisDlg.class.getDeclaredField(theName);
		aField.setAccessible(true);
		return aField.get(theObject);
	}

	@Test
	public void peakDetectionSettingsAndProfilesReachTheParameters() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final Map<String, Integer> aProfiles = new LinkedHashMap<String, Integer>();
		// A LinkedHashMap keeps insertion order, so the dialog lists Run1.raw before Run2.raw.
		aProfiles.put("Run1.raw", Integer.valueOf(7));
		aProfiles.put("Run2.raw", Integer.valueOf(9));
		final LCMSDataAnalysisDlg[] aDialog = new LCMSDataAnalysisDlg[1];
		final boolean[] aSet = new boolean[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					aDialog[0] = new LCMSDataAnalysisDlg(aFrame, aProfiles, 1, null, new ArrayList(), "", 15, null);
					// The user ticks the second profile and adds it.
					((JCheckBox) ((JList) field(aDialog[0], "itsProfileCheckBoxList")).getModel().getElementAt(2)).setSelected(true);
					// The private method that moves ticked profiles into the table is called as
					// the Add button would call it.
					Method aAdd = LCMSDataAnalysisDlg.class.getDeclaredMethod("addSelectedProfileToTable");
					aAdd.setAccessible(true);
					aAdd.invoke(aDialog[0]);
					((JTextField) field(aDialog[0], "itsThresholdIntensityTextField")).setText("12.5");
					((JTextField) field(aDialog[0], "itsMinTimeSpanFieldValue")).setText("0.5");
					((JTextField) field(aDialog[0], "itsMaxPeakDurationValue")).setText("3.5");
					((JComboBox) field(aDialog[0], "itsSmoothChromatogramFieldWidthComboBx")).setSelectedItem("9");
					((JComboBox) field(aDialog[0], "itsPeakDetectorComboBox")).setSelectedIndex(1);
					((JTextField) field(aDialog[0], "itsMinPeakHeightValue")).setText("2500");
					// Returns whether the entries were accepted and, when they are, builds the
					// parameter object read below.
					aSet[0] = aDialog[0].setValues();
					aDialog[0].dispose();
				}
				catch (Exception theException)
				{
					// A Runnable cannot throw checked exceptions, so failures are rethrown as an
					// AssertionError that stops the test.
					throw new AssertionError(theException);
				}
			}
		});
		assertTrue(aSet[0]);
		LCMSDataAnalysisParameter aParameter = aDialog[0].getLCMSDataAnalysisParameter();
		PeakDetectionAndPickingParameters aDetection = aParameter.getPeakDetectionAndPickingParameters();
		// Only profile 9 (Run2.raw), the one added, reaches the map; Run1.raw was never added.
		assertEquals(Arrays.asList(Integer.valueOf(9)), new ArrayList(aDetection.getProfileNoSampleNameMap().keySet()));
		assertEquals(Arrays.asList("Sample", "Run2.raw"), aDetection.getProfileNoSampleNameMap().get(Integer.valueOf(9)));
		assertArrayEquals(new String[] { "Run2.raw" }, aDetection.getSelectedProfileName());
		// The threshold text "12.5" becomes the noise level, and "2500" the minimum height.
		assertEquals(12.5, aDetection.getNoiseLevel(), 0);
		assertEquals(0.5, aDetection.getMinTimeSpan(), 0);
		assertEquals(3.5, aDetection.getMaxPeakDuration(), 0);
		// The smoothing width chosen in the combo box, "9", is kept on the analysis parameter as
		// the integer 9.
		assertEquals(9, aParameter.getSmoothFilterWidth());
		// Detector index 1 maps to the Savitzky-Golay entry of the menu bundle.
		assertEquals(MenuBundle.getValue("SAVITZKY_GOLAY"), aDetection.getDeconvoluteIsomersType());
		assertEquals(2500.0, aDetection.getMinimumHeight(), 0);
	}

	/**
	 * Opened for peak alignment, the user switches to LC-MS data and presses OK: the deconvolution
	 * RT tolerance typed there is used, with no RANSAC alignment, though the hidden alignment box
	 * is still ticked.
	 */
	@Test
	public void lcmsDataChosenInTheAlignmentDialogUsesTheDeconvolutionRTTolerance() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final LCMSDataAnalysisDlg[] aDialog = new LCMSDataAnalysisDlg[1];
		final boolean[] aSet = new boolean[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					// Mode 2 with an empty profile map and empty lists is the alignment case the
					// Javadoc describes.
					aDialog[0] = new LCMSDataAnalysisDlg(aFrame, new LinkedHashMap(), 2, new ArrayList(), new ArrayList(), "", 10, null);
					((JRadioButton) field(aDialog[0], "itsLCMSDataRadioButton")).doClick();
					((JTextField) field(aDialog[0], "itsAlignedRTToleranceTextField")).setText("3");
					((JTextField) field(aDialog[0], "itsRTToleranceTextField")).setText("7");
					aSet[0] = aDialog[0].setValues();
					aDialog[0].dispose();
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		assertTrue(aSet[0]);
		LCMSDataAnalysisParameter aParameter = aDialog[0].getLCMSDataAnalysisParameter();
		assertFalse(aParameter.isRANSACAligner());
		// The 7 typed in the deconvolution field is used, not the 3 typed in the aligned field.
		assertEquals(7.0, aParameter.getAdductRetentionTol(), 0);
	}
}

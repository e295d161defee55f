package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.gui.CartoonChartPanel;
import com.braderen.glycomics.gui.ChartDialog;
import com.braderen.glycomics.gui.FragmentChartDialog;
import com.braderen.glycomics.gui.PlotSpectrumDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.glycomics.report.ResultsProject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plot spectrum from the started main window (run under xvfb-run): View > Plot Spectrum on the
 * annotated peak list of a searched hit (FragmentJobFixture), the plot dialog's OK with all
 * peaks asked for, ChartManager's worker, the spectrum chart shown.
 */
public class ChartManagerTest
{
	/**
	 * One main window, started once for the class and shared by both tests. Each test annotates a
	 * profile under its own name ("Plotted", "Cartoons").
	 */
	private static TopFrame itsFrame;

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		itsFrame = SearchJobFixture.start(1500);
		// Message boxes are answered from here on, so a modal box does not stall either test.
		SearchJobFixture.answerMessageBoxes();
	}

	/** Plot Spectrum on a searched profile whose hit's fragments were viewed: the chart holds the profile's peaks. */
	@Test
	public void plotSpectrumChartsThePeaksOfTheProfile() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Plotted");
		assertTrue("Plot Spectrum is offered on the annotated peak list", itsFrame.getViewGraphAction().isEnabled());
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("PLOT_SPECTRUM")));
		final PlotSpectrumDialog aPlot = MainWindowFixture.waitForWindow(PlotSpectrumDialog.class);
		// The radio button is private and reached by reflection. Renaming the field makes
		// getDeclaredField throw NoSuchFieldException.
		Field aShowAll = PlotSpectrumDialog.class.getDeclaredField("itsShowAllRadioBttn");
		aShowAll.setAccessible(true);
		final javax.swing.JRadioButton aShowAllButton = (javax.swing.JRadioButton) aShowAll.get(aPlot);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Clicked on the event thread before OK is pressed, so the dialog plots all peaks.
				aShowAllButton.doClick();
			}
		});
		SearchJobFixture.pressOk(PlotSpectrumDialog.class);
		final ChartDialog aChart = MainWindowFixture.waitForWindow(ChartDialog.class);
		// A null label makes find match on type alone.
		ChartPanel aPanel = MainWindowFixture.find(aChart.getContentPane(), ChartPanel.class, null);
		assertNotNull(aPanel);
		XYDataset aData = aPanel.getChart().getXYPlot().getDataset();
		StringBuilder aShown = new StringBuilder();
		for (int aSeries = 0; aSeries < aData.getSeriesCount(); aSeries++)
		{
			aShown.append(aData.getSeriesKey(aSeries)).append(':');
			for (int i = 0; i < aData.getItemCount(aSeries); i++)
				aShown.append(' ').append(Math.round(aData.getXValue(aSeries, i) * 100) / 100.0);
			aShown.append(';');
		}
		// Dialogs are closed before asserting, so a failure does not leave the chart open for the
		// next test.
		ResultsProject.closeDialogs();
		// the Y ion of the lost Man matches a theoretical fragment, the precursor none
		assertEquals(MenuBundle.getValue("MATCHED_TITLE") + ": 771.26;" + MenuBundle.getValue("UNMATCHED_TITLE") + ": 933.32;", aShown.toString());
	}

	/**
	 * Save a drawing as a JPEG picture: Plot Spectrum with cartoon annotation draws the hit's
	 * fragment cartoons on the spectrum; its Export button, the JPEG type chosen in its chooser,
	 * writes the drawing as a JPEG picture of the drawing's size.
	 */
	@Test
	public void cartoonDrawingIsSavedAsAJpegPicture() throws Exception
	{
		FragmentJobFixture.annotate(itsFrame, "Cartoons");
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("PLOT_SPECTRUM")));
		final PlotSpectrumDialog aPlot = MainWindowFixture.waitForWindow(PlotSpectrumDialog.class);
		final Field aCartoons = PlotSpectrumDialog.class.getDeclaredField("itsCartoonAnnoRBtn");
		aCartoons.setAccessible(true);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((javax.swing.JRadioButton) aCartoons.get(aPlot)).doClick();
				}
				catch (IllegalAccessException theException)
				{
					// IllegalAccessException cannot leave run, so it is rethrown as an
					// AssertionError.
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(PlotSpectrumDialog.class);
		FragmentChartDialog aChart = MainWindowFixture.waitForWindow(FragmentChartDialog.class);
		Field aField = FragmentChartDialog.class.getDeclaredField("itsExportBtn");
		aField.setAccessible(true);
		// Posted rather than run, so the test thread can go on to wait for the export's file
		// chooser.
		MainWindowFixture.clickLater((javax.swing.AbstractButton) aField.get(aChart));
		MainWindowFixture.choose(MainWindowFixture.waitForChooser(), new File(itsFolder.getRoot(), "Cartoons"),
				com.braderen.product.data.SGChartBundle.getValue("JPEG_Image_Files"));
		// The name chosen had no extension; the export adds ".jpeg" for the JPEG type.
		final File aSaved = new File(itsFolder.getRoot(), "Cartoons.jpeg");
		// Polls until the file has content, since the picture is written after the chooser closes.
		SearchJobFixture.waitUntil("the picture written", new java.util.concurrent.Callable<Boolean>()
		{
			public Boolean call()
			{
				return aSaved.length() > 0;
			}
		});
		// Size taken while the chart dialog is still open, before closeDialogs below.
		java.awt.Dimension aSize = MainWindowFixture.find(aChart.getContentPane(), CartoonChartPanel.class, null).getSize();
		ResultsProject.closeDialogs();
		BufferedImage aRead = javax.imageio.ImageIO.read(aSaved);
		assertNotNull("a JPEG picture", aRead);
		// Compared as "WxH" text, so one failure message shows both dimensions.
		assertEquals(aSize.width + "x" + aSize.height, aRead.getWidth() + "x" + aRead.getHeight());
	}
}

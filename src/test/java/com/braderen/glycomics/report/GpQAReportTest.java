package com.braderen.glycomics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Job I6, the HTP report for GpQA: File > Generate Report > GpQA looks for the project's profiles
 * with GpQA results behind a progress dialog; where there are none the item is off, and the code
 * beneath it says so and opens no report dialog. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class GpQAReportTest
{
	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	private static boolean messageBoxShowing()
	{
		for (Window aWindow : Window.getWindows())
			if (aWindow.isShowing() && aWindow instanceof JDialog
					&& MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JOptionPane.class, null) != null)
				return true;
		return false;
	}

	@Test
	public void projectWithoutGpQAResultsIsTold() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();

		assertFalse("no GpQA results: the menu item is off", ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("GPQA_GENERATE_REPORT_MENU")).isEnabled());
		// the code beneath the item, as its action runs it
		final ExportManager aExportManager = new ExportManager(aTopFrame, aTopFrame.getDrawingManager());
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				aExportManager.generateHTPGPQAReport(2);
			}
		});
		// the progress dialog closes by itself or waits for its Close button, as its check box says
		for (int i = 0; i < 200 && !messageBoxShowing(); i++)
		{
			for (Window aWindow : Window.getWindows())
				if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing())
				{
					AbstractButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), AbstractButton.class,
							MenuBundle.getValue("CLOSE"));
					if (aClose != null)
						MainWindowFixture.clickLater(aClose);
				}
			Thread.sleep(100);
		}

		assertEquals(MSGBundle.getValue("NO_SEARCH_RESULTS_AVAILABLE"), ResultsProject.answerMessageBox());
	}
}

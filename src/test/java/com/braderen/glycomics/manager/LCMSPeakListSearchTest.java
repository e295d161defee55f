package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.LCMSDataAnalysisManagerTest;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * F3, the high-throughput glycan search on an LC-MS peak list, in the started main window: the
 * peak list of a stored LC-MS file (an MS/MS scan at its compound's apex) is chosen in the search's
 * peak-list dialog, and its matched MS/MS scans are sent to the search-server stand-in and the
 * request listed for loading (File > Fetch HTP results). Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class LCMSPeakListSearchTest
{
	/** Hex5HexNAc2 (Man5) with sodium, singly charged: the demo template's adduct. */
	private static final double MAN5_NA = 5 * 162.052824 + 2 * 203.079373 + 18.010565 + 22.989218;

	@Test
	public void htpSearchOfAPeakListSendsItsMatchedMSMSScans() throws Exception
	{
		final TopFrame aFrame = SearchJobFixture.start(1500);
		SearchJobFixture.answerMessageBoxes();
		LCMSModule aPeakLists = new LCMSModule();
		final int aPeakList = aPeakLists.lastPeakListNo() + 1;
		LCMSDataAnalysisManagerTest.storeProfile(new MSProfileModule(), "man5.mzML", new double[][] { { MAN5_NA, 2.0, 1000000 } }, true);
		// the tree shows the loaded file under Profile, as the program's loading does
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aFrame.getProfileManager().loadProfiles();
			}
		});
		LCMSDataAnalysisManagerTest.detectPeaksFromTheMenu(aPeakLists, Arrays.asList("man5.mzML"));
		final String aName = aPeakLists.getPeakListName(aPeakList);
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aPeakList);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				LCMSDataAnalysisTreeNode aNode = LCMSDataAnalysisManagerTest.treeNode(aFrame, aProfileNo);
				aFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aNode);
				aFrame.getProjectGUIPanel().addToSequenceWin(aNode);
			}
		});
		final Set<String> aRequests = requests(aFrame);

		// Analyze > LC-MS ... > High Throughput Galmetia Search > Released Galmetia and Glycopeptide Analysis
		MainWindowFixture.clickLater(new JButton(aFrame.getLCMSHTPSearchAction()));
		final HTPSelectProfilesDlg aSelect = (HTPSelectProfilesDlg) waitClosingProgress(HTPSelectProfilesDlg.class);
		// demo mode gives the peak-list rows no editable cells (HTPSelectProfilesDlg:159-162, 258-260):
		// the row is ticked as the full program's click on its cell does
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					TableModel aModel = ((JTable) LCMSDataAnalysisManagerTest.field(aSelect, "itsProfileTable")).getModel();
					for (int aRow = 0; aRow < aModel.getRowCount(); aRow++)
						if (aName.equals(aModel.getValueAt(aRow, 1)))
						{
							aModel.setValueAt(Boolean.TRUE, aRow, 3);
							ParentProfileInfo aInfo = new ParentProfileInfo();
							aInfo.setParentName(aName);
							aSelect.getSerialNoParentProfileInfoObjectMap().put(aRow + 1, aInfo);
						}
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		SearchJobFixture.pressOk(HTPSelectProfilesDlg.class);

		// the search dialog takes every MS/MS scan of the chosen peak list (Add) and searches them
		final HighThroughputDlg aSearch = (HighThroughputDlg) waitClosingProgress(HighThroughputDlg.class);
		final JTable aScans = (JTable) LCMSDataAnalysisManagerTest.field(aSearch, "itsDataTable");
		final JComboBox aParents = (JComboBox) LCMSDataAnalysisManagerTest.field(aSearch, "itsSelectProfileCmb");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aParents.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));
			}
		});
		MainWindowFixture.clickLater((JButton) LCMSDataAnalysisManagerTest.field(aSearch, "itsAddToBtn"));
		SearchJobFixture.waitUntil("the peak list's MS/MS scans added", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aScans.getRowCount() > 0;
			}
		});
		// the one MS/MS scan matched to the compound's peak
		assertEquals(1, aScans.getRowCount());
		SearchJobFixture.pressOk(HighThroughputDlg.class);
		SearchJobFixture.waitUntil("the request listed for loading", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return requests(aFrame).size() > aRequests.size();
			}
		});
		SearchJobFixture.waitForSearchEnd(aFrame);
	}

	/** The texts of the Fetch HTP results menu's items. */
	private static Set<String> requests(TopFrame theFrame)
	{
		Set<String> aTexts = new HashSet<String>();
		for (Component aItem : theFrame.getFetchHighResults().getMenuComponents())
			if (aItem instanceof JMenuItem)
				aTexts.add(((JMenuItem) aItem).getText());
		return aTexts;
	}

	/** Waits for the dialog of the given class, closing the completed launching progress windows before it. */
	private static Window waitClosingProgress(final Class<? extends Window> theClass) throws Exception
	{
		final Window[] aFound = new Window[1];
		SearchJobFixture.waitUntil(theClass.getSimpleName(), new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				for (Window aWindow : Window.getWindows())
				{
					if (theClass.isInstance(aWindow) && aWindow.isShowing())
						aFound[0] = aWindow;
					else if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing()
							&& MSGBundle.getValue("COMPLETED").equals(((SGProgressBarDlg) aWindow).getMessage()))
					{
						JButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), JButton.class, MenuBundle.getValue("CLOSE"));
						if (aClose != null && aClose.isEnabled())
							MainWindowFixture.clickLater(aClose);
					}
				}
				return aFound[0] != null;
			}
		});
		return aFound[0];
	}
}

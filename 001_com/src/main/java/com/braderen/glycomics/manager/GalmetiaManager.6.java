package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable
{

	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;
	
	private String serverConfigStr = null;

	private SGProgressBarDlg sgProgressBarDlg;

	private Set profileNoSet;

	private StandardSearchParameters highParameters;

	private HashMap profileDataMap;

	private float htpEditPrecursorIon;

	private List htpEditChargeStateList;

	private int htpEditSelChargeState;

	private HighThroughputDlg htpSearchDlg;

	boolean isHtpSearchRestrictedFromServer = false;

	/*
	 * allowedProfileCount - is value received from server,
	 * specifies maximum no. of profiles allowed for highthroughput search.
	 * Default value - set to 10000
	 */
	private int allowedProfileCount = 10000;

	/* Type of high-throughput search; 1 - Agilent profiles */
	private int searchType = 0;

	public void highThroughputSearch()
	{
		// Reset to the default limit on every run so a value parsed from an earlier server reply
		// does not carry over.
		allowedProfileCount = 10000;
		getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null)
		{
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		getTopFrame().setErrorFlag(false);
		new GalmetiaSrchAnalysisManager();
		try
		{
			String urlStrL = "";
			// A server address set earlier takes priority; otherwise it is read from the
			// configuration file on each call.
			if (serverConfigStr == null)
			{
				urlStrL = parseServerConfigFile();
			}
			else
			{
				urlStrL = serverConfigStr;
			}

			urlStrL += MSGBundle.getValue("HIGHTHROUGHPUT_SERVLET_PATH");
			// Without a reachable servlet nothing below can run, so the wait cursors are cleared
			// before the error is shown.
			if (!ConnectionManager.verifyConnection(urlStrL, getTopFrame()))
			{
				getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
				if (TopFrame.ACTIVE_FRAME != null)
				{
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The server status check is skipped when running inside the IDE, so the default limit
			// of 10000 stays in force there.
			if (!Application.IS_RUNNING_IDE)
			{
				isHtpSearchRestrictedFromServer = false;
				final SGProgressBarDlg sgDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("HTP_SEARCH_STATUS"),
						MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				Thread threadL = new Thread()
				{
					@Override
					public void run()
					{
						String msgToDisplayL = checkAllHTPProcessStatus();
						if (msgToDisplayL != null && msgToDisplayL.length()>0)
						{
							// The status reply counts as a restriction message unless it contains
							// "Profile_Allowed_Count="; any other non-empty text blocks the search
							// and is shown to the user as an error.
							if (msgToDisplayL.indexOf("Profile_Allowed_Count=")==-1)
							{
								// This flag is written on the worker thread and read on the
								// calling thread after the progress dialog closes; the dialog's
								// dispose is what releases that wait.
								isHtpSearchRestrictedFromServer = true;						
								sgDlgL.dispose();
								JOptionPane.showMessageDialog(getTopFrame(), msgToDisplayL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								if (TopFrame.ACTIVE_FRAME != null)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}
								return;
							}
							else
							{
								// The allowed count is parsed from everything after the marker, so
								// a reply such as "Profile_Allowed_Count=500" sets the limit to
								// 500 profiles for the HighThroughputDlg built below.
								allowedProfileCount = Utility.getIntFromString(msgToDisplayL.substring(msgToDisplayL.indexOf("Profile_Allowed_Count=")
																						+ "Profile_Allowed_Count=".length()));
								Debug.println("Allowed HTP Count = " + allowedProfileCount);
							}
						}
						sgDlgL.dispose();
					}
				};
				threadL.start();
				getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				// The status check runs on its own thread while this call shows the progress
				// dialog, so the server reply is known before any profile dialog is built.
				sgDlgL.showDlg();
				getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				// Stop here when the server refused the search; the worker thread has already
				// reset the cursors and shown the message.
				if (isHtpSearchRestrictedFromServer)
				{
					return;
				}
			}

			// Cleared again here so the IDE path, which never enters the status check, starts from
			// the same state.
			isHtpSearchRestrictedFromServer = false;
			htpSearchDlg = null;

			XMLParameter xmlParameterL = getXMLParameter();
			boolean isAgilentTypeHtpL = false, isOtherTypeHtpL = false;

			int childsL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getChildCount();
			int lcmsChildCountL = 0;
			if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode() != null)
			{
				lcmsChildCountL = getTopFrame().getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()
						.getChildCount();
			}

			// The dialogs are only offered when the project tree holds at least one profile or
			// LC-MS analysis node; otherwise the method just restores the cursors.
			if (childsL > 0 || lcmsChildCountL > 0)
			{
				// searchType 1 selects Agilent profiles and uses the HighThroughputDlg form
				// without the MS-level counter list.
				if (searchType == 1)
				{
					isAgilentTypeHtpL = true;
					isOtherTypeHtpL = false;
					SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
							MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
					ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, 1);					
					showHtpSelectProfileDlgPrgBarClassL.execute();
					sgProgressBarDlgL.disableStopOrCloseButton();					
					// A total of zero means no suitable profiles were found, so the user is told
					// before any selection dialog appears.
					if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}	
					HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
					if (htpSelectProfilesDlgL != null)
					{
						// A return value of 1 from the selection dialog ends the search without
						// opening the parameter dialog.
						if (htpSelectProfilesDlgL.showDlg() == 1)
						{
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}

					Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
					HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
							"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
							htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, getDatabaseNames());
				}
				else if (searchType != 0 && searchType != 5)
				{
					if (searchType == 2)
					{					
						isAgilentTypeHtpL = false;
						isOtherTypeHtpL = true;
						// Two zero counters are passed to HighThroughputDlg, one per MS level it
						// tracks.
						List msLevelCounterListL = new ArrayList();
						msLevelCounterListL.add(new Integer(0));
						msLevelCounterListL.add(new Integer(0));
						SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
								MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
						ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
								sgProgressBarDlgL, 2);					
						showHtpSelectProfileDlgPrgBarClassL.execute();
						sgProgressBarDlgL.disableStopOrCloseButton();					
						if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
						{
							JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}	
						HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
						if (htpSelectProfilesDlgL != null)
						{
							if (htpSelectProfilesDlgL.showDlg() == 1)
							{
								getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								if (TopFrame.ACTIVE_FRAME != null)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}
								return;
							}
						}					
						Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
						HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL.getHTPSelectProfilesSpecifyRangeParams();
						htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
											"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
											htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, msLevelCounterListL, false,
											getDatabaseNames());
					}
				}
				else
				{
					isAgilentTypeHtpL = false;
					isOtherTypeHtpL = true;
					List msLevelCounterListL = new ArrayList();
					msLevelCounterListL.add(new Integer(0));
					msLevelCounterListL.add(new Integer(0));
					SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(getTopFrame(), MenuBundle.getValue("LAUNCHING_TITLE"),
							MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
					ShowHTPSelectProfileDlgPrgBarClass showHtpSelectProfileDlgPrgBarClassL = new ShowHTPSelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, searchType);				
					showHtpSelectProfileDlgPrgBarClassL.execute();
					sgProgressBarDlgL.disableStopOrCloseButton();					
					if (showHtpSelectProfileDlgPrgBarClassL.getTotalProfileCount()==0)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}	
					HTPSelectProfilesDlg htpSelectProfilesDlgL = showHtpSelectProfileDlgPrgBarClassL.getHTPSelectProfilesDlg();
					if (htpSelectProfilesDlgL != null)
					{
						if (htpSelectProfilesDlgL.showDlg() == 1)
						{
							getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}

					Map serialNoParentProfileInfoObjectMapL = htpSelectProfilesDlgL.getSerialNoParentProfileInfoObjectMap();
					HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParamsL = htpSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					// In the default branch the search also needs profiles other than Agilent CEF
					// ones to be loaded; otherwise it stops with the no-data message.
					if (!ManagerFactory.getProfileManager().isProfileNamesOtherThanAgilentCEFLoaded())
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
					htpSearchDlg = new HighThroughputDlg(getTopFrame(), "Highthroughputanalysis.html",
							"Advanced_Search_Parameters", xmlParameterL, serialNoParentProfileInfoObjectMapL,
							htpSelectProfilesSpecifyRangeParamsL, allowedProfileCount, msLevelCounterListL, true,
							getDatabaseNames());
				}

				// Even after selection the parameter dialog may hold no profile details; the
				// message then depends on which branch built it.
				if (htpSearchDlg.getProfileDetailsList().size() <= 0)
				{
					if (isAgilentTypeHtpL)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
					else if (isOtherTypeHtpL)
					{
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
						if (TopFrame.ACTIVE_FRAME != null)
						{
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						return;
					}
				}
				// Only an OK result starts the search; the parameters, profile data and template
				// export settings are copied out before the dialog is disposed.
				if (htpSearchDlg.showDlg() == JOptionPane.OK_OPTION)
				{
					getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (TopFrame.ACTIVE_FRAME != null)
					{
						TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
					highParameters = htpSearchDlg.getParameters();
					profileDataMap = htpSearchDlg.getProfileDataMap();
					if(htpSearchDlg.isTemplateSelected())
						setTemplateExportImageParam(htpSearchDlg.getExportImageParam());
					else
						setTemplateExportImageParam(null);
					// A fresh set is created for each search so profile numbers from an earlier
					// run are not kept.
					profileNoSet = new HashSet();
					htpSearchDlg.dispose();
					sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
					// The search continues on a separate thread with this object as the Runnable,
					// so this method returns while the search is still running.
					highThroughputSearchByThread(urlStrL, this);
				}
				else
				{
					// On cancel the edited precursor ion and charge state values are cleared so
					// the next search starts without them.
					htpEditPrecursorIon = 0.0f;
					htpEditChargeStateList = null;
					htpEditSelChargeState = 0;
				}
			}

			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (TopFrame.ACTIVE_FRAME != null)
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		catch (java.lang.IllegalThreadStateException exe)
		{
			exe.printStackTrace();
		}
		catch (Exception exe)
		{
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
			if (TopFrame.ACTIVE_FRAME != null)
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			exe.printStackTrace();
			if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();

			// The error flag, cleared at the start, makes sure the generic error message is shown
			// at most once per failure.
			if (!getTopFrame().getErrorFlag())
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				try
				{
					getTopFrame().getSearchThread();
					// Destroying a thread group that still has live threads throws
					// IllegalThreadStateException, which is swallowed here.
					Thread.currentThread().getThreadGroup().destroy();
				}
				catch (IllegalThreadStateException exeception)
				{}

			}
			return;

		}
		// Restores the normal cursor on both the main frame and the active tabbed pane after the
		// search has started or been skipped.
		getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		if (TopFrame.ACTIVE_FRAME != null)
		{
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

	}

}

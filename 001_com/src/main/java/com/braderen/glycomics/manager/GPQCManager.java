package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.control.GPQCPeptideSearchResultParser;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.GPQCPeptideModificationsInfoModule;
import com.braderen.glycomics.database.GPQCPeptidesInfoModule;
import com.braderen.glycomics.database.GPQCProteinInfoModule;
import com.braderen.glycomics.database.GSiteResultInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.SearchResultsGPQCModule;
import com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.glycomics.gui.GPQCExportImageDialog;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.gui.GPQCSearch_HTPDialog;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import com.braderen.glycomics.parser.control.UniprotParser;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.report.control.GenerateReportController;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXParseException;

/**
 * The Class GPQCManager.
 *
 */
@Service("gpqcManager")
public class GPQCManager extends AbstractManager implements Runnable {

	boolean glycoPeptideChildNodeStatus = false;

	/** The show old value status. */
	boolean showOldValueStatus = false;

	/** The default value of search parameter. */
	private int searchOption = 0;

	/**
	 * Cached server base URL. While it is null, each search or load asks parseServerConfigFile
	 * again. Nothing in this class assigns it, so the frame's server info is read on every call.
	 */
	private String serverConfigStr = null;

	/** The galmetia Search Analysis Manager. */
	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;

	/**
	 * Progress dialog of the latest long operation. Searches, loads, fragment displays and image
	 * exports each replace it, and worker threads and saveProcessIDByThread read it through the
	 * field. Two overlapping operations would therefore share whichever dialog was created last.
	 */
	private SGProgressBarDlg sgProgressBarDlg;

	/** The profile no set. */
	private Set profileNoSet;

	/** The gpqc htp search parameters. */
	private StandardSearchParameters gpqcHtpSearchParameters;

	/** The profile data map. */
	private HashMap profileDataMap;

	/** The counter. */
	private int counter = 0;

	/** The status of peptide details to generate. */
	boolean tempIsPepFragToGenerate = false;

	/** The srch analysis manager thread. */
	public Thread srchAnalysisManagerThread;

	/** The error flag status. */
	public boolean errorFlagStatus;

	/** The profile galmetia id's list. */
	private List profileGalmetiaIdsList;

	/** The profile no peptide id glycans list map. */
	Map profileNoPepIdGlycansListMap = null;

	/**
	 * Number of profiles times the glycosylation-site count chosen for the last HTP search, set by
	 * performGPQCSearchByThread; 3 profiles with 2 sites give 6.
	 */
	private int profilePepSearchCount = 0;

	/**
	 * Written by the status-check worker in performGPQC_HTPSearch when the server reply has no
	 * Profile_Allowed_Count entry. The calling thread reads it after the status dialog returns and
	 * then stops the search.
	 */
	boolean isHtpSearchRestrictedFromServer = false;

	/**
	 * Upper bound on the profiles the HTP search dialog accepts. It is reset to 10000 at the start
	 * of each search and replaced by the server's count when the status reply carries one.
	 */
	protected int allowedProfileCount = 10000;

	/**
	 * Chooses the profile source for the HTP search. 1 lists CEF-type profiles, 2 lists LC-MS
	 * profiles, and 0 and 5 list other profiles with the builder flag false and true. During
	 * loading, 2 also selects the LC-MS form of the tree status update.
	 */
	private int searchType = 0;

	/**
	 * Total m/z count of the zipped HTP parameters. The zipper thread sets it, saveProcessID reads
	 * it for the run-time estimate and then clears it to 0.
	 */
	private int totalMbyZCount = 0;

	/**
	 * Glycosylation-site count chosen in the HTP search dialog. saveProcessID compares it with
	 * peptideCount to pick the weights of the time estimate.
	 */
	private int gsiteCount;

	/**
	 * Starts at 1 and is not changed in this class, so the time estimate adds 6 before dividing by
	 * 60, and it uses the lighter weights whenever gsiteCount is also 1.
	 */
	private int peptideCount = 1;
	
	/**
	 * Profile number text of the last load request. When the action number is above 0 it can be a
	 * comma-separated list. After loading, it selects which tree nodes get their result status
	 * updated.
	 */
	private String profileNoString = "";
	
	/**
	 * Modification rows per profile peptide, used by the modification list lookups near the end of
	 * the class.
	 */
	@Autowired
	private GPQCPeptideModificationsInfoModule gpqcPeptideModificationsInfoModule;

	/**
	 * Peptide rows with their glycosylation-site lists and sequences. saveGPQCPeptideResults
	 * writes a profile's parsed peptides through this module, and getGSiteList reads sites back by
	 * profile peptide id.
	 */
	@Autowired
	private GPQCPeptidesInfoModule gpqcPeptidesInfoModule;

	/**
	 * Protein details and the searched protein id per profile.
	 */
	@Autowired
	private GPQCProteinInfoModule gpqcProteinInfoModule;

	/**
	 * Held only for callers through its getter and setter; no method here queries it.
	 */
	@Autowired
	private GSiteResultInfoModule gsiteResultInfoModule;

	/**
	 * Score, export, percentage-match and fragment-count queries. The score vector methods also
	 * set the static hidden column indexes from the first row this module returns.
	 */
	@Autowired
	private SearchResultsGPQCModule searchResultsGpqcModule;

	/**
	 * Reads stored search parameters by profile and parameter type when peptide results are saved.
	 */
	@Autowired
	private SearchParamsModule searchParamsModule;

	/**
	 * Gives the parameter type last stored for a profile. saveGPQCPeptideResults uses it to choose
	 * which stored parameter row goes to the peptide writer.
	 */
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;

	/**
	 * Constructor for GPQCManager class.
	 *
	 * @param topFrame
	 *            the top frame
	 */
	public GPQCManager(TopFrame topFrame) {
		// Binds the manager to the main frame. Every dialog, cursor change and status bar message
		// in this class goes through getTopFrame().
		super(topFrame);
	}

	public GPQCManager() {

	}

	/**
	 * This method performs Glycopeptide Quantitation High through put Search.
	 */
	public void performGPQC_HTPSearch() {

		// Each search starts from the default limit, so a count from an earlier server reply does
		// not carry over into this one.
		allowedProfileCount = 10000;

		// The wait cursor set here on the frame and the active tab must be restored on every exit.
		// Each early return below resets both before returning.
		getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null) {
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.WAIT_CURSOR));
		}

		ProductInformation.getInstance(Application.IS_RUNNING_IDE);

		// Clearing the error flag lets the error paths below show one message for this run. The
		// first failure sets it again, so later failures in the same run stay silent.
		this.getTopFrame().setErrorFlag(false);
		new GalmetiaSrchAnalysisManager();
		try {
			String urlStrL = "";
			if (serverConfigStr == null) {
				urlStrL = parseServerConfigFile();
			} else {
				// The cached base URL is used as is; the GPQC servlet path from the message bundle
				// is appended on the next step.
				urlStrL = serverConfigStr;
			}

			urlStrL = urlStrL
					+ MSGBundle.getValue("GPQC_SERVLET_PATH");

			// Stops with a no-connection message before any dialog opens when the servlet cannot
			// be reached.
			boolean isConnectionExistL = ConnectionManager.verifyConnection(
					urlStrL, getTopFrame());

			if (!isConnectionExistL) {
				getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				if (TopFrame.ACTIVE_FRAME != null) {
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
				}
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("NO_CONNECTION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Outside the IDE the server is first asked for this installation's HTP status. A
			// reply containing Profile_Allowed_Count= sets the limit, so a reply ending in
			// Profile_Allowed_Count=500 gives 500. Any other non-empty reply is shown as an error
			// and blocks the search, and an empty or null reply keeps 10000.
			if (!Application.IS_RUNNING_IDE) {
				isHtpSearchRestrictedFromServer = false;
				final SGProgressBarDlg sgDlgL = new SGProgressBarDlg(
						getTopFrame(), MenuBundle
								.getValue("HTP_SEARCH_STATUS"),
						MenuBundle
								.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				// The status call runs on its own thread so the progress dialog can be shown
				// meanwhile. The worker disposes the dialog on both of its paths, after setting
				// the restriction flag or the count.
				Thread threadL = new Thread() {
					public void run() {
						String msgToDisplayL = ManagerFactory
								.getGalmetiaManager().checkAllHTPProcessStatus();
						if (msgToDisplayL != null && msgToDisplayL.length() > 0) {
							if (msgToDisplayL.indexOf("Profile_Allowed_Count=") == -1) {
								isHtpSearchRestrictedFromServer = true;
								sgDlgL.dispose();
								JOptionPane.showMessageDialog(
										getTopFrame(),
										msgToDisplayL,
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

								if (TopFrame.ACTIVE_FRAME != null) {
									TopFrame.ACTIVE_FRAME
											.getTabbedPane()
											.setCursor(
													new Cursor(
															java.awt.Cursor.DEFAULT_CURSOR));
								}
								return;
							} else {
								// Everything after the key is parsed as the count, so the key and
								// its number must come last in the reply.
								allowedProfileCount = Utility
										.getIntFromString(msgToDisplayL
												.substring(msgToDisplayL
														.indexOf("Profile_Allowed_Count=")
														+ "Profile_Allowed_Count="
																.length()));
								Debug.println("Allowed GpQA HTP Count = "
										+ allowedProfileCount);
							}
						}
						sgDlgL.dispose();
					}
				};
				threadL.start();
				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
				sgDlgL.showDlg();
				getTopFrame().getStatusBar().setStatusBarLbl(
						MSGBundle.getValue("READY"));
				// Read after showDlg returns. The worker sets the flag before it disposes the
				// dialog, and true means the refusal was already shown and the cursors restored.
				if (isHtpSearchRestrictedFromServer) {
					return;
				}
			}
			isHtpSearchRestrictedFromServer = false;
			GPQCSearch_HTPDialog searchDlgL = null;
			XMLParameter xmlParameterL = ManagerFactory.getGalmetiaManager()
					.getXMLParameter();
			// Counts profile tree nodes and LC-MS analysis nodes. With neither present, no dialog
			// opens and the method goes straight to restoring the cursor.
			int childsL = getTopFrame().getProjectGUIPanel()
					.getProjectTreePanel().getProfileRootNode().getChildCount();
			int lcmsChildCountL = 0;
			if (getTopFrame().getProjectGUIPanel().getProjectTreePanel()
					.getLCMSDataAnalysisTreeNode() != null) {
				lcmsChildCountL = getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getLCMSDataAnalysisTreeNode()
						.getChildCount();
			}
			if ((childsL > 0 || lcmsChildCountL > 0)) {
				// Agilent CEF files
				boolean isAgilentTypeHtpL = false;
				boolean isOtherTypeHtpL = false;

				// searchType 1 lists CEF-type profiles. The candidate list is built first, behind
				// its own progress dialog, so an empty list can be reported before the selection
				// dialog is opened.
				if (searchType == 1) {
					isAgilentTypeHtpL = true;
					final SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(
							getTopFrame(), MenuBundle
									.getValue("LAUNCHING_TITLE"),
							MSGBundle
									.getValue("LAUNCHING_GPQA_DLG_MSG"));
					ShowGPQASelectProfileDlgPrgBarClass showGpqaSelectProfileDlgPrgBarClassL = new GPQCManager.ShowGPQASelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, 1);
					showGpqaSelectProfileDlgPrgBarClassL
							.launchGPQASelectProfileDlg();
					sgProgressBarDlgL.disableStopOrCloseButton();

					// With no candidates the selection dialog was never created, so the method
					// reports the lack of data and returns.
					if (showGpqaSelectProfileDlgPrgBarClassL
							.getTotalProfileCount() == 0) {
						JOptionPane
								.showMessageDialog(
										getTopFrame(),
										MSGBundle
												.getValue("NO_AGILENT_DATA_AVAILABLE"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}

					HTPSelectProfilesDlg gpqaSelectProfilesDlgL = showGpqaSelectProfileDlgPrgBarClassL
							.getHTPSelectProfilesDlg();
					if (gpqaSelectProfilesDlgL != null) {
						// A result of 1 from the selection dialog ends the search quietly, after
						// restoring the cursors.
						if (gpqaSelectProfilesDlgL.showDlg() == 1) {
							getTopFrame().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null) {
								TopFrame.ACTIVE_FRAME
										.getTabbedPane()
										.setCursor(
												new Cursor(
														Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}
					// The candidate count check above keeps the dialog non-null here, since it is
					// built only for a non-empty list.
					Map serialNoParentProfileInfoObjectMapL = gpqaSelectProfilesDlgL
							.getSerialNoParentProfileInfoObjectMap();

					HTPSelectProfilesSpecifyRangeParams gpqaSelectProfilesSpecifyRangeParamsL = gpqaSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					// This form of the search dialog takes no MS-level counters, unlike the other
					// two branches.
					searchDlgL = new GPQCSearch_HTPDialog(
							getTopFrame(),
							FileBundle.getValue("GPQA_HTP_HELP_FILE"),
							FileBundle
									.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
							xmlParameterL, this,
							serialNoParentProfileInfoObjectMapL,
							gpqaSelectProfilesSpecifyRangeParamsL,
							allowedProfileCount);
				} else if (searchType == 2) {
					isOtherTypeHtpL = true;

					// Two Integer counters starting at 0 are handed to the search dialog; this
					// method does not read the list again.
					final List msLevelCounterListL = new ArrayList();
					msLevelCounterListL.add(new Integer(0));
					msLevelCounterListL.add(new Integer(0));

					final SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(
							getTopFrame(), MenuBundle
									.getValue("LAUNCHING_TITLE"),
							MSGBundle
									.getValue("LAUNCHING_GPQA_DLG_MSG"));
					ShowGPQASelectProfileDlgPrgBarClass showGpqaSelectProfileDlgPrgBarClassL = new GPQCManager.ShowGPQASelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, 2);
					showGpqaSelectProfileDlgPrgBarClassL
							.launchGPQASelectProfileDlg();
					sgProgressBarDlgL.disableStopOrCloseButton();

					if (showGpqaSelectProfileDlgPrgBarClassL
							.getTotalProfileCount() == 0) {
						JOptionPane
								.showMessageDialog(
										getTopFrame(),
										MSGBundle
												.getValue("NO_DATA_AVAILABLE"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}

					HTPSelectProfilesDlg gpqaSelectProfilesDlgL = showGpqaSelectProfileDlgPrgBarClassL
							.getHTPSelectProfilesDlg();
					if (gpqaSelectProfilesDlgL != null) {
						if (gpqaSelectProfilesDlgL.showDlg() == 1) {
							getTopFrame().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null) {
								TopFrame.ACTIVE_FRAME
										.getTabbedPane()
										.setCursor(
												new Cursor(
														Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}
					Map serialNoParentProfileInfoObjectMapL = gpqaSelectProfilesDlgL
							.getSerialNoParentProfileInfoObjectMap();

					HTPSelectProfilesSpecifyRangeParams gpqaSelectProfilesSpecifyRangeParamsL = gpqaSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();
					searchDlgL = new GPQCSearch_HTPDialog(
							getTopFrame(),
							FileBundle.getValue("GPQA_HTP_HELP_FILE"),
							FileBundle
									.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
							xmlParameterL, this,
							serialNoParentProfileInfoObjectMapL,
							gpqaSelectProfilesSpecifyRangeParamsL,
							allowedProfileCount, msLevelCounterListL, false);

				} else if (searchType == 0 || searchType == 5) {

					// Types 0 and 5 share this path. The type itself is passed to the helper so
					// the candidate list is built with the matching flag.
					isOtherTypeHtpL = true;

					final List msLevelCounterListL = new ArrayList();
					msLevelCounterListL.add(new Integer(0));
					msLevelCounterListL.add(new Integer(0));

					final SGProgressBarDlg sgProgressBarDlgL = new SGProgressBarDlg(
							getTopFrame(), MenuBundle
									.getValue("LAUNCHING_TITLE"),
							MSGBundle
									.getValue("LAUNCHING_GPQA_DLG_MSG"));
					ShowGPQASelectProfileDlgPrgBarClass showGpqaSelectProfileDlgPrgBarClassL = new GPQCManager.ShowGPQASelectProfileDlgPrgBarClass(
							sgProgressBarDlgL, searchType);
					showGpqaSelectProfileDlgPrgBarClassL
							.launchGPQASelectProfileDlg();
					sgProgressBarDlgL.disableStopOrCloseButton();

					if (showGpqaSelectProfileDlgPrgBarClassL
							.getTotalProfileCount() == 0) {
						JOptionPane
								.showMessageDialog(
										getTopFrame(),
										MSGBundle
												.getValue("NO_DATA_AVAILABLE"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}

					HTPSelectProfilesDlg gpqaSelectProfilesDlgL = showGpqaSelectProfileDlgPrgBarClassL
							.getHTPSelectProfilesDlg();
					if (gpqaSelectProfilesDlgL != null) {
						if (gpqaSelectProfilesDlgL.showDlg() == 1) {
							getTopFrame().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							if (TopFrame.ACTIVE_FRAME != null) {
								TopFrame.ACTIVE_FRAME
										.getTabbedPane()
										.setCursor(
												new Cursor(
														Cursor.DEFAULT_CURSOR));
							}
							return;
						}
					}
					Map serialNoParentProfileInfoObjectMapL = gpqaSelectProfilesDlgL
							.getSerialNoParentProfileInfoObjectMap();

					HTPSelectProfilesSpecifyRangeParams gpqaSelectProfilesSpecifyRangeParamsL = gpqaSelectProfilesDlgL
							.getHTPSelectProfilesSpecifyRangeParams();

					// To check whether a profile other than Agilent CEF is loaded
					if (ManagerFactory.getProfileManager()
							.isProfileNamesOtherThanAgilentCEFLoaded()) {
						// The search dialog opens only when a profile of a type other than CEF is
						// loaded; otherwise the same no-data message is shown and the method
						// returns.
						searchDlgL = new GPQCSearch_HTPDialog(
								getTopFrame(),
								FileBundle
										.getValue("GPQA_HTP_HELP_FILE"),
								FileBundle
										.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
								xmlParameterL, this,
								serialNoParentProfileInfoObjectMapL,
								gpqaSelectProfilesSpecifyRangeParamsL,
								allowedProfileCount, msLevelCounterListL, true);
					} else {
						JOptionPane
								.showMessageDialog(
										getTopFrame(),
										MSGBundle
												.getValue("NO_DATA_AVAILABLE"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}

				}

				// An empty profile details list means none of the selected profiles suit this
				// search, and the message depends on the branch taken above. A null list skips
				// this check.
				if (searchDlgL.getProfileDetailsList() != null
						&& searchDlgL.getProfileDetailsList().size() == 0) {
					if (isAgilentTypeHtpL) {
						JOptionPane.showMessageDialog(getTopFrame(),
								MSGBundle
										.getValue("NO_AGILENT_DATA_AVAILABLE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}

					if (isOtherTypeHtpL) {
						JOptionPane.showMessageDialog(getTopFrame(),
								MSGBundle.getValue("NO_DATA_AVAILABLE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						if (TopFrame.ACTIVE_FRAME != null) {
							TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.setCursor(
											new Cursor(
													Cursor.DEFAULT_CURSOR));
						}
						return;
					}
				}

				// 0 from the search dialog means the user confirmed. Any other result falls
				// through to the cursor reset with nothing started.
				if (searchDlgL.showDlg() == 0) {
					gsiteCount = searchDlgL.getGSiteCountForSearch();
					getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					if (TopFrame.ACTIVE_FRAME != null) {
						TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
								new Cursor(Cursor.DEFAULT_CURSOR));
					}

					// Parameters, the per-profile parameter map and the site count are copied into
					// fields before the dialog is disposed, because the zipper thread and
					// saveProcessID read them from those fields later.
					gpqcHtpSearchParameters = searchDlgL.getParameters();

					profileDataMap = searchDlgL.getProfileDataMap();
					// Emptied here and refilled with the zipper thread's profile set in
					// performGPQCSearchByThread.
					profileNoSet = new HashSet();
					int gsiteCountForSearchL = searchDlgL
							.getGSiteCountForSearch();
					searchDlgL.dispose();
					// This dialog becomes the shared progress dialog that the worker and
					// saveProcessIDByThread use.
					sgProgressBarDlg = new SGProgressBarDlg(
							getTopFrame(),
							"Galmetia Search   ",
							MenuBundle
									.getValue("SAVING_PARAM_LBL"));
					// Starts the zip and submit worker and shows the shared dialog; this manager
					// is passed on to the analysis manager.
					performGPQCSearchByThread(gsiteCountForSearchL, urlStrL,
							this);
				}
			}
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (TopFrame.ACTIVE_FRAME != null) {
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
		} catch (IllegalThreadStateException e) {
		} catch (Exception exe) {
			// Any other failure resets the cursors, disposes the analysis manager's progress
			// dialog when it is showing, and shows OTHER_ERROR once per error flag.
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (TopFrame.ACTIVE_FRAME != null) {
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
			exe.printStackTrace();
			if (galmetiaSrchAnalysisManager != null
					&& galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("OTHER_ERROR"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				// The search thread is read without being used; destroying the current thread
				// group throws IllegalThreadStateException while it still has live threads, and
				// that exception is ignored.
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}

				return;
			}
			return;
		}
		// Reached after the try ends normally, or after an IllegalThreadStateException whose
		// handler is empty.
		getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null) {
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * This method loads Glycopeptide Quantitation High through put Search
	 * results.
	 */
	public void loadGPQC_HTPResult() {
		getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null) {
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.WAIT_CURSOR));
		}

		this.getTopFrame().setErrorFlag(false);
		GalmetiaSrchAnalysisManager analysisManageR = new GalmetiaSrchAnalysisManager();
		try {
			String urlStrL = "";
			if (serverConfigStr == null) {
				urlStrL = parseServerConfigFile();
			} else {
				urlStrL = serverConfigStr;
			}

			// The load servlet path is appended here, and the query parameters are appended below.
			urlStrL = urlStrL
					+ MSGBundle
							.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");

			boolean isConnectionExistL = ConnectionManager.verifyConnection(
					urlStrL, getTopFrame());

			if (!isConnectionExistL) {
				getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				if (TopFrame.ACTIVE_FRAME != null) {
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
				}
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("NO_CONNECTION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			String strL = "";

			// Action number 0 loads the latest HTP process: the profile manager returns profile,
			// process number and process id in that order for option 4. A negative action number
			// adds no profile parameters at all.
			if (getTopFrame().getActionNo() == 0) {
				ArrayList arrayListL = (ArrayList) ManagerFactory
						.getProfileManager().getProfileAndProcessID(4);
				strL = "?profileno=" + arrayListL.get(0).toString()
						+ "&processno=" + arrayListL.get(1).toString();
				strL = strL + "&processid=" + arrayListL.get(2).toString();
				profileNoString = arrayListL.get(0).toString();
			} else if (getTopFrame().getActionNo() > 0) {

				// A positive action number names a stored process. Its profile text may list
				// several profiles; profileNoString keeps the whole list because it is assigned
				// before the cut, and only the first entry, 12 from "12, 15", is used to find the
				// process id.
				String processIdL = ManagerFactory.getProfileManager()
						.getProcessID(getTopFrame().getActionNo(), 4);
				String tempStrL = ManagerFactory.getProfileManager()
						.getProfileForProcess(getTopFrame().getActionNo(), 4);
				strL = "?profileno=" + tempStrL + "&processno=" + processIdL;
				profileNoString = tempStrL;
				if(tempStrL != null && tempStrL.trim().length() > 0) {
					if(tempStrL.indexOf(",") != -1) {
						tempStrL = tempStrL.substring(0, tempStrL.indexOf(",")).trim();
					}
					int processNoL = ManagerFactory.getProfileManager().getProcessNO(Integer.parseInt(tempStrL), 4);
					strL = strL + "&processid=" + processNoL;
					
				}
			}

			ProductInformation prodInfoL = ProductInformation
					.getInstance(Application.IS_RUNNING_IDE);
			// Installation details go into the query: activation mode, email id, and product
			// version joined to the build with an underscore, so version V and build B give
			// PVersion=V_B.
			String emailIdL = prodInfoL.getEmailId();
			String actModeL = prodInfoL.getActMode();
			String prodVersionL = prodInfoL.getVersion() + "_"
					+ PApplication.BUILD_VERSION;

			strL = strL + "&isgpqc=true";

			urlStrL = urlStrL + strL + "&Runide="
					+ Application.IS_RUNNING_IDE + "&ActMode=" + actModeL
					+ "&EmailID=" + emailIdL + "&PVersion=" + prodVersionL;

			// Set the flag of EE or SE_Client
			urlStrL = urlStrL + "&isSGEE_Client=" + ServerInfo.isEE;
			
			
			analysisManageR = new GalmetiaSrchAnalysisManager(getTopFrame(),
					urlStrL, this, 0);
			// The dialog is stored in the field before the worker starts, because the worker's
			// performSearch receives it through that field.
			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),
					"Galmetia Search   ", MenuBundle
							.getValue("SAVING_PARAM_LBL"));

			// These effectively final copies let the anonymous thread capture this manager and the
			// finished URL.
			GPQCManager gpqcManagerL = this;
			String urlStringL = urlStrL;

			// The worker builds its own analysis manager and runs the load while the dialog is
			// shown right after the start.
			new Thread() {
				public void run() {
					GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager(
							getTopFrame(), urlStringL, gpqcManagerL, 0);
					anaManagerL.performSearch(sgProgressBarDlg);

				}
			}.start();
			sgProgressBarDlg.showSGProgressBarDlg();

		} catch (Exception exe) {
			// A failure resets the cursors and shows OTHER_ERROR once per error flag, the same way
			// the search method handles it.
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (TopFrame.ACTIVE_FRAME != null) {
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
			exe.printStackTrace();
			if (galmetiaSrchAnalysisManager != null
					&& galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("OTHER_ERROR"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}

				return;
			}
			return;
		}
		getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		if (TopFrame.ACTIVE_FRAME != null) {
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		}

	}

	public void search() {

	}

	/**
	 * This method gets GPQC data vector to display in GPQC score panel.
	 *
	 * @param profileNumber
	 *            the galmetia profile number
	 * @param option
	 *            the search option
	 * @return the vector
	 */
	public Vector getGPQCScoreDataVector(int profileNumber, int option) {
		// The database vector is returned unchanged. An empty vector leaves the static indexes as
		// an earlier call set them.
		Vector vectorL = searchResultsGpqcModule.getGPQCGlycansScore(
				profileNumber, option);
		if (!vectorL.isEmpty()) {
			// The last seven columns of each score row are hidden. The peptide id sits 7 from the
			// end and the two galmetia ids 6 and 5 from the end. For a 20-column row the indexes are
			// 13, 14 and 15. showTheoriticalFragments reads the table through these static
			// indexes, so they must be set before the panel is used.
			GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 7);

			GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 6);

			GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 5);
		}
		return vectorL;
	}

	/**
	 * This method gets GPQCData Vector For Export for selected profile to
	 * display in table.
	 *
	 * @param profileNumber
	 *            the galmetia profile number
	 * @return the vector
	 */
	public Vector getGPQCDataVectorForExport(int profileNumber) {
		Vector vectorL = searchResultsGpqcModule
				.getGPQCResultForExport(profileNumber);
		// Export rows carry their three ids in the last three columns, so a 12-column row gives 9,
		// 10 and 11. The indexes are static and stay as the latest non-empty call set them.
		if (!vectorL.isEmpty()) {
			GPQCExportImageDialog.PEP_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 3);

			GPQCExportImageDialog.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 2);

			GPQCExportImageDialog.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) vectorL
					.get(0)).size() - 1);
		}
		return vectorL;
	}

	public void clearResults() {
		// Not Implemented for Glyco-Peptide
	}

	public void load() {
		// Not Implemented for Glyco-Peptide
	}

	public void export() {
		// Not Implemented for Glyco-Peptide
	}

	public void delete() {
		// Not Implemented for Glyco-Peptide
	}

	public void deleteAll() {
		// Not Implemented for Glyco-Peptide
	}

	/**
	 * Returns the server base URL from the frame's server info, or null on any failure. Each
	 * failure type has its own message, shown only while the frame's error flag is clear, and
	 * showing it sets the flag. When the analysis manager's dialog was showing and ends with
	 * option 1 or 2, null is returned with no message.
	 */
	public String parseServerConfigFile() {
		try {

			return this.getTopFrame().getServerInfoObj().getSGServerURL();

		} catch (SAXParseException se) {
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
			new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			se.printStackTrace();
			if (galmetiaSrchAnalysisManager != null) {
				if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					if (galmetiaSrchAnalysisManager.getProgressBarDlg()
							.getOption() == 2
							|| galmetiaSrchAnalysisManager.getProgressBarDlg()
									.getOption() == 1) {
						return null;
					}
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("INVALID_CONFIG_FILE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}
			}
			return null;
		} catch (FileNotFoundException fe) {
			// A missing configuration file is reported as FILE_NOT_FOUND. This branch resets the
			// tab cursor only when a frame is active.
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			if (TopFrame.ACTIVE_FRAME != null) {
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
				new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
			if (galmetiaSrchAnalysisManager != null) {
				if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					if (galmetiaSrchAnalysisManager.getProgressBarDlg()
							.getOption() == 2
							|| galmetiaSrchAnalysisManager.getProgressBarDlg()
									.getOption() == 1) {
						return null;
					}
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("FILE_NOT_FOUND"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}
			}
			return null;
		} catch (NullPointerException ne) {
			// A NullPointerException while reading the server info is reported as NO_RESULT_FOUND.
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			ne.printStackTrace();
			if (galmetiaSrchAnalysisManager != null) {
				if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					if (galmetiaSrchAnalysisManager.getProgressBarDlg()
							.getOption() == 2
							|| galmetiaSrchAnalysisManager.getProgressBarDlg()
									.getOption() == 1) {
						return null;
					}
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("NO_RESULT_FOUND"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}
			}
			return null;
		} catch (IOException ne) {
			// Read failures are reported as NO_CONNECTION.
			ne.printStackTrace();
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (galmetiaSrchAnalysisManager != null) {
				if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					if (galmetiaSrchAnalysisManager.getProgressBarDlg()
							.getOption() == 2
							|| galmetiaSrchAnalysisManager.getProgressBarDlg()
									.getOption() == 1) {
						return null;
					}
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("NO_CONNECTION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}
			}
			return null;
		} catch (IllegalAccessException e) {
			// An access failure returns null with no message and leaves the cursors as they were.
			return null;
		} catch (Exception exe) {
			// Any other exception is reported as OTHER_ERROR.
			exe.printStackTrace();
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (galmetiaSrchAnalysisManager != null) {
				if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					if (galmetiaSrchAnalysisManager.getProgressBarDlg()
							.getOption() == 2
							|| galmetiaSrchAnalysisManager.getProgressBarDlg()
									.getOption() == 1) {
						return null;
					}
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("OTHER_ERROR"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				try {
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
				} catch (IllegalThreadStateException e) {
				}
			}
			return null;
		}
	}

	public List checkGPQC_HTPProfiles(Set profileNoSet) {
		// The parameter shadows the profileNoSet field, which is not read here. The set is copied
		// into a list because the profile manager's lookup takes one, and the list order follows
		// the set's iteration order.
		ArrayList arrayListL = new ArrayList();
		arrayListL.addAll(profileNoSet);
		return ManagerFactory.getProfileManager().getHighProfile(arrayListL,
				4);
	}

	/**
	 * Run overridden method of the Runnable Interface. Method implements search
	 * or load based on the option set.
	 */
	public void run() {
		// Lets the manager run as a thread's Runnable. setSearchOption must be called first to
		// choose the operation.
		performAndLoadGPQCSearch();
	}

	public void performAndLoadGPQCSearch() {
		// Option 4 starts a new HTP search and 6 loads HTP results; any other value does nothing.
		if (searchOption == 4) {
			performGPQC_HTPSearch();
		} else if (searchOption == 6) {
			loadGPQC_HTPResult();
		}
	}

	public int getSearchOption() {
		return searchOption;
	}

	public void setSearchOption(int theSearchOption) {
		searchOption = theSearchOption;
	}

	public List generatePeptides(ProteinDetailsInfo proteinDetailsInfo,
			List selectedModificationsList) {
		// The local dialog shadows the field, so the shared progress dialog is not replaced by
		// peptide generation.
		SGProgressBarDlg sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),
				MSGBundle.getValue("GENERATE_PEPTIDES"),
				MSGBundle.getValue("GENERATING_PEPTIDES"));

		PeptideGeneratorThread threadL = new PeptideGeneratorThread(
				proteinDetailsInfo, selectedModificationsList,
				sgProgressBarDlg);
		threadL.start();
		sgProgressBarDlg.showSGProgressBarDlg();

		// Read right after the dialog returns. The worker stores its list before it disposes the
		// dialog, and the list is null when the protein has no sites or generation did not finish.
		return threadL.getListOfFinalPeptides();

	}

	public List findSiteOfGlycosylation(String proteinSeq) {
		// Motif: N, then any residue but P, then S or T. Each match adds end - 2, the one-based
		// position of its N. In "ANGTK" the match covers indexes 1 to 3, end is 4, and 2 is added.
		String patternStrL = "[N][^P][S|T]";
		StringBuffer proteinStringL = new StringBuffer(proteinSeq);

		Pattern patternL = Pattern.compile(patternStrL);
		Matcher matcherL = patternL.matcher(proteinStringL);
		int startValL = 0;
		int endPatternL = -1;
		List listOfGsitesL = new ArrayList();
		while (matcherL.find(startValL)) {
			endPatternL = matcherL.end();
			listOfGsitesL.add(new Integer(endPatternL - 2));
			// The next search begins where the previous match ended, so motifs are found left to
			// right without overlap.
			startValL = endPatternL;
		}
		return listOfGsitesL;
	}

	public List getUniprotProteinDetailInfoList(String protienId,
			SGProgressBarDlg sgProgress) {
		// Downloads and parses the protein entry on a worker while the given dialog is shown, with
		// a retrieving message in the status bar and READY afterwards. Returns null if the
		// download failed, the file is missing, or the dialog ended with option 1 or 2.
		LoadUniprotProteinThread threadL = new LoadUniprotProteinThread(
				sgProgress, protienId);
		threadL.start();
		getTopFrame().getStatusBar().getStatusBarLbl().setText(
				MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));

		sgProgress.showDlg();
		getTopFrame().getStatusBar().getStatusBarLbl().setText(
				MSGBundle.getValue("READY"));
		return threadL.getProtienInfoDetailList();
	}

	/**
	 * Worker that saves a protein's UniProt text entry to the frame's temp directory and parses it
	 * into a list of protein details.
	 */
	private class LoadUniprotProteinThread extends Thread {

		SGProgressBarDlg sgProgressBarDlg;

		String proteinId;

		/**
		 * Stays null unless the entry was downloaded and parsed.
		 */
		List protienInfoDetailList;

		public LoadUniprotProteinThread(SGProgressBarDlg sgProgressBarDlg,
				String proteinId) {
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.proteinId = proteinId;
		}

		public List getProtienInfoDetailList() {
			return protienInfoDetailList;
		}

		public void run() {

			// The temp file is named after the protein id, so ID1 gives ID1.txt in the frame's
			// temp directory.
			String theFilePath = getTopFrame().getTempDirectoryPath()
					+ proteinId + ".txt";
			boolean isErrInLoading = false;
			try {
				// Every line is copied with a newline appended. Any failure in opening, reading or
				// writing only sets the error flag.
				URL urlL = new URL(
						"https://www.uniprot.org/uniprot/" + proteinId + ".txt");

				BufferedWriter outL = new BufferedWriter(new FileWriter(
						theFilePath, false));
				BufferedReader bfrReaderL = new BufferedReader(
						new InputStreamReader(urlL.openStream()));
				String inputL;
				while ((inputL = bfrReaderL.readLine()) != null) {
					outL.write(inputL + "\n");
				}
				outL.flush();
				outL.close();
				bfrReaderL.close();
			} catch (Exception theEx) {
				isErrInLoading = true;
			}

			// Options 1 and 2 mean the dialog was ended early; nothing is parsed and the status
			// bar is set to READY.
			if (sgProgressBarDlg.getOption() != 2
					&& sgProgressBarDlg.getOption() != 1) {
				File fileL = new File(theFilePath);
				if (!isErrInLoading && fileL.exists()) {

					UniprotParser parserL = new UniprotParser();
					protienInfoDetailList = parserL.parseFile(fileL);
					// The temp file is removed after a successful parse.
					fileL.delete();
				}
				// Checked again because the dialog may have been ended during parsing. In that
				// case the dialog is not disposed here, and any temp file left is removed.
				if (sgProgressBarDlg.getOption() != 2
						&& sgProgressBarDlg.getOption() != 1) {
					sgProgressBarDlg.dispose();
				} else {
					getTopFrame().getStatusBar().setStatusBarLbl(
							MSGBundle.getValue("READY"));

					if (fileL.exists()) {
						fileL.delete();
					}
				}
			} else {
				getTopFrame().getStatusBar().setStatusBarLbl(
						MSGBundle.getValue("READY"));
			}
		}
	}
	
	/**
	 * Builds the candidate profile list for one HTP search type and, when the list is not empty,
	 * the profile selection dialog. Callers check getTotalProfileCount before they read the
	 * dialog.
	 */
	private class ShowGPQASelectProfileDlgPrgBarClass {
		
		private SGProgressBarDlg innerSGProgressBarDlg;
		private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
		private Vector itsGPQASelectProfileDataVector;
		private int itsGPQASearchType;

		public ShowGPQASelectProfileDlgPrgBarClass(SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
			this.innerSGProgressBarDlg = theSLPrgBarDlg;
			this.innerSGProgressBarDlg.setModal(true);
			this.itsGPQASearchType = theHTPSearchType;
		}

		public void launchGPQASelectProfileDlg() {
			// Types 0 and 5 call the same builder with false and true, 2 uses the LC-MS list, and
			// any other type, such as 1, lists profiles of the CEF file type with the code 9.
			if(itsGPQASearchType == 0){
				itsGPQASelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(false);	
			} else if(itsGPQASearchType == 5){
				itsGPQASelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(true);
			} else if(itsGPQASearchType == 2) {
				itsGPQASelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameProfileCountVectorForHTPForLCMS();
			} else {
				itsGPQASelectProfileDataVector = ManagerFactory
				.getProfileManager().getParentNameProfileCountVectorForHTP(
						MenuBundle
								.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"),
						9);
			}
			
			// The selection dialog is created only for a non-empty list, so
			// getHTPSelectProfilesDlg returns null whenever the count is 0.
			if (itsGPQASelectProfileDataVector.size() > 0) {
				itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(getTopFrame(),
						itsGPQASelectProfileDataVector, itsGPQASearchType, MenuBundle
								.getValue("SEARCH_PARAM_GPQC"), false);
			}
			progressBarProperties();
		}

		/**
		 * Switches the launch dialog to its finished state: finite bar, COMPLETED message and a
		 * Close button. It is disposed at once when its check box is selected.
		 */
		private void progressBarProperties() {

			innerSGProgressBarDlg.setProgressBarFinite();
			innerSGProgressBarDlg.setMessage(MSGBundle
					.getValue("COMPLETED"));
			innerSGProgressBarDlg.setButtonTitle(MenuBundle
					.getValue("CLOSE"));
			if (innerSGProgressBarDlg.getIsCheckBoxSelected()) {
				innerSGProgressBarDlg.dispose();
			}
		}

		private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
			return itsHTPSelectProfilesDlg;
		}
		
		/**
		 * Requires launchGPQASelectProfileDlg to have run, since the vector is set there.
		 */
		private int getTotalProfileCount(){
			return itsGPQASelectProfileDataVector.size();
		}
	}

	@Deprecated
	public void saveProcessID (double processId, int errorCodeNo, String errorMsg,
			SGProgressBarDlg progBar) {
		// Stores the outcome of a submitted HTP search. An error code of 0 with an empty message
		// counts as success, so errorMsg must not be null. On success with a positive process id,
		// one parameter set per profile is stored and the run-time estimate is shown; otherwise
		// the matching error is shown.
		if (errorCodeNo == 0 && errorMsg.equals("")) {
			if (processId > 0) {
				if (errorCodeNo == 0 && errorMsg.equals("")) {
					// The server's process id is registered under option 4. The local number
					// returned is what the profile flags and the final message use.
					int processIdL = ManagerFactory.getGalmetiaManager()
							.addProcess(processId, 4);

					ArrayList arrayListL = new ArrayList();
					arrayListL.addAll(profileNoSet);
					updateLoadGPQC_HTPDropDownPopup(arrayListL, processIdL);
					Iterator iteratorL = profileDataMap.keySet().iterator();
					int gpqcHtpProductIonChargeStateL = gpqcHtpSearchParameters
							.getProductChargeState();

					// The file type of the first key the map's iterator returns decides the CEF
					// handling for every profile in the loop.
					boolean isAgilentFileL = false;
					String fileTypeL = "";
					if (iteratorL.hasNext()) {
						fileTypeL = ManagerFactory.getProfileManager()
								.getProfileType(
										Integer.parseInt(iteratorL.next()
												.toString()));
						if (fileTypeL
								.equals(MenuBundle
										.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
							isAgilentFileL = true;
						}
					}
					iteratorL = profileDataMap.keySet().iterator();
					// For each profile, the shared gpqcHtpSearchParameters object is overwritten
					// with that profile's ion, charge, terminal and peptide values before it is
					// stored. Where no setter is called, the previous profile's value remains.
					while (iteratorL.hasNext()) {
						int selProfileNoL = Integer.parseInt(iteratorL.next()
								.toString());
						StandardSearchParameters tempParamL = (StandardSearchParameters) profileDataMap
								.get(String.valueOf(selProfileNoL));
						gpqcHtpSearchParameters.setParentIon(tempParamL
								.getParentIon());
						gpqcHtpSearchParameters.setChargeList(tempParamL
								.getChargeList());
						gpqcHtpSearchParameters
								.setSelectedChargedItem(tempParamL
										.getSelectedChargedItem());
						gpqcHtpSearchParameters
								.setSelectedReducingTerString(tempParamL
										.getSelectedReducingTerString());
						gpqcHtpSearchParameters.setUserTerminalStatus(tempParamL
								.getUseTerminalStatus());
						gpqcHtpSearchParameters.setUsrTerminal(tempParamL
								.getUseTerminal());
						gpqcHtpSearchParameters.setReducingEndTerminalMass_UI(tempParamL
								.getReducingEndTerminalMass_UI());
						gpqcHtpSearchParameters.setIsGlycoPepSearch(tempParamL
								.getIsGlycoPepSearch());
						gpqcHtpSearchParameters.setPeptideParameter(tempParamL
								.getPeptideParameter());
						
						// This condition to check if Search from customdb then
						// set the Retention Time.
						if (ServerInfo.isEE
								&& (tempParamL != null && tempParamL
										.isSearchFromCustomDB())) {
							// In custom-database mode, the profile's retention time is copied
							// through its decimal text form.
							gpqcHtpSearchParameters
									.setRetentionTimeVal(Utility
											.getDoubleFromString(BigDecimal
													.valueOf(
															tempParamL
																	.getRetentionTimeVal())
													.toString()));
						}

						if (isAgilentFileL) {
							// For CEF data the ion mode is stored as the selected index minus one,
							// as in getGPQC_HTPSearchParameters, and adduct values come from the
							// profile.
							gpqcHtpSearchParameters.setIonMode(tempParamL
									.getSelectedIonMode() - 1);
							gpqcHtpSearchParameters
									.setSelectedAdduct(tempParamL
											.getSelectedAdduct());

							gpqcHtpSearchParameters
									.setUserDefAdductCombination(tempParamL
											.getUserDefAdductCombinationData());
						}

						// isResetRequired starts true for each profile, so the test depends only
						// on the global charge state. Below 1, the profile's state is used, or
						// else the selected charge, and the global value returns to 0 after
						// storing; global 0 with profile 2 stores 2. Otherwise the profile's state
						// or the value saved before the loop is used, and nothing is reset.
						boolean isResetRequired = true;
						if (gpqcHtpSearchParameters.getProductChargeState() < 1
								&& isResetRequired) // Means there is no product
													// charge state.
						{
							if (tempParamL.getProductChargeState() > 0) {
								gpqcHtpSearchParameters
										.setProductChargeState(tempParamL
												.getProductChargeState());
							} else {
								gpqcHtpSearchParameters.setProductChargeState(Integer
										.parseInt(gpqcHtpSearchParameters
												.getSelectedChargedItem()));
							}
						} else {
							if (tempParamL.getProductChargeState() > 0) {
								gpqcHtpSearchParameters
										.setProductChargeState(tempParamL
												.getProductChargeState());
							} else {
								gpqcHtpSearchParameters
										.setProductChargeState(gpqcHtpProductIonChargeStateL);
							}
							isResetRequired = false;

						}

						// Profiles with ion species get a new object built from the global
						// parameters plus their own adduct, ion species, charge and parent ion,
						// which leaves the shared object unchanged. Other profiles store the
						// shared object itself.
						if (tempParamL.getIonSpecies() != null
								&& tempParamL.getIonSpecies().isEmpty() == false) {
							StandardSearchParameters standardSearchParametersL = getGPQC_HTPSearchParameters();
							standardSearchParametersL
									.setUserDefAdductCombination(tempParamL
											.getUserDefAdductCombinationData());
							standardSearchParametersL
									.setIonSpecies(tempParamL.getIonSpecies());
							standardSearchParametersL
									.setSelectedAdduct(tempParamL
											.getSelectedAdduct());
							// Now set the parameters according to Agilent
							// CEF/AEA MErged File.
							standardSearchParametersL
									.setSelectedChargedItem(tempParamL
											.getSelectedChargedItem());
							standardSearchParametersL
									.setParentIon(tempParamL.getParentIon());

							// The loader later sets the same type 44 on each profile through
							// updateSearchParamType.
							int searchOptionL = 44;
							ManagerFactory
									.getGalmetiaManager()
									.addSearchParameterInfo(
											selProfileNoL,
											standardSearchParametersL,
											searchOptionL);
							standardSearchParametersL = null;
						} else {
							int searchOptionL = 44;
							ManagerFactory.getGalmetiaManager()
									.addSearchParameterInfo(selProfileNoL,
											gpqcHtpSearchParameters,
											searchOptionL);

						}

						if (isResetRequired) // If required to set the product
												// charge state to default value
												// i.e. 0 then set it finally
												// after complition of loop.
						{
							gpqcHtpSearchParameters.setProductChargeState(0);
						}

					}

					// Run-time estimate in minutes. With equal site and peptide counts it is 10%
					// of the m/z count plus 0.9% plus 6 per peptide, divided by 60; otherwise the
					// weights are 25% and 0.75%. For 100000 m/z and both counts 1: (10000 + 900 +
					// 6) / 60 = 181 minutes.
					int hourL = 0;
					int minL = 0;
					if (gsiteCount == peptideCount) {
						minL = (int) (((0.1 * totalMbyZCount) + ((0.9 * totalMbyZCount) / 100) + (peptideCount * 6)) / 60.0);
					} else {
						minL = (int) (((0.25 * totalMbyZCount) + ((0.75 * totalMbyZCount) / 100) + (peptideCount * 6)) / 60.0);
					}
					Debug.println("GSiteCount= " + gsiteCount);
					Debug.println("PeptideCount= " + peptideCount);
					Debug.println("Total m/z count for GPQA search = "
							+ totalMbyZCount);
					Debug.println("Expected minutes to complete GPQA search = "
							+ minL + " min.");
					// Clamped between 15 and 4320 minutes (72 hours). From 60 minutes up it is
					// split into hours and minutes, so 181 becomes 3 hr 1 min; below 60 the hour
					// stays 0.
					if (minL < 15) {
						minL = 15;
					} else if (minL >= 60) {
						if (minL > 4320) {
							minL = 4320;
						}

						hourL = minL / 60;
						minL = minL - (hourL * 60);
					}
					// Cleared after use so the next estimate does not reuse this search's count.
					totalMbyZCount = 0;
					// The dialog passed in is closed before the result message, and only on this
					// success path.
					progBar.dispose();
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("PROCESS_GPQC_REQUEST_MSG_1") + processIdL + "." + "\n" +
							MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + hourL + " hr " + minL + " min.",
							PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("OTHER_ERROR"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// The expired-activation key is shown as the galmetia manager's panel, and any other
			// key is looked up in the message bundle.
			if (errorMsg.equals("ACT_EXPIRD_MSG")) {
				JPanel msgPanelL = ManagerFactory.getGalmetiaManager()
						.getHyperLinkLbl(errorMsg);
				JOptionPane.showMessageDialog(getTopFrame(), msgPanelL,
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsg),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Gets the GPQC High through put search parameters.
	 *
	 * @return the gPQC_ HTP search parameters
	 */
	private StandardSearchParameters getGPQC_HTPSearchParameters() {
		// Builds a new parameter object from the current global HTP parameters: tolerances,
		// derivatisation, ion mode, adduct, charge state, terminals, peptide and advanced
		// settings. Derivatisation and ion mode are set as the selected index minus one, so a
		// selected ion mode of 2 is set as 1. Parent ion, ion species and charge item are not set
		// here; saveProcessID sets them per profile.
		StandardSearchParameters standardSearchParametersL = new StandardSearchParameters();
		standardSearchParametersL
				.setErrorTolUnit(gpqcHtpSearchParameters.getErrorTolUnit());

		standardSearchParametersL
				.setPeak_Error_Tol_Unit(gpqcHtpSearchParameters
						.getPeak_Error_Tol_Unit());

		standardSearchParametersL
				.setParentIonError(gpqcHtpSearchParameters.getParentIonError());

		standardSearchParametersL
				.setParentIonError_GUI(gpqcHtpSearchParameters
						.getParentIonError_GUI());

		standardSearchParametersL
				.setPeakTolerance_GUI(gpqcHtpSearchParameters
						.getPeakTolerance_GUI());
		standardSearchParametersL.setPeakTolerance(gpqcHtpSearchParameters
				.getPeakTolerance());

		standardSearchParametersL
				.setDerivitisation(gpqcHtpSearchParameters
						.getSelectedDerivitisation() - 1);

		standardSearchParametersL.setIonMode(gpqcHtpSearchParameters
				.getSelectedIonMode() - 1);

		standardSearchParametersL.setSelectedAdduct(gpqcHtpSearchParameters
				.getSelectedAdduct());

		standardSearchParametersL
				.setProductChargeState(gpqcHtpSearchParameters
						.getProductChargeState());

		standardSearchParametersL
				.setIsSubstituentToBeIncluded(gpqcHtpSearchParameters
						.getIsSubstituentToBeIncluded());

		standardSearchParametersL
				.setUserDefAdductCombination(gpqcHtpSearchParameters
						.getUserDefAdductCombinationData());
		
		standardSearchParametersL.setSelectedReducingTerString(gpqcHtpSearchParameters.getSelectedReducingTerString());
		
		standardSearchParametersL.setUsrTerminal(gpqcHtpSearchParameters.getUseTerminal());
		
		standardSearchParametersL.setUserTerminalStatus(gpqcHtpSearchParameters.getUseTerminalStatus());
		
		standardSearchParametersL.setReducingEndTerminalMass_UI(gpqcHtpSearchParameters.getReducingEndTerminalMass_UI());
		
		standardSearchParametersL.setIsGlycoPepSearch(gpqcHtpSearchParameters.getIsGlycoPepSearch());
		
		// For Peptide Parameters.
		standardSearchParametersL.getPeptideParameter().setPeptideSeq(gpqcHtpSearchParameters.getPeptideParameter().getPeptideSeq());
		
		standardSearchParametersL.getPeptideParameter().setPeptideMass(gpqcHtpSearchParameters.getPeptideParameter().getPeptideMass());
		
		standardSearchParametersL.getPeptideParameter().setIsSiteOfGlycosylation(gpqcHtpSearchParameters.getPeptideParameter().isSiteOfGlycosylation());
		
		standardSearchParametersL.getPeptideParameter().setSiteOfGlycosylation(gpqcHtpSearchParameters.getPeptideParameter().getSiteOfGlycosylation());
		
		standardSearchParametersL.getPeptideParameter().setSelectedNTerminal(gpqcHtpSearchParameters.getPeptideParameter().getSelectedNTerminal());
		
		standardSearchParametersL.getPeptideParameter().setSelectedCTerminal(gpqcHtpSearchParameters.getPeptideParameter().getSelectedCTerminal());
		
		standardSearchParametersL.getPeptideParameter().setSelectedCysteine(gpqcHtpSearchParameters.getPeptideParameter().getSelectedCysteine());
		
		standardSearchParametersL.getPeptideParameter().setSelectedMethionine(gpqcHtpSearchParameters.getPeptideParameter().getSelectedMethionine());
		
		standardSearchParametersL.getPeptideParameter().setPosOfModifiedCysteine(gpqcHtpSearchParameters.getPeptideParameter().getPosOfModifiedCysteine());
		
		standardSearchParametersL.getPeptideParameter().setPosOfModifiedMethionine(gpqcHtpSearchParameters.getPeptideParameter().getPosOfModifiedMethionine());
		
		// Whether the found peak from the CEF file or a peak specified by
		// the user is used.
		standardSearchParametersL
				.setIsCEFSpecifiedIonBasedSearch(gpqcHtpSearchParameters
						.getIsCEFSpecifiedIonBasedSearch());
		
		// For custom database searches
		if (ServerInfo.isEE) {
			// Custom-database values are copied only when ServerInfo.isEE is set.
			standardSearchParametersL.setSearchFromCustomDB(gpqcHtpSearchParameters
					.isSearchFromCustomDB());
			standardSearchParametersL
					.setRetentionTimeTolVal(gpqcHtpSearchParameters
							.getRetentionTimeTolVal());
		}

		standardSearchParametersL
				.setIsWithHydrogenAdduct(gpqcHtpSearchParameters
						.isWithHydrogenAdduct());
		 
		// Advanced search selections are set as index and value pairs read from the global object.
		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedClass(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedClassIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedClass());

		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedPathway(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedPathwayIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedPathway());

		standardSearchParametersL.getAdvSrchParam().setBiologicalSourceList(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getBiologicalSourceList());

		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedSearchStructure(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedSearchStructureIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedSearchStructure());

		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedGalmetiaType(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedGalmetiaTypeIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedGalmetiaType());

		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedReducingSugar(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedReducingSugarIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedReducingSugar());
		standardSearchParametersL
				.getAdvSrchParam()
				.setSelectedNonReducingSugar(
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSeletedNonReducingSugarIndex(),
						gpqcHtpSearchParameters.getAdvSrchParam()
								.getSelectedNonReducingSugar());

		standardSearchParametersL.getAdvSrchParam().setClassMatchStatus(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSubClassMatchStatus(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getSubClassMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setSourceMatchStatus(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getSourceMatchStatus());
		standardSearchParametersL.getAdvSrchParam().setPathwayMatchStatus(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getPathwayMatchStatus());

		standardSearchParametersL.getAdvSrchParam().setSelectedDatabaseNameList(
				gpqcHtpSearchParameters.getAdvSrchParam()
						.getSelectedDatabaseNameList());

		standardSearchParametersL.getAdvSrchParam().setisAGlycaIncluded(
				gpqcHtpSearchParameters.getAdvSrchParam().getisAGlycaIncluded());

		standardSearchParametersL.getAdvSrchParam().setFilterSelected(
				gpqcHtpSearchParameters.getAdvSrchParam().isFilterSelected());

		standardSearchParametersL.getAdvSrchParam().setLinkagePercent(
				gpqcHtpSearchParameters.getAdvSrchParam().getLinkagePercent());

		return standardSearchParametersL;
	}

	/**
	 * Update load gpqc_ htp drop down popup.
	 *
	 * @param arrayList
	 *            the array list
	 * @param processId
	 *            the process id
	 */
	public void updateLoadGPQC_HTPDropDownPopup(ArrayList arrayList,
			int processId) {
		// A non-zero process id flags the profiles for that process under option 4, and 0 makes
		// the same call with option 0. The GPQC and HTP popups and the show-results menu status
		// are refreshed afterwards in both cases.
		if (processId != 0) {
			ManagerFactory.getProfileManager().updateHighFlag(arrayList,
					processId, 4);
		} else {
			ManagerFactory.getProfileManager().updateHighFlag(arrayList,
					processId, 0);
		}
		getTopFrame().setGPQCPopUp();
		getTopFrame().setHighPopup();
		getTopFrame().updateShowHTPResultsStatusMenu();
	}

	/**
	 * Loads H.T.P search results that was performed.
	 */
	public void saveGPQCResult(String url) {

		// Loads the HTP results on a worker behind a progress dialog, waits for it, shows the
		// outcome, and sends a loading feedback message to the given URL.
		final String progressMsgL = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_GPQC_RESULTS") + "</P></HTML>";
		String progressTitleL = MSGBundle.getValue("LOAD_RESULTS");

		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), progressTitleL, progressMsgL);

		// The first dialog only gets its stop-button setting before it is replaced. The second
		// dialog holds after stop until the load completes, and it is the one the worker and the
		// feedback check use.
		sgProgressBarDlg.hideStopButton(false);
		sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), progressTitleL, progressMsgL);
		sgProgressBarDlg.holdAfterStop_UntilProcessCompletion();
		LoadGPQCResultsClass resultsL = new LoadGPQCResultsClass(sgProgressBarDlg);
		Thread searchedL = new Thread(resultsL);
		searchedL.start();
		getTopFrame().getStatusBar().setStatusBarLbl(progressMsgL);
		sgProgressBarDlg.showSGProgressBarDlg();

		try {
			// join waits for the worker, so its status and message are final before they are read,
			// even when the dialog closed first.
			searchedL.join();
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}

		// Option 0 with a message is the HTML failure table, shown in the error log dialog. Other
		// options with a message go to a plain information box, and no message shows nothing.
		if (resultsL.getErrorDialogOption() == 0 && (resultsL.getErrorMessage() != null)) {
			ErrorLogDlg errorDlgL = new ErrorLogDlg(getTopFrame(), PApplication.APP_TITLE, resultsL.getErrorMessage());
			errorDlgL.showDlg();

		} else if (resultsL.getErrorDialogOption() != 0 && (resultsL.getErrorMessage() != null)) {
			JOptionPane.showMessageDialog(getTopFrame(), resultsL.getErrorMessage()
					.toString(), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}

		getTopFrame().getStatusBar().setStatusBarLbl(
				MSGBundle.getValue("READY"));

		
		// Send the loading feedback to the server
		String feedbackMsgL = "";
		// A stopped dialog or status 2 gives the partial text, status 1 the success text, and
		// status 0 the failure text. A load that ended in an exception before its status was set
		// keeps 0.
		if (resultsL.getLoadingStatus() == 2
				|| sgProgressBarDlg.getOption() == 2) {
			feedbackMsgL = "stopped by user, partially loaded";
		} else if (resultsL.getLoadingStatus() == 1) {
			feedbackMsgL = "succesfull";
		} else if (resultsL.getLoadingStatus() == 0) {
			feedbackMsgL = "unsuccesfull";
		}
		
		sendHTPFeedBackToServer(url, feedbackMsgL);

	}

	/**
	 * Worker that loads the peptide result files in the temp HighThroughput folder for the current
	 * action's profiles, saves them with their galmetia data, and leaves a status and message for
	 * saveGPQCResult.
	 */
	class LoadGPQCResultsClass implements Runnable {

		private SGProgressBarDlg sgProgressBarDlg;

		/**
		 * Database version read from the current peptide file; 0 means none and skips the version
		 * update.
		 */
		float dbVersion = 0;

		ExportImageParam exportImageParam;

		/**
		 * 0 failed or not finished, 1 loaded, 2 stopped through the dialog.
		 */
		private int loadingStatus = 0;

		/**
		 * 0 means errorMessage holds the HTML failure table; 6 means a plain message.
		 */
		private int errorDialogOption = 0;

		private StringBuffer errorMessage;

		public LoadGPQCResultsClass(SGProgressBarDlg sgProgressBarDlg) {
			this.sgProgressBarDlg = sgProgressBarDlg;
		}

		public void run() {
			exportImageParam = ManagerFactory.getGalmetiaManager()
					.getExportImageParam();
			// Whether peptide fragments are to be generated comes from the saved export image
			// settings.
			tempIsPepFragToGenerate = exportImageParam.getPeptideMatch();

			executeHTMLFile();

		}

		/**
		 * @return the errorDialogOption
		 */
		public int getErrorDialogOption() {
			return errorDialogOption;
		}

		/**
		 * @return the errorMessage
		 */
		public StringBuffer getErrorMessage() {
			return errorMessage;
		}

		private void executeHTMLFile() {

			try {

				int selProfileNoL = -1;
				boolean flagL = false;
				selProfileNoL = getTopFrame().getSelectedProfileNo();

				String theErrorMsg = null;

				// The result folder is the working directory, then the temp folder, then
				// HighThroughput. It is created when missing, so listing it below finds an empty
				// folder instead of failing.
				String outputFilePathL = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ Utility.getTempFolderString()
						+ System.getProperty("file.separator")
						+ "HighThroughput";
				// Create the output folder if needed
				File tempFileL = new File(outputFilePathL);
				if (!tempFileL.exists()) {
					tempFileL.mkdirs();
				}

				// Rebuilt from the loaded files; it later drives the menu update.
				profileNoSet = new HashSet();
				ArrayList errorProfileListL = new ArrayList();
				ArrayList percentErrorProfileListL = new ArrayList();

				if (tempFileL.isDirectory()) {
					File[] outFilesL = tempFileL.listFiles();
					String tempFilePathL = "";

					ArrayList profileNolistForActionNoListL = new ArrayList();
					// Action 0 takes the single profile of the latest HTP process, and a positive
					// action takes all profiles of that process. Only files for these profiles are
					// loaded, and other profiles' files stay in the folder unless the load is
					// stopped.
					if (getTopFrame().getActionNo() == 0) {
						ArrayList arrayListL = (ArrayList) ManagerFactory
								.getProfileManager().getProfileAndProcessID(4);
						profileNolistForActionNoListL.add(arrayListL.get(0)
								.toString());
					} else if (getTopFrame().getActionNo() > 0) {
						profileNolistForActionNoListL = ManagerFactory
								.getProfileManager()
								.getProfileListForProcess(
										getTopFrame().getActionNo(), 4);
					}
					boolean isResultsLoaded = false;
					boolean isSpecialCase = false;
					int loadedCountL = 0;
					int totalProfileL = 0;
					Map failedPeptidesMapL = new TreeMap();
					profileNoPepIdGlycansListMap = new LinkedHashMap();

					// Options 1 and 2 of the dialog stop the loop; the flag is checked again at
					// each file.
					boolean isInterrupted = (sgProgressBarDlg.getOption() == 2 || sgProgressBarDlg
							.getOption() == 1);

					boolean isToUpdateHtpMenuL = false;

					for (int i = 0; i < outFilesL.length && !isInterrupted; i++) {

						// Only the last entry of the folder listing passes true as
						// isToUpdateHtpMenu to saveGPQCPeptideResults.
						if (i == (outFilesL.length - 1)) {
							isToUpdateHtpMenuL = true;
						} else {
							isToUpdateHtpMenuL = false;
						}

						isInterrupted = (sgProgressBarDlg.getOption() == 2 || sgProgressBarDlg
								.getOption() == 1);
						if (!outFilesL[i].isDirectory()) {
							String nameL = outFilesL[i].getName();

							// Only peptide result files drive the loop. The matching galmetia XML is
							// found from each one's name.
							if (nameL.indexOf("Peptide") != -1
									&& nameL.indexOf("_") != nameL.lastIndexOf("_")) {

								// The profile is the text between the first and last underscore:
								// Res_42_Peptide.xml gives 42. A name without "Peptide" or with
								// fewer than two underscores is skipped.
								int profileNoL = Integer.parseInt(nameL
										.substring(nameL.indexOf("_") + 1, nameL
												.lastIndexOf("_")));

								// Counts every peptide file, including those for profiles outside
								// this action.
								totalProfileL++;

								if (profileNolistForActionNoListL
										.contains(String.valueOf(profileNoL))) {

									profileNoSet.add(String.valueOf(profileNoL));

									if (!isInterrupted) {
										// set the progress bar message using
										// profile which result getting loaded
										String formattedProfileNameL = ManagerFactory
												.getProfileManager()
												.getFormattedProfileName(
														profileNoL);
										formattedProfileNameL = "<HTML><P Align='center'>"
												+ MSGBundle
														.getValue("LOADING_GPQC_RESULTS")
												+ "<BR>"
												+ formattedProfileNameL
												+ "</P></HTML>";

										sgProgressBarDlg
												.setMessage(formattedProfileNameL);
									}
									// Failed peptides are grouped per profile in a TreeMap, so the
									// failure report lists profiles in ascending number.
									GPQCPeptideSearchResultParser gpqcPeptideSearchResultParserL = new GPQCPeptideSearchResultParser();

									gpqcPeptideSearchResultParserL
											.parse(outFilesL[i]);
									List peptideParsedListL = gpqcPeptideSearchResultParserL
											.getPeptideList();
									if (gpqcPeptideSearchResultParserL
											.getFailedPeptideList() != null
											&& !gpqcPeptideSearchResultParserL
													.getFailedPeptideList()
													.isEmpty()) {
										failedPeptidesMapL
												.put(
														new Integer(profileNoL),
														gpqcPeptideSearchResultParserL
																.getFailedPeptideList());
									}

									Map<Integer, GalmetiaInfo> galmetiaParsedMapL = null;
									File galmetiaInfoFileL = null;
									dbVersion = (float) Utility
											.getDoubleFromString(gpqcPeptideSearchResultParserL
													.getDbVersion());

									// Peptides are saved when the list is non-empty, or when it is
									// empty and the OVERWRITE_RESULTS_IN_CASE_OF_ERROR config
									// value is 1. Saving first records the last search parameters
									// and sets the parameter type to 44 under option 4.
									if (peptideParsedListL.size() >= 0) {
										String overwriteResultInCaseOfErrorL = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
												.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
										int overwriteResultInCaseOfErrorValueL = Utility
												.getIntFromString(overwriteResultInCaseOfErrorL);
										if (peptideParsedListL.size() == 0
												&& overwriteResultInCaseOfErrorValueL == 1
												|| peptideParsedListL.size() > 0) {

											ManagerFactory.getGalmetiaManager()
													.addLastSearchParameterInfo(
															profileNoL, 4);

											ManagerFactory
													.getProfileManager()
													.updateSearchParamType(
															profileNoL, 44, 4);
											// Parse the galmetia info.
											String galmetiaFileNameL = nameL
													.substring(
															0,
															nameL
																	.lastIndexOf("_"))
													+ ".xml";
											// The galmetia file is the peptide file name cut at
											// its last underscore plus .xml, so Res_42_Peptide.xml
											// pairs with Res_42.xml.
											galmetiaInfoFileL = new File(
													outputFilePathL
															+ System
																	.getProperty("file.separator")
															+ galmetiaFileNameL);
											if (galmetiaInfoFileL.exists()) {
												SearchResultParser searchResultParserL = new SearchResultParser(
														galmetiaInfoFileL, true);
												galmetiaParsedMapL = searchResultParserL
														.parse(true);
											} else {
												System.out
														.println("For Special case only");
												// With no galmetia file, an empty map lets the peptide
												// results still be saved.
												galmetiaParsedMapL = new LinkedHashMap();
											}
											saveGPQCPeptideResults(profileNoL,
													peptideParsedListL,
													galmetiaParsedMapL,
													isToUpdateHtpMenuL);
										}
										// An empty peptide list marks the special case, which
										// keeps isResultsLoaded from being set.
										if (peptideParsedListL.size() == 0) {
											isSpecialCase = true;
										}
									}

									// A null map means the save step was skipped, or the parser
									// returned null. The peptide file is deleted and the profile
									// is counted as an error.
									if (galmetiaParsedMapL == null) {
										// to remove error xml from folder
										outFilesL[i].delete();
										errorProfileListL.add(new StringBuilder(
												String.valueOf(profileNoL))
												.toString());
									} else {
										// On success both files are removed and a non-zero
										// database version is stored. A match with the selected
										// profile makes the result tabs refresh at the end.
										galmetiaInfoFileL.delete();
										if (!isSpecialCase) {
											isResultsLoaded = true;
										}
										// to remove xml from folder
										outFilesL[i].delete();
										// to update the DB Version
										if (dbVersion != 0) {
											ManagerFactory.getProfileManager()
													.updateDBVersion(
															profileNoL,
															dbVersion);
										}
										if (profileNoL == selProfileNoL) {
											flagL = true;
										}
									}
								}
							}
						}
					}

					// Clears the LC-MS peak list cache once the files are processed.
					ManagerFactory.getLcmsDataAnalysisManager()
							.setProfileNoPeakListMapToNull();

					if (!isInterrupted) {
						loadingStatus = 1;
					} else {
						loadingStatus = 2;
						// If interrupted, delete the remaining result files
						// from the HighThroughput folder.
						File highThroughputFolderL = new File(outputFilePathL);
						// After a stop, every remaining plain file in the folder is deleted,
						// including files of other profiles.
						File[] outputRemaingFilesL = highThroughputFolderL
								.listFiles();
						for (int i = 0; i < outputRemaingFilesL.length
								&& isInterrupted; i++) {

							if (!outputRemaingFilesL[i].isDirectory()
									&& outputRemaingFilesL[i].exists()) {
								outputRemaingFilesL[i].delete();
							}
						}
					}
					String loadedMsgL = "";
					if (isResultsLoaded) {
						// Loaded count is peptide files minus error profiles, so 5 files with 1
						// error give 4. The percent error list is only created in this method, so
						// it adds 0.
						loadedCountL = totalProfileL
								- (errorProfileListL.size() + percentErrorProfileListL
										.size());
						loadedMsgL = MSGBundle
								.getValue("RESULTS_ARE_LOADED");
					}

					if (isInterrupted) // means that user has stopped the current
										// loading
					{
						// After a stop the total becomes the action's profile count, so the
						// message reads "For 3 out of 10" instead of counting files.
						totalProfileL = profileNolistForActionNoListL.size();
					}
					int actionNoL = getTopFrame().getActionNo();
					// Any failed peptide turns the outcome into an HTML table: one row per profile
					// with its HTP details, then one row per failed peptide with id, sequence and
					// error message.
					if (failedPeptidesMapL.size() > 0) {
						StringBuffer profileStrL = new StringBuffer("<HTML>\n");
						if (loadedMsgL.length() > 0) {
							loadedMsgL = loadedMsgL
									+ " (For "
									+ loadedCountL
									+ " out of "
									+ totalProfileL
									+ " "
									+ MenuBundle
											.getValue("PROFILE_SCAN")
									+ ")\n";
							profileStrL.append(loadedMsgL);
							profileStrL.append("<BR><BR>");
						}
						profileStrL
								.append(MSGBundle
										.getValue("GPQC_PROFILES_SEARCH_RESULTS_DETAILS"));
						profileStrL.append("<BR>");
						profileStrL.append("\n<TABLE width='100%'>");
						int counterL = 0;
						Iterator iteratorL = failedPeptidesMapL.keySet()
								.iterator();
						while (iteratorL.hasNext()) {
							Integer keyProfileNoL = (Integer) iteratorL.next();
							// Reused as a one-element list such as ["42"] for the lookup. The
							// first value returned is printed, and a second one, when present,
							// follows in brackets.
							errorProfileListL = new ArrayList();
							errorProfileListL.add(keyProfileNoL + "");
							int i = 0;
							counterL++;
							profileStrL.append("\n<TR>\n<TD colspan=4>");
							profileStrL.append("<BR>" + counterL
									+ "&nbsp;&nbsp;&nbsp;");

							List arrayListL = ManagerFactory
									.getProfileManager()
									.getHighProfile(errorProfileListL, 4);
							if (arrayListL.size() > 0) {
								profileStrL.append(arrayListL.get(i).toString()
										.trim());
							}
							if (arrayListL.size() > 1
									&& arrayListL.get(i + 1) != null) {
								profileStrL.append(" ("
										+ arrayListL.get(i + 1).toString()
												.trim() + ")\n");
							}
							profileStrL.append("\n</TD>\n</TR>\n");

							List peptideInfoListL = (List) failedPeptidesMapL
									.get(keyProfileNoL);
							Iterator it2L = peptideInfoListL.iterator();
							while (it2L.hasNext()) {
								GPQCPeptideInfo gpqcPeptideInfoL = (GPQCPeptideInfo) it2L
										.next();
								profileStrL.append("\n<TR><TD>");
								profileStrL.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
										+ gpqcPeptideInfoL.getPeptideId());
								profileStrL.append("\n</TD><TD>\n");
								profileStrL.append(gpqcPeptideInfoL
										.getSequence());
								profileStrL.append("\n</TD><TD>\n");
								profileStrL.append(gpqcPeptideInfoL
										.getErrMessage());
								profileStrL.append("\n</TD></TR>");
							}
						}
						profileStrL.append("</TABLE></HTML>");
						sgProgressBarDlg.dispose();

						errorDialogOption = 0;
						errorMessage = profileStrL;
					} else if ((errorProfileListL.isEmpty() && percentErrorProfileListL
							.isEmpty())) {
						// With no failures and no error profiles the plain loaded message is used;
						// the count is added only after a stop.
						sgProgressBarDlg.dispose();
						if (loadedMsgL.length() > 0 && isInterrupted) {
							loadedMsgL = loadedMsgL
									+ " (For "
									+ loadedCountL
									+ " out of "
									+ totalProfileL
									+ " "
									+ MenuBundle
											.getValue("PROFILE_SCAN")
									+ ")\n";
						}
						errorDialogOption = 6;
						errorMessage = new StringBuffer(loadedMsgL);
					} else {
						// With error profiles but no failed peptides, NO_RESULT_FOUND replaces the
						// loaded message.
						sgProgressBarDlg.dispose();

						errorDialogOption = 6;
						errorMessage = new StringBuffer(
								MSGBundle.getValue("NO_RESULT_FOUND"));
					}

					// When the report map has entries and the load was not stopped, the user is
					// asked whether to generate a report for 100 fragments under the current
					// action number.
					if (profileNoPepIdGlycansListMap.keySet().size() != 0) {
						if (!isInterrupted) {
							int optionL = JOptionPane
									.showConfirmDialog(
											getTopFrame(),
											MSGBundle
													.getValue("IS_REPORT_NEEDED"),
											PApplication.APP_TITLE,
											JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE);
							if (optionL == JOptionPane.YES_OPTION) {
								generateReport(100, profileNoPepIdGlycansListMap, true, actionNoL);
							}
						}
					}

					ArrayList tempListL = new ArrayList();
					tempListL.addAll(profileNoSet);

					// Passes process id 0, so the loaded profiles are updated with option 0 and
					// the menus are refreshed.
					updateLoadGPQC_HTPDropDownPopup(tempListL, 0);
					sgProgressBarDlg.dispose();

					// Only when the selected profile was among the loaded ones is the active frame
					// refreshed and switched to tab 1.
					if (flagL) {
						// added for showing tab panels
						((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
								.refreshAfterSearch();
						TopFrame.ACTIVE_FRAME.updateModel();
						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(
								1);
					}
				}
				
				// Tree nodes of the requested profiles get their status updated; searchType 2
				// passes true for the LC-MS form.
				if (profileNoString != null && !profileNoString.isEmpty()) {

					if (searchType == 2) {
						getTopFrame()
								.getProjectGUIPanel()
								.getProjectTreePanel()
								.loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(
										profileNoString, true);
					} else {
						getTopFrame()
								.getProjectGUIPanel()
								.getProjectTreePanel()
								.loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(
										profileNoString, false);
					}

				}

			} catch (NullPointerException ne) {
				// A NullPointerException during loading is shown as NO_RESULT_FOUND once per error
				// flag. If it happens before the status is set, saveGPQCResult reports the load as
				// unsuccessful.
				ne.printStackTrace();
				sgProgressBarDlg.dispose();
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("NO_RESULT_FOUND"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try {
						getTopFrame().getSearchThread();
						Thread.currentThread().getThreadGroup().destroy();
					} catch (IllegalThreadStateException e) {
					}
				}
				return;
			} catch (IllegalThreadStateException ie) {

				// An IllegalThreadStateException only closes the dialog and shows no message.
				sgProgressBarDlg.dispose();
			} catch (Exception exe) {
				exe.printStackTrace();
				sgProgressBarDlg.dispose();
				if (galmetiaSrchAnalysisManager != null
						&& galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				}
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("OTHER_ERROR"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					try {
						getTopFrame().getSearchThread();
						Thread.currentThread().getThreadGroup().destroy();
					} catch (IllegalThreadStateException e) {
					}
				}
				return;
			}
		}

		public void CopyFile(File in, File out) throws Exception {
			// Copies the file in 1024-byte blocks; FileOutputStream truncates an existing target
			// first.
			FileInputStream fis = new FileInputStream(in);
			FileOutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int countL = 0;
			while ((countL = fis.read(buf)) != -1) {
				fos.write(buf, 0, countL);
			}
			fis.close();
			fos.close();
		}

		public void CopyFile(String inputFileNameL, File outputFile)
				throws Exception {
			// Copies a resource from the images folder on the class path into the given file one
			// byte at a time.
			ClassLoader imageLoaderL = this.getClass().getClassLoader();
			InputStream in = imageLoaderL.getResourceAsStream("images/"
					+ inputFileNameL);
			OutputStream out = new FileOutputStream(outputFile);
			int tempValueL;
			while ((tempValueL = in.read()) != -1) {
				out.write(tempValueL);
			}
			in.close();
			out.close();
		}

		/**
		 * @return the loadingStatus
		 */
		public int getLoadingStatus() {
			return loadingStatus;
		}

	}

	/**
	 * To generate Report for HTP search results.
	 *
	 * @param totalSelectedFragCount
	 *            the total selected frag count
	 * @param profilePepIdGlycansListMap
	 *            the profile pep id glycans list map
	 */
	public void generateReport(int totalSelectedFragCount,
			Map profilePepIdGlycansListMap, boolean isGpqaHtpExport,
			int actionNo) {
		// Reads the saved export settings for HTP or single export and runs the report controller
		// on a thread, joining it so the caller waits until the report ends. The fragment count,
		// map and action number go to the controller unchanged.
		ExportImageParam exportImageParamL = getExportImageParam(isGpqaHtpExport);

		SGProgressBarDlg progressBarDlgL = null;

		progressBarDlgL = new SGProgressBarDlg(getTopFrame(),
				"Display Result Page", MenuBundle
						.getValue("DISPLAY_PAGE"));

		int isReportToGenerate = 1;

		GenerateReportController resultsLoadFromDbL = new GenerateReportController(
				progressBarDlgL, isReportToGenerate, getTopFrame(),
				totalSelectedFragCount, profilePepIdGlycansListMap,
				isGpqaHtpExport, exportImageParamL, actionNo);
		Thread searchedL = new Thread(resultsLoadFromDbL);
		searchedL.start();
		try {
			searchedL.join();
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}
	}

	/**
	 * Generates the GPQA search results report.
	 *
	 * @param totalSelectedFragCount
	 *            the total selected frag count
	 * @param profilePepIdGlycansListMap
	 *            the profile pep id glycans list map
	 * @param generateReportParam
	 *            the generateReportParam
	 * @param selectedFilePath
	 *            the selected report file path
	 * @param selectedGalmetiaParametersString
	 *            the selected galmetia parameters string
	 */
	public void generateGPQASearchResultsReport(int totalSelectedFragCount,
			Map profilePepIdGlycansListMap,
			GenerateReportParam generateReportParam, String selectedFilePath,
			String selectedGalmetiaParametersString) {
		// Same pattern as generateReport, but the image settings come from the report parameters,
		// the HTP flag is always true, and the action number is -1. The file path and parameter
		// text are set on the controller before its thread starts.
		ExportImageParam exportImageParamL = getReportParamsForGPQA(generateReportParam);

		SGProgressBarDlg progressBarDlgL = null;

		progressBarDlgL = new SGProgressBarDlg(getTopFrame(),
				MSGBundle.getValue("TOOLTIP_EXPORT_IMAGE"),
				MSGBundle.getValue("GENERATING_XLS_REPORT"));

		int isReportToGenerateL = 1;

		GenerateReportController generateReportControllerL = new GenerateReportController(
				progressBarDlgL, isReportToGenerateL, getTopFrame(),
				totalSelectedFragCount, profilePepIdGlycansListMap, true,
				exportImageParamL, -1);
		generateReportControllerL.setGenerateReportParam(generateReportParam);
		generateReportControllerL.setSelectedReportFilePath(selectedFilePath);
		generateReportControllerL
				.setSelectedGalmetiaParametersString(selectedGalmetiaParametersString);
		Thread searchedThreadL = new Thread(generateReportControllerL);
		searchedThreadL.start();
		try {
			searchedThreadL.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Gets the report params for gpqa.
	 * 
	 * @param generateReportParam
	 *            the generate report param
	 * @return report params for gpqa
	 */
	public ExportImageParam getReportParamsForGPQA(
			GenerateReportParam generateReportParam) {
		// Maps the report dialog's choices onto a new ExportImageParam. Fragment structures are
		// always off, and the percent peptide match setting becomes the peptide match flag.
		ExportImageParam exportImageParamL = new ExportImageParam();
		exportImageParamL.setGlyacnStructure(generateReportParam
				.getGalmetiaStructure());
		exportImageParamL.setIsPredictedStructure(generateReportParam
				.getIsPredictedStructure());
		exportImageParamL.setImageSize(generateReportParam.getImageSize());
		exportImageParamL.setIsCartoonView(generateReportParam
				.getIsCartoonView());
		exportImageParamL.setIsFragmentStructure(false);
		exportImageParamL.setPredictedStructText(generateReportParam
				.getPredictedStructText());
		exportImageParamL.setPeptideMatch(generateReportParam
				.getPercentPeptideMatch());
		return exportImageParamL;
	}

	/**
	 * Creates the images.
	 *
	 * @param gpqcImageExportData
	 *            the gpqc image export data
	 * @param isHtpSearch
	 *            the is htp search
	 * @param downLoadPrgDlg
	 *            the down load Dialog
	 */
	public void createImages(GPQCImageExportData gpqcImageExportData,
			String parentFileName, boolean isHtpSearch,
			DownLoadPrgDlg downLoadPrgDlg) {

		try {
			// Replaces the shared progress dialog before the preview starts. Any exception from
			// the export manager is printed and not passed on to the caller.
			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),
					"Create Image...", "Creating Images for HTP...");

			ManagerFactory.getExportManager().startPreviewGPQC(isHtpSearch,
					false, downLoadPrgDlg, parentFileName, gpqcImageExportData);
		} catch (Exception exe) {
			System.out.println("Problem in Creating image for export");
			exe.printStackTrace();
		}

	}

	/**
	 * Gets the export image param.
	 *
	 * @param isGpqcHtpExport
	 *            the is gpqc htp export
	 * @return the export image param
	 */
	public ExportImageParam getExportImageParam(boolean isGpqcHtpExport) {
		// The settings file lives in the Data folder under the working directory, with a separate
		// file name for HTP export.
		String dataFilePathL = System.getProperty("user.dir")
				+ System.getProperty("file.separator") + "Data"
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("GPQC_EXPORT_IMG_DIALOG_FILE");
		if (isGpqcHtpExport) {
			dataFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator")
					+ FileBundle
							.getValue("GPQC_HTP_EXPORT_DIALOG_FILE");
		}

		File tempFileL = new File(dataFilePathL);
		ObjectSaverClass objectSaverL = new ObjectSaverClass();
		// The object is read before the existence check. A new ExportImageParam with default
		// values is returned when the file is missing or the read gives null.
		ExportImageParam exportImageParamL = (ExportImageParam) objectSaverL
				.readObjectFromFile(dataFilePathL);
		if (tempFileL.exists() && exportImageParamL != null) {
			return exportImageParamL;
		} else {
			exportImageParamL = new ExportImageParam(); // Creates Object having
														// default values
			return exportImageParamL;
		}
	}

	/**
	 * Saves the GPQC peptide results of a profile.
	 *
	 * @param theProfileNo
	 * @param gpqcPeptideInfoList
	 * @param theGalmetiaInfoMap
	 * @param isToUpdateHtpMenu
	 */
	public void saveGPQCPeptideResults(int theProfileNo,
			List<GPQCPeptideInfo> gpqcPeptideInfoList,
			Map<Integer, GalmetiaInfo> theGalmetiaInfoMap, boolean isToUpdateHtpMenu) {

		// Replaces a profile's stored GPQC results in order: mark search parameters for deletion,
		// delete the old results, collect intensity and area data for LC-MS peak list profiles,
		// update the result parameters under option 4, set the status, then write the peptides.
		ManagerFactory.getGalmetiaManager().setIsDeleteSearchParam(true);

		// these actions will delete the records for old search(if it is a
		// re-search).
		ManagerFactory.getProfileManager().deleteSearchResults(theProfileNo,
				isToUpdateHtpMenu);

		String fileTypeL = ManagerFactory.getProfileManager().getProfileType(
				theProfileNo);
		// Profiles of other file types pass this empty vector to the peptide writer.
		Vector intensityAreaVectorL = new Vector();

		if (fileTypeL != null
				&& fileTypeL.equals(MenuBundle
						.getValue("LCMS_PEAK_LIST"))) {
			intensityAreaVectorL = ManagerFactory.getLcmsDataAnalysisManager()
					.getIntensityAreaVector(theProfileNo);
		}
		ManagerFactory.getGalmetiaManager().updateResultSearchParameters(
				theProfileNo, 4);

		// Status 4 marks a profile with peptides, and -2 one whose list was null or empty.
		if (gpqcPeptideInfoList != null && gpqcPeptideInfoList.size() > 0) {
			ManagerFactory.getProfileManager().setSearchResultStatus(
					theProfileNo, 4);
		} else {
			ManagerFactory.getProfileManager().setSearchResultStatus(
					theProfileNo, -2);
		}

		// The parameter type last stored for the profile chooses which parameters go to the
		// peptide writer. The loader records it just before calling this method.
		int searchOptionL = lastSearchParamsModule
				.getParamType(theProfileNo);
		StandardSearchParameters standardSearchParametersL = searchParamsModule
				.getSearchParameters(theProfileNo, searchOptionL);
		gpqcPeptidesInfoModule.addGPQCPeptideInfo(theProfileNo,
				gpqcPeptideInfoList, theGalmetiaInfoMap, intensityAreaVectorL,
				ManagerFactory.getProfileManager().getFileType(theProfileNo),
				standardSearchParametersL);

	}

	/**
	 * Worker that sorts the protein's glycosylation sites and generates peptides from them.
	 * generatePeptides reads its list after the dialog returns.
	 */
	private class PeptideGeneratorThread extends Thread {

		private List listOfFinalPeptides = null;

		private ProteinDetailsInfo proteinDetailsInfo;

		private SGProgressBarDlg sgProgressBarDlg;

		private List selectedModificationsList;

		public PeptideGeneratorThread(ProteinDetailsInfo proteinDetailsInfo,
				List selectedModificationsList,
				SGProgressBarDlg sgProgressBarDlg) {
			this.proteinDetailsInfo = proteinDetailsInfo;
			this.sgProgressBarDlg = sgProgressBarDlg;
			this.selectedModificationsList = selectedModificationsList;
		}

		public void run() {
			PeptideGenerator pepGenL;
			System.currentTimeMillis();
			pepGenL = new PeptideGenerator();

			if (proteinDetailsInfo.getGSiteList() != null
					&& !proteinDetailsInfo.getGSiteList().isEmpty()) {
				List arrayListL = proteinDetailsInfo.getGSiteList();
				// Collections.sort orders the list in place, ascending by site, and the sorted
				// list is stored back on the protein details.
				Collections.sort(arrayListL, new GSiteComparator());
				proteinDetailsInfo.setGSiteList(arrayListL);

				boolean isDone = pepGenL.generatePeptides(proteinDetailsInfo,
						1, 1, selectedModificationsList);
				// When generation returns false the result stays null.
				if (isDone) {
					listOfFinalPeptides = pepGenL.getFinalPeptideList();
				}

				sgProgressBarDlg.dispose();

			} else {
				// Without sites the dialog is closed first, then the SPECIFY_FIND_GSITE message is
				// shown, and the result stays null.
				sgProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("SPECIFY_FIND_GSITE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			}

		}

		public List getListOfFinalPeptides() {
			return listOfFinalPeptides;
		}
	}

	private class GSiteComparator implements Comparator<GSiteInformation> {

		/**
		 * Ascending by site number. Equal sites compare as 0, and Collections.sort is stable, so
		 * their order is kept.
		 */
		public int compare(GSiteInformation theO1, GSiteInformation theO2) {
			if (theO1.getGSite() > theO2.getGSite()) {
				return 1;
			} else if (theO1.getGSite() < theO2.getGSite()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Gets the theoretical fragmentation of selected galmetiaId from Score panel
	 * or ResultListPanel.
	 */
	public void showTheoriticalFragments() {
		// Collects the ids of the selected row and calls showFragments. The score panel is read
		// through the static hidden column indexes. If an LC-MS results panel exists, its
		// selection replaces those values, and with no row selected there the method returns.
		int selRowL = -1;
		Integer profileGly1IdL = -1;
		Integer profileGly2IdL = -1;
		int profilePepIdL = -1;
		String peptideSequenceL = "";
		double peptideMassL = -1;

		if (((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getGPQCScorePanel() != null
				&& ((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getGPQCScorePanel()
						.getTable().getSelectedRow() >= 0) {
			selRowL = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel().getTable().getSelectedRow();
			profileGly1IdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel()
					.getTable()
					.getModel()
					.getValueAt(selRowL,
							GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
			profileGly2IdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel()
					.getTable()
					.getModel()
					.getValueAt(selRowL,
							GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
			profilePepIdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel()
					.getTable()
					.getModel()
					.getValueAt(selRowL,
							GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
			peptideSequenceL = (String) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel()
					.getTable()
					.getModel()
					.getValueAt(selRowL,
							GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX);
			peptideMassL = (Double) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getGPQCScorePanel()
					.getTable()
					.getModel()
					.getValueAt(selRowL,
							GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
		}

		if (((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
				.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
			selRowL = ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable()
					.getSelectedRow();
			if (selRowL < 0) {
				return;
			}
			// Fixed LC-MS table columns: 15 is the peptide id, 16 and 17 the galmetia ids, 5 the
			// sequence.
			profileGly1IdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getLCMSDataAnalysisSearchResultsPanel_GPQC()
					.getTable()
					.getModel()
					.getValueAt(selRowL, 16);
			profileGly2IdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getLCMSDataAnalysisSearchResultsPanel_GPQC()
					.getTable()
					.getModel()
					.getValueAt(selRowL, 17);
			profilePepIdL = (Integer) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getLCMSDataAnalysisSearchResultsPanel_GPQC()
					.getTable()
					.getModel()
					.getValueAt(selRowL, 15);
			peptideSequenceL = (String) ((SeqInternalFrame) TopFrame.ACTIVE_FRAME)
					.getLCMSDataAnalysisSearchResultsPanel_GPQC()
					.getTable()
					.getModel()
					.getValueAt(selRowL, 5);
			// The peptide mass is taken from the stored peptide info
			GPQCPeptideInfo gpqcPeptideInfoL = getGPQCPeptideInfoByProfilePeptideID(profilePepIdL);
			peptideMassL = gpqcPeptideInfoL.getPeptideMass();
		}

		// If neither panel is present, the row stays -1 and showFragments returns at once.
		showFragments(selRowL, profileGly1IdL, profileGly2IdL, profilePepIdL,
				peptideSequenceL, peptideMassL);
	}

	/**
	 * Show fragments.
	 *
	 * @param selRow
	 *            the sel row
	 * @param profileGly1Id
	 *            the profile gly1 id
	 * @param profileGly2Id
	 *            the profile gly2 id
	 * @param profilePepId
	 *            the profile pep id
	 * @param peptideSequence
	 *            the peptide sequence
	 * @param peptideMass
	 *            the peptide mass
	 */
	public void showFragments(int selRow, Integer profileGly1Id,
			Integer profileGly2Id, int profilePepId, String peptideSequence,
			double peptideMass) {
		try {

			// selRow is only used for the early return below.
			int selRowL = selRow;
			Integer profileGly1IdL = profileGly1Id;
			Integer profileGly2IdL = profileGly2Id;
			int profilePepIdL = profilePepId;
			String peptideSequenceL = peptideSequence;
			double peptideMassL = peptideMass;

			if (selRowL < 0) {
				return;
			}

			ArrayList profileGalmetiaIdListL = new ArrayList();
			// The peptide's site list, such as [23, 51] for two sites; its length sizes every
			// array built below.
			List gsiteListL = getGSiteList(profilePepIdL);
			// One entry per site, in site order. -1 marks an empty galmetia slot and is kept there
			// when the other slot carries a galmetia. Without any galmetia the list stays empty.
			for (int i = 0; i < gsiteListL.size() && (profileGly1IdL != -1 || profileGly2IdL != -1); i++) {
				profileGalmetiaIdListL.add(i == 0 ? profileGly1IdL : (i == 1 ? profileGly2IdL : Integer.valueOf(-1)));
			}

			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;

			// With no galmetia ids the row is treated as a peptide-only fragment request.
			if (profileGalmetiaIdListL.size() > 0) {// check is there any galmetia
													// fragmentioninformation
													// availble or not
				isFragExists = ManagerFactory.getGlycopeptideManager()
						.isFragmentResultExist(profileGalmetiaIdListL,
								profilePepIdL);
			} else {
				isPeptideIsGlycoPeptide = true;// means the Selected Items in
												// the score panel is for
												// Peptide Fragmentation
			}

			// Base path for fragment files fetched into the temp folder.
			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			List profileGlyIdListL = profileGalmetiaIdListL;

			// Arrays sized by the site count and filled per site in the loop below.
			int[] gsiteArrL = new int[gsiteListL.size()];
			StructureInfoDetail[] structInfoL = new StructureInfoDetail[gsiteListL
					.size()];
			double[] glyMassArrayL = new double[gsiteListL.size()];
			String[] galmetiaIdArrayL = new String[gsiteListL.size()];
			int[] searchResultItemIdArrL = new int[gsiteListL.size()];

			// Galmetia ids are read by site index. Sites beyond the end of the galmetia list, or
			// marked -1 in it, get no galmetia.
			for (int i = 0; i < gsiteListL.size(); i++) {
				if (i < profileGlyIdListL.size() && ((Integer) profileGlyIdListL.get(i)).intValue() != -1) {
					structInfoL[i] = ManagerFactory.getGalmetiaManager()
							.getGalmetiaStructureInfo(
									((Integer) profileGlyIdListL.get(i))
											.intValue());
					glyMassArrayL[i] = ManagerFactory.getGalmetiaManager()
							.getGalmetiaMass(
									(Integer) profileGlyIdListL
											.get(i));
					galmetiaIdArrayL[i] = ManagerFactory.getGalmetiaManager()
							.getGalmetiaID(
									((Integer) profileGlyIdListL.get(i))
											.intValue());
					searchResultItemIdArrL[i] = (Integer) profileGlyIdListL
							.get(i);
				} else {
					structInfoL[i] = null;
					glyMassArrayL[i] = 0;
					galmetiaIdArrayL[i] = "";
					searchResultItemIdArrL[i] = -1;
				}
				gsiteArrL[i] = Integer.parseInt(gsiteListL.get(i).toString());

			}

			// Stored fragment details per galmetia id, in galmetia list order. The loop below
			// turns slots of sites without a galmetia into empty details.
			FragmentInfoDetail[] infoArrayL = getGalmetiaFragInfoFromLocalDB(
					profileGlyIdListL, 1, 1, 1, 1);

			String[] galmetiaSeqArrL = ManagerFactory.getGalmetiaManager()
					.getGalmetiaSequences(profileGlyIdListL);

			FragmentInfoDetail[] fragmentInfoDetailL = new FragmentInfoDetail[infoArrayL.length];
			// peptide fragments
			Map ntermFragInfoL = null;
			Map ctermFragInfoL = null;
			// glycopeptide fragments
			Vector glyPepFragInfoL = null;
			boolean isFragmentsExistL = true;
			// One missing stored fragment set marks all fragments as missing, so the fetcher gets
			// them again. A site without a galmetia gets an empty fragment detail, as a
			// peptide-only row does.
			for (int i = 0; i < infoArrayL.length; i++) {
				if (searchResultItemIdArrL[i] == -1) {
					infoArrayL[i] = new FragmentInfoDetail();
				} else if (infoArrayL[i] == null) {
					isFragmentsExistL = false;
					break;
				}
			}

			// When the score panel row is for peptide fragments, one fragment
			// detail per glycosylation site is used.
			if (isPeptideIsGlycoPeptide) {
				// A peptide-only row gets one empty fragment detail per site and needs no stored
				// galmetia fragments.
				infoArrayL = new FragmentInfoDetail[gsiteArrL.length];
				for (int k = 0; k < gsiteArrL.length; k++) {
					infoArrayL[k] = new FragmentInfoDetail();
					isFragmentsExistL = true;
				}
			}

			// A new progress dialog becomes the shared one, and the fetcher reports to it.
			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Display Fragments",
					MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			// Parameters are read for the profile selected in the frame under option 4. They
			// decide charge, ion mode and adduct for the precursor.
			int profileNoL = getTopFrame().getSelectedProfileNo();

			int searchOptionL = 4;
			StandardSearchParameters standardSearchParametersL = ManagerFactory.getGalmetiaManager()
					.getSearchParameters(profileNoL, searchOptionL);

			try {
				getTopFrame().setErrorFlag(false);

				String simUrlL = getTopFrame().getServerInfoObj()
						.getLocalFragSearchURL();

				// Without a connection to the local fragment search URL, the display ends with a
				// message.
				boolean isConnectionExistL = ConnectionManager.verifyConnection(
						simUrlL, getTopFrame());

				if (!isConnectionExistL) {
					getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(
							java.awt.Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(getTopFrame(),
							MSGBundle.getValue("NO_CONNECTION"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				GPQCFetchGlycoPepFragResultsFromLocalOrServer resultsL = new GPQCFetchGlycoPepFragResultsFromLocalOrServer(
						simUrlL, outputFilePathL, infoArrayL, sgProgressBarDlg,
						peptideSequenceL, glyMassArrayL, gsiteArrL,
						galmetiaIdArrayL, profileGalmetiaIdListL, isFragmentsExistL,
						getTopFrame(), standardSearchParametersL, peptideMassL,
						1, 1, 1, 1, 1);

				Thread searchedL = new Thread(resultsL);
				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

				searchedL.start();

				// The fetcher runs on its own thread while the dialog is shown. Its results are
				// read only if the dialog did not end with option 1 or 2.
				sgProgressBarDlg.showSGProgressBarDlg();
				if (sgProgressBarDlg.getOption() != 2
						&& sgProgressBarDlg.getOption() != 1) {
					fragmentInfoDetailL = resultsL.getGalmetiaFragInfoArray();
					// this for peptide and glycopeptide fragment details.
					glyPepFragInfoL = resultsL.getGlycoPeptideFragInfo();
					ntermFragInfoL = resultsL.getNTermPeptideFragInfo();
					ctermFragInfoL = resultsL.getCTermPeptideFragInfo();
					ShowAllGalmetiaPeptideFragDlg showAllFragmentsDlgL = new ShowAllGalmetiaPeptideFragDlg(
							getTopFrame(), fragmentInfoDetailL, structInfoL,
							MenuBundle.getValue("FRAG_SEARCG_HELP"),
							ntermFragInfoL, ctermFragInfoL, gsiteArrL, true,
							peptideMassL);
					showAllFragmentsDlgL
							.setSearchResultItemID(searchResultItemIdArrL);
					showAllFragmentsDlgL.setGalmetiaIDArray(galmetiaIdArrayL);
					showAllFragmentsDlgL.setGlycoPeptideFragVector(glyPepFragInfoL);

					// code to get PrecursorMz

					int chargeStateL = Utility
							.getIntFromString(standardSearchParametersL
									.getSelectedChargedItem());
					// A parsed charge of 0 is treated as 1.
					if (chargeStateL == 0) {
						chargeStateL = 1;
					}
					double precursorIonMzL = 0.0;
					double glycopeptideMassL = 0.0;
					double galmetia1MassL = 0.0;
					double galmetia2MassL = 0.0;
					int gsiteCountL = 0;
					double adductMassL = 0.0;
					int ionModeIndexL = 0;

					UserDefAdductCombinationData userDefAdductCombinationDataL = new UserDefAdductCombinationData();

					if (standardSearchParametersL != null) {
						// Ids above 0 add a galmetia mass and one site. With substituents included
						// the full galmetia mass is used, otherwise the composition mass.
						if (profileGly1IdL > 0) {
							if (standardSearchParametersL
									.getIsSubstituentToBeIncluded()) {
								galmetia1MassL = ManagerFactory
										.getGalmetiaManager().getGalmetiaMass(
												profileGly1IdL);
							} else {
								galmetia1MassL = ManagerFactory
										.getGalmetiaManager()
										.getCompGalmetiaMass(profileGly1IdL);
							}
							gsiteCountL++;
						}
						if (profileGly2IdL > 0) {
							if (standardSearchParametersL
									.getIsSubstituentToBeIncluded()) {
								galmetia2MassL = ManagerFactory
										.getGalmetiaManager().getGalmetiaMass(
												profileGly2IdL);
							} else {
								galmetia2MassL = ManagerFactory
										.getGalmetiaManager()
										.getCompGalmetiaMass(profileGly2IdL);
							}
							gsiteCountL++;
						}
						// Each attached galmetia removes one water, 18.0095. Peptide 1000 plus
						// galmetia 2000 gives 3000 - 18.0095 = 2981.9905.
						glycopeptideMassL = peptideMassL + galmetia1MassL
								+ galmetia2MassL - (gsiteCountL) * 18.0095;

						ionModeIndexL = standardSearchParametersL
								.getSelectedIonMode();
						adductMassL = standardSearchParametersL
								.getAdductMass();
						userDefAdductCombinationDataL = standardSearchParametersL
								.getUserDefAdductCombinationData();

					}
					// A glycopeptide mass of 0 gives a precursor m/z of 0 without calling
					// calculateMZ.
					if (glycopeptideMassL == 0.0) {
						precursorIonMzL = 0.0;
					} else {
						precursorIonMzL = Utility.calculateMZ(
								glycopeptideMassL, adductMassL, false, "", 0f,
								chargeStateL, ionModeIndexL, 1,
								userDefAdductCombinationDataL);
					}

					// Ion mode index 2 is shown as "+", and any other index as "-".
					String ionModeL = (standardSearchParametersL
							.getSelectedIonMode() == 2) ? "+"
							: "-";
					String adductStringL = standardSearchParametersL
							.getSelectedAdduct();

					showAllFragmentsDlgL.showDialog(getTopFrame()
							.getGalmetiaDrawingAttributes(), galmetiaSeqArrL,
							peptideSequenceL, chargeStateL, precursorIonMzL,
							ionModeL, adductStringL,
							ManagerFactory.getGlycopeptideManager()
									.getSGProgressBarDlg());
				}
			} catch (Exception exe) {
				// Failures after the connection check are printed, and the fragment dialog is not
				// shown.
				exe.printStackTrace();
			}

		} catch (Exception theEx) {
			theEx.printStackTrace();
			return;
		}
	}

	/**
	 * Gets the fragment details of a galmetia from the given URL and, if
	 * requested, saves them.
	 *
	 * @param isToBeSaved
	 *            whether the fragment details are saved
	 * @return FragmentDetails.
	 */
	public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String galmetiaId,
			int searchResultItemId, int sg, int sc, int gg, int cg, int linear,
			boolean isToBeSaved, String urlStr,
			SGProgressBarDlg sgProgressBarDlg) {
		getTopFrame().getSelectedProfileNo();
		FragmentInfoDetail fragmentDetailInfoObjL = null;

		// Without drawing attributes the method shows INVALID_ATTRIBUTES_FILE and returns null
		// before any network work.
		if (getTopFrame().getGalmetiaDrawingAttributes() == null) {
			// Message Dialog for invalid file.
			JOptionPane.showMessageDialog(getTopFrame(),
					MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return null;
		}
		this.getTopFrame().setErrorFlag(false);
		try {
			String urlStrL = urlStr;

			// The query part is cut at the first "?", so "path?x=1" becomes "path". A URL without
			// "?" makes substring throw, which ends in the generic catch with null.
			urlStrL = urlStrL.substring(0, urlStrL.indexOf("?")).trim();
			GalmetiaAnalysis galmetiaAnalysisL = new GalmetiaAnalysis();
			InputStream inputStreamL = galmetiaAnalysisL
					.getFragDetailInputStream(urlStrL);
			FragmentParser fragmentParserObjL = new FragmentParser();
			fragmentDetailInfoObjL = new FragmentInfoDetail();
			// When nothing is to be saved, the stream is parsed directly and returned, with no
			// error check and no storage.
			if (!isToBeSaved) {
				fragmentDetailInfoObjL = fragmentParserObjL
						.parse(inputStreamL);
				return fragmentDetailInfoObjL;

			}
			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
			URLZipFileCreater zipperL = new URLZipFileCreater();
			// The stream is unpacked into numbered files, the base path plus 1.xml up to N.xml.
			// Each file is read, deleted, rewritten from the same bytes, parsed together with the
			// detail built so far, then deleted. A failing file is printed and skipped.
			int noOfFilesL = zipperL.getFragFileFromStream(inputStreamL,
					outputFilePathL);
			byte[][] byteArrL = new byte[(noOfFilesL)][];
			int countL = 0;
			for (int i = 1; i <= noOfFilesL; i++) {
				File fileL = new File(outputFilePathL + String.valueOf(i)
						+ ".xml");
				try {
					byte[] byteArrayL = GlycoPeptideManager
							.getBytesFromFile(fileL);
					byteArrL[countL] = byteArrayL;
					countL++;
					fileL.delete();
					fileL = new File(outputFilePathL + String.valueOf(i)
							+ ".xml");
					FileOutputStream fileOutputStreamL = new FileOutputStream(
							fileL);
					fileOutputStreamL.write(byteArrayL);
					fileOutputStreamL.close();

					fragmentDetailInfoObjL = fragmentParserObjL.parse(fileL,
							fragmentDetailInfoObjL);
					fileL.delete();
				} catch (Exception exe) {
					exe.printStackTrace();
				}
			}

			// A stopped dialog returns null before anything is stored.
			if (sgProgressBarDlg != null
					&& (sgProgressBarDlg.getOption() == 2 || sgProgressBarDlg
							.getOption() == 1)) {
				return null;
			}
			// Only an error-free parse is stored under the search result item id. On a parser
			// error a message is shown and null is returned, with the expired-activation key shown
			// as the panel from getHyperLinkLbl.
			if (!fragmentParserObjL.getIsError()) {
				ManagerFactory.getGalmetiaManager().addFragInfo(
						searchResultItemId, fragmentDetailInfoObjL);
			}

			if (fragmentParserObjL.getIsError()) {
				String errorMsgL = fragmentParserObjL.getErrorMsg();
				if (errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
					JPanel msgPanelL = ManagerFactory.getGlycopeptideManager()
							.getHyperLinkLbl(errorMsgL);
					// Before each message the dialog is disposed if showing. When its option is
					// then 1 or 2, no message is shown.
					if (sgProgressBarDlg.isShowing()) {
						sgProgressBarDlg.dispose();
						if (sgProgressBarDlg.getOption() == 2
								|| sgProgressBarDlg.getOption() == 1) {
							return null;
						}
					}
					JOptionPane.showMessageDialog(getTopFrame(), msgPanelL,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return null;
				}
				if (sgProgressBarDlg.isShowing()) {
					sgProgressBarDlg.dispose();
					if (sgProgressBarDlg.getOption() == 2
							|| sgProgressBarDlg.getOption() == 1) {
						return null;
					}
				}
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
			return fragmentDetailInfoObjL;
		} catch (NullPointerException ne) {
			// NullPointerException is shown as NO_RESULT_FOUND and other failures as OTHER_ERROR,
			// each once per error flag. Null is returned in every case.
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			ne.printStackTrace();
			if (sgProgressBarDlg.isShowing()) {
				sgProgressBarDlg.dispose();
				if (sgProgressBarDlg.getOption() == 2
						|| sgProgressBarDlg.getOption() == 1) {
					return null;
				}
			}
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				if (sgProgressBarDlg.isShowing()) {
					sgProgressBarDlg.dispose();
					if (sgProgressBarDlg.getOption() == 2
							|| sgProgressBarDlg.getOption() == 1) {
						return null;
					}
				}
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("NO_RESULT_FOUND"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

				return null;
			}
			return null;
		} catch (Exception exe) {
			exe.printStackTrace();
			getTopFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			if (!getTopFrame().getErrorFlag()) {
				getTopFrame().setErrorFlag(true);
				if (sgProgressBarDlg.isShowing()) {
					sgProgressBarDlg.dispose();
					if (sgProgressBarDlg.getOption() == 2
							|| sgProgressBarDlg.getOption() == 1) {
						return null;
					}
				}
				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue("OTHER_ERROR"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if (sgProgressBarDlg.isShowing()) {
				sgProgressBarDlg.dispose();
				if (sgProgressBarDlg.getOption() == 2
						|| sgProgressBarDlg.getOption() == 1) {
					return null;
				}
			}
			return null;
		}
	}

	public PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject(
			PeptideInfo peptideInfo) {

		// Builds composite modification data for a peptide. The last N-terminal, C-terminal,
		// cysteine and methionine descriptions win, and user-defined modifications are kept in a
		// list. Every C and M in the sequence gets a one-based position entry, true when a
		// modification of that type names it.
		ArrayList cystListL = new ArrayList();
		ArrayList methListL = new ArrayList();

		int[] cystienePositionsL = givePeptideIndex(
				peptideInfo.getPeptideSeq(), 'C');
		int[] methioninePositionsL = givePeptideIndex(
				peptideInfo.getPeptideSeq(), 'M');
		PeptideModificationsCompositeData peptideModificationsCompositeDataL = new PeptideModificationsCompositeData();
		List arrayListL = peptideInfo.getSelectedModificationsList();
		List userDefinedModListL = new ArrayList();
		for (int i = 0; i < arrayListL.size(); i++) {
			PeptideModification peptideModificationL = (PeptideModification) arrayListL
					.get(i);
			if (peptideModificationL.getModType().equals("N_Terminal")) {
				peptideModificationsCompositeDataL
						.setSelectedNTerminal(peptideModificationL
								.getModDesc().toString().trim());
			}
			if (peptideModificationL.getModType().equals("C_Terminal")) {
				peptideModificationsCompositeDataL
						.setSelectedCTerminal(peptideModificationL
								.getModDesc().toString().trim());
			}
			if (peptideModificationL.getModType().equals("Cysteine")) {
				peptideModificationsCompositeDataL
						.setSelectedCysteine(peptideModificationL.getModDesc()
								.toString().trim());
				cystListL.add(new Integer(peptideModificationL.getModPos()));
			}
			if (peptideModificationL.getModType().equals("Methionine")) {
				peptideModificationsCompositeDataL
						.setSelectedMethionine(peptideModificationL
								.getModDesc().toString().trim());
				methListL.add(new Integer(peptideModificationL.getModPos()));
			}
			if (peptideModificationL.getModType().equals("User_Defined")) {
				userDefinedModListL.add(peptideModificationL);

			}
		}
		// Keys are one-based positions kept ascending by the TreeMap. In "ACMC", C sits at indexes
		// 1 and 3, giving keys 2 and 4; with a cysteine modification at position 4 the map is
		// {2=false, 4=true}.
		TreeMap cysMapL = new TreeMap();
		for (int i = 0; i < cystienePositionsL.length; i++) {
			cysMapL.put(new Integer((cystienePositionsL[i] + 1)), new Boolean(
					this
							.getSelectedPosition((cystienePositionsL[i] + 1),
									cystListL)));
		}
		TreeMap methMapL = new TreeMap();
		for (int i = 0; i < methioninePositionsL.length; i++) {
			methMapL
					.put(new Integer((methioninePositionsL[i] + 1)), new Boolean(
							this.getSelectedPosition(
									(methioninePositionsL[i] + 1), methListL)));
		}
		peptideModificationsCompositeDataL.setPosOfModifiedCysteine(cysMapL);
		peptideModificationsCompositeDataL.setPosOfModifiedMethionine(methMapL);
		peptideModificationsCompositeDataL.setPeptideSeq(peptideInfo
				.getPeptideSeq());
		peptideModificationsCompositeDataL
				.setUserDefinedModificationList(userDefinedModListL);
		return peptideModificationsCompositeDataL;

	}

	private boolean getSelectedPosition(int thePos, List theList) {
		// The list holds Integer positions; thePos is boxed, so contains compares values.
		if (theList.contains(thePos)) {
			return true;
		}
		return false;

	}

	/**
	 * Returns the zero-based indexes of theChar, so 'C' in "ACMC" gives [1, 3]; no match gives an
	 * empty array. Each index passes through its text form before it is parsed back.
	 */
	private int[] givePeptideIndex(String theArg, char theChar) {
		int anIndex = 0;
		int[] indexArryL = null;
		char[] argL = theArg.toCharArray();
		ArrayList arrayListL = new ArrayList();

		for (int i = 0; i < argL.length; i++) {
			if (argL[i] == theChar) {
				arrayListL.add(new Integer(i) + "");
			}
		}

		indexArryL = new int[arrayListL.size()];
		Iterator anIt = arrayListL.iterator();
		while (anIt.hasNext()) {
			String arg = (String) anIt.next();
			indexArryL[anIndex++] = Integer.parseInt(arg);
		}
		return indexArryL;

	}

	public FragmentInfoDetail[] getGalmetiaFragInfoFromLocalDB(
			List profileGalmetiaIdList, int sg, int sc, int gg, int cg)
			throws Exception {
		// One slot per id, in list order, holding whatever getFragmentInfoDetailObj returns.
		// Callers treat a null slot as missing fragments.
		FragmentInfoDetail[] infoArrayL = new FragmentInfoDetail[profileGalmetiaIdList
				.size()];

		for (int j = 0; j < profileGalmetiaIdList.size(); j++) {
			int profileGalmetiaIdL = ((Integer) profileGalmetiaIdList.get(j))
					.intValue();

			FragmentInfoDetail fragmentDetailInfoObjL = ManagerFactory
					.getGalmetiaManager().getFragmentInfoDetailObj(
							profileGalmetiaIdL, sg, sc, gg, cg);
			infoArrayL[j] = fragmentDetailInfoObjL;

		}

		return infoArrayL;

	}

	public GPQCFetchGlycoPepFragResultsFromLocalOrServer getAllGPQCFragments(
			int theProfilePepID, List profileGalmetiaIdList,
			String peptideSequence, double peptideMass, int sg, int sc, int gg,
			int cg, int theLinear) {
		try {

			// Prepares site, mass and id arrays like showFragments, starts the fetcher behind a
			// new shared dialog, and returns it for the caller to read. Null is returned when the
			// dialog ends with option 1 or 2 or an exception occurs. Unlike showFragments, the
			// profile comes from the selected tree node and the fragment options are passed
			// through.
			sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),
					"Display Fragments", MenuBundle
							.getValue("FRAGMENT_MESSAGE_LBL"));

			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;

			if (profileGalmetiaIdList.size() > 0) {// check is there any galmetia
													// fragmentioninformation
													// availble or not
				isFragExists = ManagerFactory.getGlycopeptideManager()
						.isFragmentResultExist(
								(ArrayList) profileGalmetiaIdList,
								theProfilePepID);
			} else {
				isPeptideIsGlycoPeptide = true;// means the Selected Items in
												// the score panel is for
												// Peptide Fragmentation
			}

			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			List profileGlyIdListL = profileGalmetiaIdList;
			List gsiteListL = getGSiteList(theProfilePepID);

			int[] gsiteArrL = new int[gsiteListL.size()];
			double[] glyMassArrayL = new double[gsiteListL.size()];
			String[] galmetiaIdArrayL = new String[gsiteListL.size()];

			// With a non-empty id list, entries are read by site index, and -1 leaves the mass at
			// 0 and the id null. With an empty list every site gets mass 0 and an empty id.
			for (int i = 0; i < gsiteListL.size(); i++) {
				if (!profileGlyIdListL.isEmpty()) {
					if (((Integer) profileGlyIdListL.get(i)).intValue() != -1) {
						glyMassArrayL[i] = ManagerFactory.getGalmetiaManager()
								.getGalmetiaMass(
										(Integer) profileGlyIdListL
												.get(i));
						galmetiaIdArrayL[i] = ManagerFactory.getGalmetiaManager()
								.getGalmetiaID(
										((Integer) profileGlyIdListL.get(i))
												.intValue());
					}
				} else {
					glyMassArrayL[i] = 0;
					galmetiaIdArrayL[i] = "";
				}
				gsiteArrL[i] = Integer.parseInt(gsiteListL.get(i).toString());

			}

			FragmentInfoDetail[] infoArrayL = getGalmetiaFragInfoFromLocalDB(
					profileGlyIdListL, sg, sc, gg, cg);
			ManagerFactory.getGalmetiaManager()
					.getGalmetiaSequences(profileGlyIdListL);

			FragmentInfoDetail[] fragmentInfoDetailObjL = new FragmentInfoDetail[infoArrayL.length];
			boolean isFragmentsExistL = true;
			for (int i = 0; i < infoArrayL.length; i++) {
				if (infoArrayL[i] == null) {
					isFragmentsExistL = false;
					break;
				}
			}

			// When the score panel row is for peptide fragments, one fragment
			// detail per glycosylation site is used.
			if (isPeptideIsGlycoPeptide) {
				infoArrayL = new FragmentInfoDetail[gsiteArrL.length];
				for (int k = 0; k < gsiteArrL.length; k++) {
					infoArrayL[k] = new FragmentInfoDetail();
					isFragmentsExistL = true;
				}
			}

			// The tree selection must be a profile node. Otherwise the cast fails and the outer
			// catch returns null.
			int profileNoL = ((ProfileTreeNode) getTopFrame().getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode())
					.getProfileNumber();

			int searchOptionL = 4;
			StandardSearchParameters standardSearchParametersL = ManagerFactory
					.getGalmetiaManager().getSearchParameters(profileNoL,
							searchOptionL);
			GPQCFetchGlycoPepFragResultsFromLocalOrServer resultsL = null;
			try {
				getTopFrame().setErrorFlag(false);

				String simUrlL = getTopFrame().getServerInfoObj()
						.getLocalFragSearchURL();

				resultsL = new GPQCFetchGlycoPepFragResultsFromLocalOrServer(
						simUrlL, outputFilePathL, infoArrayL, sgProgressBarDlg,
						peptideSequence, glyMassArrayL, gsiteArrL,
						galmetiaIdArrayL, profileGalmetiaIdList,
						isFragmentsExistL, getTopFrame(),
						standardSearchParametersL, peptideMass, sg, sc, gg, cg,
						theLinear);

				Thread searchedL = new Thread(resultsL);
				getTopFrame().getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

				searchedL.start();

				// The fetcher is returned once the dialog returns; its thread is not joined here.
				sgProgressBarDlg.showSGProgressBarDlg();
				if (sgProgressBarDlg.getOption() == 2
						|| sgProgressBarDlg.getOption() == 1) {
					return null;
				}

			} catch (Exception exe) {
				exe.printStackTrace();
				return null;
			}
			return resultsL;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return null;
		}

	}

	/**
	 * @param thePepSeq
	 *            the peptide sequence
	 * @param theGsiteList
	 *            the glycosylation sites
	 * @return String which is to be displayed in htmlEtchedBorderPanel(
	 *         Coloured Peptide Sequence)
	 */
	public String getColouredPeptideSeq(String thePepSeq, List theGsiteList) {
		// Wraps the sequence in html and colours red each residue whose one-based position is in
		// the site list, so "NGTK" with sites [1] gives a red N followed by GTK. Every site entry
		// is parsed from text for each residue, so each must be numeric.
		String finalPeptideSequenceL = "<html>";
		boolean statusL = false;
		for (int i = 0; i < thePepSeq.length(); i++) {

			for (int j = 0; j < theGsiteList.size(); j++) {

				// Glycosylation sites are shown in red
				if (i == (Integer.parseInt(theGsiteList.get(j).toString()) - 1))
				{
					statusL = true;
					finalPeptideSequenceL += "<font color= \"red\">"
							+ thePepSeq.charAt(i) + "</font>";
					break;
				} else {
					statusL = false;
				}
			}
			// After the inner loop, statusL is true only when a site matched; with an empty site
			// list it stays false and every residue is added plainly.
			if (!statusL) {
				finalPeptideSequenceL += thePepSeq.charAt(i);
			}
		}
		finalPeptideSequenceL += "</html>";
		return finalPeptideSequenceL;
	}

	public String getActionSpecificReportName(int theActionNo) {
		// The name is the fixed prefix plus the action number, so 7 gives GPQCReport_ProfileNo_7.
		String profileNameL = "GPQCReport_ProfileNo_";

		profileNameL = profileNameL + theActionNo;
		return profileNameL;
	}

	private void sendHTPFeedBackToServer(String urlString, String feedbackMsg) {
		try {
			// Sends the feedback as a GET with the message URL-encoded, so "stopped by user,
			// partially loaded" becomes stopped+by+user%2C+partially+loaded. HTTPS connections use
			// CustomHostnameVerifier.
			String urlStringL = urlString + "&loadingfeedback="
					+ URLEncoder.encode(feedbackMsg);
			URL url = new URL(urlStringL);
			HttpURLConnection connectionL = null;
			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				connectionL = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) connectionL)
						.setHostnameVerifier(new CustomHostnameVerifier());
			} else {
				connectionL = (HttpURLConnection) url.openConnection();
			}
			connectionL.setDoOutput(true);
			connectionL.setDoInput(true);
			connectionL.setRequestProperty("Content-Type", "text/xml");
			connectionL.setUseCaches(false);
			connectionL.setRequestMethod("GET");
			// getHeaderField makes the connection and sends the request; the Status header is
			// logged when present. All failures are printed and ignored.
			if (connectionL.getHeaderField("Status") != null) {
				Debug.println(urlStringL + "\nFeedBack Status: "
						+ connectionL.getHeaderField("Status"));
			}
		} catch (MalformedURLException theEx) {
			theEx.printStackTrace();
		} catch (ProtocolException theEx) {
			theEx.printStackTrace();
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
	}

	/**
	 * Gets the profile no gpQC export data list map.
	 *
	 * @param profileNoList
	 *            the profile no list
	 * @param generateReportParam
	 *            the generateReportParam
	 * @return the profileNoGPQCExportDataListMap
	 */
	public Map getProfileNoGPQCExportDataListMap(List profileNoList,
			GenerateReportParam generateReportParam) {
		// Selects report rows per profile. A profile passes when the precursor intensity threshold
		// is off, or when its intensity reaches the threshold. Each passing profile gets a SQL
		// filter built from its search's fragmentation pattern and the report thresholds, and a
		// non-null list is stored under the profile number in input order.
		Map profileNoGpqcExportDataListMapL = new LinkedHashMap();
		int profileNoL = -1;
		// The predicted structure text must hold an integer; parseInt throws otherwise.
		int predictedStructureValueL = Integer.parseInt(generateReportParam
				.getPredictedStructText());
		double precursorIntensityL = 0.0;
		StandardSearchParameters theStandardSearchParameters = null;
		FragmentationPatternData fragmentationPatternDataL = null;
		StringBuffer whereClauseStringBfrL = null;
		boolean isProfileAcceptedL = false;
		boolean isSingleCrossRingL = generateReportParam
				.getSingleCrossRingMatch();
		boolean isSingleGlycocidicL = generateReportParam
				.getSingleGlycosidicMatch();
		boolean isGlycosidicGlycosidicL = generateReportParam
				.getGlycosidicGlycosidicMatch();
		boolean isGlycosidicCrossRingL = generateReportParam
				.getCrossRingGlycosidicMatch();
		List listL = null;
		for (int i = 0; i < profileNoList.size(); i++) {
			profileNoL = (Integer) profileNoList.get(i);
			if (generateReportParam.getThresholdPrecursorIntensity()) {
				precursorIntensityL = ManagerFactory.getProfileManager()
						.getDefaultParameters(profileNoL)
						.getPrecursorIntensity();
				// An intensity of -1 is treated as 0, so it passes only a threshold of 0 or less.
				if (precursorIntensityL == -1.0) {
					precursorIntensityL = 0.0;
				}
				if (precursorIntensityL >= generateReportParam
						.getThresholdPrecursorIntensityValue()) {
					isProfileAcceptedL = true;
				} else {
					isProfileAcceptedL = false;
				}
			} else {
				isProfileAcceptedL = true;
			}
			if (isProfileAcceptedL) {
				theStandardSearchParameters = ManagerFactory.getGalmetiaManager()
						.getSearchParameters(profileNoL, 4);
				fragmentationPatternDataL = theStandardSearchParameters
						.getFragmentationPatternData();
				whereClauseStringBfrL = new StringBuffer("");
				// Each condition starts with AND after the error-free test. An SG threshold of 50
				// with proximity 0.7 gives "AND TRIM(ERROR_RESULT) LIKE '' AND SG_MATCH >= 50 AND
				// P_SCORE >= 0.7 ". A match threshold is added only when the search also used that
				// fragment type.
				whereClauseStringBfrL.append("AND TRIM(ERROR_RESULT) LIKE '' ");
				if (fragmentationPatternDataL.isGlycosidicCheckBox()
						&& isSingleGlycocidicL) {
					whereClauseStringBfrL.append("AND SG_MATCH >= "
							+ generateReportParam.getSingleGlycosidicMatchValue()
							+ " ");
				}
				if (fragmentationPatternDataL.isGlycosidic_GlycosidicBox()
						&& isGlycosidicGlycosidicL) {
					whereClauseStringBfrL.append("AND GG_MATCH >= "
							+ generateReportParam
									.getGlycosidicGlycosidicMatchValue() + " ");
				}
				if (fragmentationPatternDataL.isCrossRingCheckBox()
						&& isSingleCrossRingL) {
					whereClauseStringBfrL.append("AND SC_MATCH >= "
							+ generateReportParam.getSingleCrossRingMatchValue()
							+ " ");
				}
				if (fragmentationPatternDataL.isGlycosidic_CrossRingBox()
						&& isGlycosidicCrossRingL) {
					whereClauseStringBfrL.append("AND CG_MATCH >= "
							+ generateReportParam
									.getCrossRingGlycosidicMatchValue() + " ");
				}
				if (generateReportParam.getThresholdProximityScore()) {
					whereClauseStringBfrL.append("AND P_SCORE >= "
							+ generateReportParam
									.getThresholdProximityScoreValue() + " ");
				}
				listL = searchResultsGpqcModule
						.getGPQCSearchedPeptideGlycansIDInfoList(profileNoL,
								whereClauseStringBfrL.toString(),
								generateReportParam.getIsPredictedStructure(),
								predictedStructureValueL);
				if (listL != null) {
					profileNoGpqcExportDataListMapL.put(profileNoL, listL);
				}
			}
		}
		return profileNoGpqcExportDataListMapL;
	}

	/**
	 * @param profileNoPepIdGlycansListMap
	 *            the profileNoPepIdGlycansListMap to set
	 */
	public void setProfileNoPepIDGlycansListMap(
			Map profileNoPepIdGlycansListMap) {
		this.profileNoPepIdGlycansListMap = profileNoPepIdGlycansListMap;
	}

	public FragmentInfoDetail getFragmentInfoForReport(int profileNo,
			String galmetiaId, int searchResultItemId, int sg, int sc, int gg,
			int cg, int linear, boolean isToBeSaved, String urlStr) {
		// Same fetch, unpack and parse steps as getFragmentInfoDetailofGalmetia, but with no
		// progress dialog and no drawing attribute check.
		int selectedProfileNoL = profileNo;
		FragmentInfoDetail fragmentDetailInfoObjL = null;

		try {
			String urlStrL = urlStr;

			// Same URL handling as getFragmentInfoDetailofGalmetia. A URL without "?" ends in the
			// catch and returns null.
			urlStrL = urlStrL.substring(0, urlStrL.indexOf("?")).trim();
			GalmetiaAnalysis galmetiaAnalysisL = new GalmetiaAnalysis();
			InputStream inputStreamL = galmetiaAnalysisL
					.getFragDetailInputStream(urlStrL);
			FragmentParser fragmentParserObjL = new FragmentParser();
			fragmentDetailInfoObjL = new FragmentInfoDetail();
			if (!isToBeSaved) {
				fragmentDetailInfoObjL = fragmentParserObjL
						.parse(inputStreamL);
				return fragmentDetailInfoObjL;

			}
			String outputFilePathL = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
			URLZipFileCreater zipperL = new URLZipFileCreater();
			int noOfFilesL = zipperL.getFragFileFromStream(inputStreamL,
					outputFilePathL);
			byte[][] barrayL = new byte[(noOfFilesL)][];
			int countL = 0;
			for (int i = 1; i <= noOfFilesL; i++) {
				File fileL = new File(outputFilePathL + String.valueOf(i)
						+ ".xml");
				try {
					byte[] byteArrayL = GlycoPeptideManager
							.getBytesFromFile(fileL);
					barrayL[countL] = byteArrayL;
					countL++;
					fileL.delete();
					fileL = new File(outputFilePathL + String.valueOf(i)
							+ ".xml");
					FileOutputStream fileOutputStreamL = new FileOutputStream(
							fileL);
					fileOutputStreamL.write(byteArrayL);
					fileOutputStreamL.close();

					fragmentDetailInfoObjL = fragmentParserObjL.parse(fileL,
							fragmentDetailInfoObjL);
					fileL.delete();
				} catch (Exception theE) {
					theE.printStackTrace();
				}
			}
			if (!fragmentParserObjL.getIsError()) {
				ManagerFactory.getGalmetiaManager().addFragInfo(
						searchResultItemId, fragmentDetailInfoObjL);
			}

			// On a parser error the message is shown and the partly parsed detail is still
			// returned. Only an exception returns null.
			if (fragmentParserObjL.getIsError()) {
				String errorMsgL = fragmentParserObjL.getErrorMsg();
				if (errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
					JPanel msgPanelL = ManagerFactory.getGlycopeptideManager()
							.getHyperLinkLbl(errorMsgL);

					JOptionPane.showMessageDialog(getTopFrame(), msgPanelL,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return fragmentDetailInfoObjL;
				}

				JOptionPane.showMessageDialog(getTopFrame(),
						MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);

			}
			return fragmentDetailInfoObjL;

		} catch (NullPointerException theEx) {
			theEx.printStackTrace();
			return null;
		} catch (Exception theEx) {
			theEx.printStackTrace();
			return null;
		}

	}

	/**
	 * @return the searchType
	 */
	public int getSearchType() {
		return searchType;
	}

	/**
	 * @param searchType
	 *            the searchType to set
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	
	public void saveProcessIDByThread (final double processId,
			final int errorCodeNo, final String errorMsg) {

		// Switches the shared dialog to the saving message and disables its stop button, then runs
		// saveProcessID on a worker that disposes the dialog if it is still visible. The shared
		// dialog must already exist, as performGPQC_HTPSearch creates it.
		this.sgProgressBarDlg.setMessage(MenuBundle.getValue(
				"MESSAGE_LBL"));
		this.sgProgressBarDlg.disableStopOrCloseButton();

		Thread threadL = new Thread() {
			public void run () {
				saveProcessID(processId, errorCodeNo, errorMsg, sgProgressBarDlg);
				if (sgProgressBarDlg.isVisible()) {
					sgProgressBarDlg.dispose();
				}
			}
		};
		threadL.start();

	}

	public void performGPQCSearchByThread (final int gsiteCountForSearch,
			final String urlString, final GPQCManager gpqcManager) {

		// Zips the per-profile parameters on a worker and records the profile set, m/z count and
		// peptide search count. Unless the dialog was stopped, the zip is then submitted through a
		// GalmetiaSrchAnalysisManager, while the calling thread shows the shared dialog.
		Thread aThread = new Thread() {

			public void run () {
				HTPParameterZipperThread resultsL = new HTPParameterZipperThread(profileDataMap, gpqcHtpSearchParameters, sgProgressBarDlg, false);
				getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
				resultsL.execute();
				profileNoSet = resultsL.getProfileNoSet();
				totalMbyZCount = resultsL.getTotalMbyZCount();
				// 4 profiles with 2 sites each count as 8 peptide searches.
				profilePepSearchCount = profileNoSet.size() * gsiteCountForSearch;

				String zipFilePathL = resultsL.getZipFilePath();

				if (sgProgressBarDlg.getOption() != 2
						&& sgProgressBarDlg.getOption() != 1) {
					GalmetiaSrchAnalysisManager anaManagerL = new GalmetiaSrchAnalysisManager(
							getTopFrame(), urlString,
							zipFilePathL,
							gpqcManager, 0);
					anaManagerL.performSearch(sgProgressBarDlg);
				}
			}
		};
		aThread.start();
		sgProgressBarDlg.showSGProgressBarDlg();

	}

	/**
	 * @return the gsiteList
	 */
	public List getGSiteList(int profilePeptideId) {
		return gpqcPeptidesInfoModule.getGSiteList(profilePeptideId);
	}

	// GPQA Lib DAO Starts Here

	public GPQCPeptideInfo getGPQCPeptideInfoByProfilePeptideID(
			int profilePepId) {
		return gpqcPeptidesInfoModule
				.getGPQCPeptideInfoByProfilePeptideID(profilePepId);
	}

	public GPQCGalmetiaInfo getGPQCPeptideGalmetiaInfo(int htpProfileNo,
			int profilePepId, int peptideProfileGalmetiaId1,
			int peptideProfileGalmetiaId2) {
		return searchResultsGpqcModule.getGPQCPeptideGalmetiaInfo(htpProfileNo,
				profilePepId, peptideProfileGalmetiaId1, peptideProfileGalmetiaId2);
	}

	public String getGlycopeptideMass(double peptideMass,
			double firstGalmetiaMass, double secondGalmetiaMass,
			int glycosylationSiteCount) {
		return searchResultsGpqcModule.getGlycopeptideMass(peptideMass,
				firstGalmetiaMass, secondGalmetiaMass, glycosylationSiteCount);
	}

	public List getPercentageMatches(int htpProfileNo, int profilePeptideId,
			int peptideProfileGalmetiaId1, int peptideProfileGalmetiaId2) {
		return searchResultsGpqcModule.getPercentageMatches(htpProfileNo,
				profilePeptideId, peptideProfileGalmetiaId1,
				peptideProfileGalmetiaId2);
	}

	public List getPeptideModificationsList(int profilePeptideId) {
		return gpqcPeptideModificationsInfoModule
				.getPeptideModificationsList(profilePeptideId);
	}

	public boolean isSearchResultsExist_ForGPQC(int selectedProfileNo) {
		return searchResultsGpqcModule
				.isSearchResultsExist_ForGPQC(selectedProfileNo);
	}

	public Vector getGPQCScoreDataVectorForLCMS(int profileNumber,
			int optionType) {
		Vector dataVector = searchResultsGpqcModule
				.getGPQCScoreDataVectorForLCMS(profileNumber, optionType);
		// Same hidden column rule as getGPQCScoreDataVector, with an added check for a null
		// vector.
		if (dataVector != null && !dataVector.isEmpty()) {
			GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) dataVector
					.get(0)).size() - 7);

			GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) dataVector
					.get(0)).size() - 6);

			GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = (((Vector) dataVector
					.get(0)).size() - 5);
		}
		return dataVector;
	}

	public ProteinDetailsInfo getProteinDetailsInfo(int profileNo) {
		return gpqcProteinInfoModule.getProteinDetailsInfo(profileNo);
	}

	public Map getGPQCPercentMatchMap(int profileNo, int profilePeptideId,
			int profileGalmetiaId1, int profileGalmetiaId2, String[] galmetiaIdArray) {
		return searchResultsGpqcModule.getGPQCPercentMatchMap(profileNo,
				profilePeptideId, profileGalmetiaId1, profileGalmetiaId2,
				galmetiaIdArray);
	}

	public int getPeptide_GlycoPep_FragCount(int profileNo,
			int peptideProfileId, int galmetia1ProfileId, int galmetia2ProfileId,
			String fragmentType) {
		return searchResultsGpqcModule
				.getPeptide_GlycoPep_FragCount(profileNo, peptideProfileId,
						galmetia1ProfileId, galmetia2ProfileId, fragmentType);
	}

	public Vector getGPQCScoreDataVectorForLCMS(int selectedProfileNo,
			String sortByOption, String thenByOption, String orderOption) {
		// This overload only forwards the sort options and leaves the hidden column indexes
		// unchanged.
		return searchResultsGpqcModule.getGPQCScoreDataVectorForLCMS(
				selectedProfileNo, sortByOption, thenByOption, orderOption);
	}

	public String getGPQCSearchedProteinID(int profileNo) {
		return gpqcProteinInfoModule.getGPQCSearchedProteinID(profileNo);
	}

	public String getGPQCSearchedPeptideSequence(int profilePeptideId) {
		return gpqcPeptidesInfoModule
				.getGPQCSearchedPeptideSequence(profilePeptideId);
	}

	public List getCEFExportPeptideModificationsList(int profilePeptideId) {
		return gpqcPeptideModificationsInfoModule
				.getCEFExportPeptideModificationsList(profilePeptideId);
	}

	public ResultSet getHighestScoreMSMSResultsRow_GPQC(int msmsProfileNo) {
		return searchResultsGpqcModule
				.getHighestScoreMSMSResultsRow_GPQC(msmsProfileNo);
	}

	// Getters and Setters

	/**
	 * @return the gpqcPeptideModificationsInfoModule
	 */
	public GPQCPeptideModificationsInfoModule getGpqcPeptideModificationsInfoModule() {
		return gpqcPeptideModificationsInfoModule;
	}

	/**
	 * @param gpqcPeptideModificationsInfoModule
	 *            the gpqcPeptideModificationsInfoModule to set
	 */
	public void setGpqcPeptideModificationsInfoModule(
			GPQCPeptideModificationsInfoModule gpqcPeptideModificationsInfoModule) {
		this.gpqcPeptideModificationsInfoModule = gpqcPeptideModificationsInfoModule;
	}

	/**
	 * @return the gpqcPeptidesInfoModule
	 */
	public GPQCPeptidesInfoModule getGpqcPeptidesInfoModule() {
		return gpqcPeptidesInfoModule;
	}

	/**
	 * @param gpqcPeptidesInfoModule
	 *            the gpqcPeptidesInfoModule to set
	 */
	public void setGpqcPeptidesInfoModule(
			GPQCPeptidesInfoModule gpqcPeptidesInfoModule) {
		this.gpqcPeptidesInfoModule = gpqcPeptidesInfoModule;
	}

	/**
	 * @return the gpqcProteinInfoModule
	 */
	public GPQCProteinInfoModule getGpqcProteinInfoModule() {
		return gpqcProteinInfoModule;
	}

	/**
	 * @param gpqcProteinInfoModule
	 *            the gpqcProteinInfoModule to set
	 */
	public void setGpqcProteinInfoModule(
			GPQCProteinInfoModule gpqcProteinInfoModule) {
		this.gpqcProteinInfoModule = gpqcProteinInfoModule;
	}

	/**
	 * @return the gsiteResultInfoModule
	 */
	public GSiteResultInfoModule getGsiteResultInfoModule() {
		return gsiteResultInfoModule;
	}

	/**
	 * @param gsiteResultInfoModule
	 *            the gsiteResultInfoModule to set
	 */
	public void setGsiteResultInfoModule(
			GSiteResultInfoModule gsiteResultInfoModule) {
		this.gsiteResultInfoModule = gsiteResultInfoModule;
	}

	/**
	 * @return the searchResultsGPQCModule
	 */
	public SearchResultsGPQCModule getSearchResultsGPQCModule() {
		return searchResultsGpqcModule;
	}

	/**
	 * @param searchResultsGPQCModule
	 *            the searchResultsGPQCModule to set
	 */
	public void setSearchResultsGPQCModule(
			SearchResultsGPQCModule searchResultsGPQCModule) {
		this.searchResultsGpqcModule = searchResultsGPQCModule;
	}

	/**
	 * @return the searchParamsModule
	 */
	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	/**
	 * @param searchParamsModule
	 *            the searchParamsModule to set
	 */
	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	/**
	 * @return the lastSearchParamsModule
	 */
	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	/**
	 * @param lastSearchParamsModule
	 *            the lastSearchParamsModule to set
	 */
	public void setLastSearchParamsModule(
			LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	public SGProgressBarDlg getSGProgressBarDlg () {
		// Returns the dialog of the latest operation that created one, or null before any did.
		return sgProgressBarDlg;
	}
}

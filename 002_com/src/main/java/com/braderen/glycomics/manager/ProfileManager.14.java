package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {

	private TopFrame itsTopFrame;

	private ProfileModule itsProfileModule;

	private List<Integer> itsRelatedProfileNumberList;

	/**
	 * Returns three elements in order: the profile number as a string, the process ID, and the
	 * process number as a string. The selected tree node must be a ProfileTreeNode, or the cast
	 * throws.
	 */
	public List getProfileAndProcessID(int theSearchType) {
		// profile number, process ID and process number for the node selected
		// in the tree view
		int aPNo = ((ProfileTreeNode) ((TopFrame) itsTopFrame).getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode()).getProfileNumber();
		int aProcessNo = itsProfileModule.getProcessNO(aPNo, theSearchType);
		String aProcessID = itsProfileModule.getProcessID(aProcessNo, theSearchType);
		List aList = new ArrayList();
		aList.add(new StringBuilder(String.valueOf(aPNo)).toString());
		aList.add(aProcessID);
		aList.add(new StringBuilder(String.valueOf(aProcessNo)).toString());
		return aList;
	}

	public String getProcessID(int theProcessNo, int theSearchType) {
		return itsProfileModule.getProcessID(theProcessNo, theSearchType);
	}

	public List getMSProfileDataList(int theProfileNumber) {
		List aMbYZList = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(theProfileNumber);
		return aMbYZList;
	}

	/**
	 * Checks which of the given profiles already have a stored search. If any do, the user is
	 * asked whether to exclude them. Only the keys of theProfileDataMap are used, parsed as
	 * profile numbers from their toString form.
	 */
	public Map getErrorLogForGPQCAndHTPSearch(Map theProfileDataMap) {
		int aOption = 0;
		List aProfileList = new ArrayList(theProfileDataMap.keySet());
		String aErrorMsg = "";
		ArrayList aProfileWithHTPSearchList = new ArrayList();
		ArrayList aProfileWithGPQCSearchList = new ArrayList();
		Map aProfileWithAleradySearch = new HashMap();

		for (int i = 0; i < aProfileList.size(); i++) {

			int aProfileNo = new Integer(aProfileList.get(i).toString());

			// process number and search type for the profile number
			List<Integer> aProcessNoAndSearchType = itsProfileModule.getProcessNoForProfile(aProfileNo);

			int aProcessNo = aProcessNoAndSearchType.get(0);
			// A process number of 0 means no earlier search, so the profile is skipped. Every
			// other search type still goes into the returned map, even though only types 4 and 3
			// get listed in the message.
			if (aProcessNo != 0) {

				// 4 marks a GPQC search
				if (aProcessNoAndSearchType.get(1) == 4) {
					aProfileWithGPQCSearchList.add(aProfileNo);
				} // 3 marks an HTP search
				else if (aProcessNoAndSearchType.get(1) == 3) {
					aProfileWithHTPSearchList.add(aProfileNo);
				}

				aProfileWithAleradySearch.put(aProfileNo, aProcessNoAndSearchType.get(1));
			}
		}

		if (aProfileWithGPQCSearchList.size() > 0) {
			List aGPQCList = itsProfileModule.getHighProfile(aProfileWithGPQCSearchList, 4);
			if (aGPQCList.size() > 0) {

				StringBuffer aProfileWithGPQCSearch = new StringBuffer(
						new StringBuilder(String.valueOf(MSGBundle.getValue("PREVIOUS_GPQCSEARCH"))).append("\n")
								.toString());

				// getHighProfile returns a flat list of pairs: a profile name at each even index
				// and an optional detail, or null, right after it. An odd-length list would throw
				// at k + 1. For ["P1", "x", "P2", null] this prints "P1(x)" and "P2".
				for (int k = 0; k < aGPQCList.size(); k = k + 2) {
					aProfileWithGPQCSearch.append(aGPQCList.get(k).toString().trim());
					if (aGPQCList.get(k + 1) != null)
						aProfileWithGPQCSearch.append("(" + aGPQCList.get(k + 1).toString().trim() + ")" + "\n");
					else
						aProfileWithGPQCSearch.append("\n");
				}

				aErrorMsg = aErrorMsg + aProfileWithGPQCSearch.toString();
			}
		}

		if (aProfileWithHTPSearchList.size() > 0) {
			List aHTPList = itsProfileModule.getHighProfile(aProfileWithHTPSearchList, 3);
			if (aHTPList.size() > 0) {

				StringBuffer aProfileWithHTPSearch = new StringBuffer(
						new StringBuilder(String.valueOf(MSGBundle.getValue("PREVIOUS_HIGH"))).append("\n").toString());

				for (int k = 0; k < aHTPList.size(); k = k + 2) {
					aProfileWithHTPSearch.append(aHTPList.get(k).toString().trim());
					if (aHTPList.get(k + 1) != null)
						aProfileWithHTPSearch.append("(" + aHTPList.get(k + 1).toString().trim() + ")" + "\n");
					else
						aProfileWithHTPSearch.append("\n");
				}

				// The blank line separates this block from the GPQC block above. If only HTP hits
				// exist, the message starts with an empty line.
				aErrorMsg = aErrorMsg + "\n" + aProfileWithHTPSearch.toString();
			}
		}

		// With no earlier searches, no dialog is shown, and the empty map tells the caller to
		// include everything.
		if (aProfileWithAleradySearch.size() > 0) {
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);

			// ViewLog shows what is in the shared message document, so it is cleared before and
			// after. This keeps text from other dialogs out of this one.
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);

			aLog.setCheckBoxMessage(MenuBundle.getValue("EXCLUDE_PROFILES_FROM_HTP_SEARCH"));
			aLog.setOkCancelBtnTxt("OK", "Cancel");
			boolean isExcludeSelected = aLog.showWithCheckBox(true);
			aOption = aLog.getOption();
			// A null return means the dialog was cancelled. An empty map means go on with every
			// profile. A filled map, keyed by profile number with the stored search type (4 or 3)
			// as value, lists the profiles to leave out.
			PApplication.itsMessageDoc.clear();

			if (isExcludeSelected && aOption == JOptionPane.YES_OPTION) {
				return aProfileWithAleradySearch;
			} else if (!isExcludeSelected && aOption == JOptionPane.YES_OPTION) {
				aProfileWithAleradySearch = new HashMap();
				return aProfileWithAleradySearch;
			} else
				return null;

		} else
			return aProfileWithAleradySearch;

	}

	/**
	 * Any failure while reading the setting is logged and treated as false, so callers never see
	 * the exception.
	 */
	public boolean getIsToIncludeProductIonChargeState(int theProfileNumber) {
		boolean isToIncludeProductIonChargeState = false;
		try {
			isToIncludeProductIonChargeState = getProfileModule()
					.getIsToIncludeProductIonChargeState(theProfileNumber);
		} catch (Exception e) {
			isToIncludeProductIonChargeState = false;
			e.printStackTrace();
		}
		return isToIncludeProductIonChargeState;
	}

	/**
	 * Assumes itsProfileModule is an MSProfileModule. Failures, including a failed cast, are only
	 * printed and not passed on to the caller.
	 */
	public void addProfile(List theMbyList, List theIntensityList, DefaultParameter theDefaultParameter,
			int theProfileNo, String theProfileName) {

		try {
			((MSProfileModule) itsProfileModule).add(theMbyList, theIntensityList, theDefaultParameter, theProfileNo,
					theProfileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the tree is rebuilt, the selected profile is reselected and shown in the sequence
	 * window. View actions are enabled only when the search result tab is active and its table has
	 * rows.
	 */
	public void loadProfiles() {
		try {
			loadTree();
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
			// Only profile nodes drive this update. When a folder or nothing is selected, the view
			// actions keep their current state.
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
				ProfileTreeNode selectedNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(selectedNode);
				int aSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.setSelectedTreeNodeNumber(aSelectedTreeNodeNumber);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())
						.equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))
						&& TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) {
					itsTopFrame.enableViewActions();
				} else {
					itsTopFrame.disableViewActions();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks whether the profiles under the folder to be deleted are related to
	 * other processes and builds the message shown before the folder is
	 * deleted.
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelatedForLCMS(DefaultMutableTreeNode theSelectedNode) {

		final DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		// Reset on every call. It collects the numbers of each profile found to be related, and a
		// profile related both to MSn and to another node is added twice.
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		String aMessage = "";
		final List aProfileNameList = new ArrayList();

		// LinkedHashMap keeps the tree order of the nodes, so the message lists them in the order
		// they were scanned.
		final Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		final String aProfileNameStr = "";

		if (aSelectedNode.getChildCount() > 0) {
			final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
					MenuBundle.getValue("VERIFY"));
			// The child scan runs on its own thread while the progress dialog is shown. The thread
			// disposes the dialog when the scan ends. aRelatedProfileForFileMap is read only after
			// showSGProgressBarDlg returns, which relies on that call not returning until the
			// dialog is disposed.
			final Thread aThread = new Thread() {
				public void run() {

					for (int i = 0; i < aSelectedNode.getChildCount(); i++) {

						// The text is built as a quoted, comma-separated list, for example "MSn",
						// "NodeA". A child gets a map entry only when it has at least one
						// relation.
						String aRelatedProfileString = "";

						final LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode.getChildAt(i);

						// check for MSn-data
						final boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
								.isProfileAssociatedInMSn(aChildNode.getProfileNumber());

						if (isRelatedToOtherMSn) {
							aProfileNameList.add(aChildNode.getLCMSDataAnalysisNodeName());
							itsRelatedProfileNumberList.add(aChildNode.getProfileNumber());
							aRelatedProfileString = "\"MSn\"";
						}

						final String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());

						if (!aRelatedNodeNameStr.equals("")) {
							aProfileNameList.add(aChildNode.getLCMSDataAnalysisNodeName());
							itsRelatedProfileNumberList.add(aChildNode.getProfileNumber());
							if (aRelatedProfileString.equals("")) {
								aRelatedProfileString = new StringBuilder("\"").append(aRelatedNodeNameStr.toString())
										.append("\"").toString();
							} else {
								aRelatedProfileString = new StringBuilder(String.valueOf(aRelatedProfileString))
										.append(", ").append("\"").append(aRelatedNodeNameStr.toString()).append("\"")
										.toString();
							}
						}

						if (!aRelatedProfileString.equals("")) {
							aRelatedProfileForFileMap.put(aChildNode.getLCMSDataAnalysisNodeName(),
									aRelatedProfileString);
						}

						// At the second level only the node-name relation is checked, not MSn.
						if (aChildNode.getChildCount() > 0) {
							for (int j = 0; j < aChildNode.getChildCount(); j++) {
								String aSubRelatedProfileString = "";
								final LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
										.getChildAt(j);

								final String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode
										.getProfileNumber());

								if (!aSubRelatedNodeNameStr.equals("")) {
									aProfileNameList.add(aSubChildNode.getLCMSDataAnalysisNodeName());
									itsRelatedProfileNumberList.add(aSubChildNode.getProfileNumber());
									if (aSubRelatedProfileString.equals("")) {
										aSubRelatedProfileString = new StringBuilder("\"").append(
												aSubRelatedNodeNameStr.toString()).append("\"").toString();
									} else {
										aSubRelatedProfileString = new StringBuilder(
												String.valueOf(aSubRelatedProfileString)).append(", ").append("\"")
												.append(aSubRelatedNodeNameStr.toString()).append("\"").toString();
									}
								}

								if (!aSubRelatedProfileString.equals("")) {
									aRelatedProfileForFileMap.put(aSubChildNode.getLCMSDataAnalysisNodeName(),
											aSubRelatedProfileString);
								}
							}
						}
					} // main for loop ends here

					aSGProgressBarDlg.dispose();

				}
			};
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FETCHING_PROFILE"));
			aThread.start();
			aSGProgressBarDlg.showSGProgressBarDlg();
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// An empty string return means the folder is not to be deleted. A non-empty return is the
		// confirmation text for the deletion.
		if (aRelatedProfileForFileMap.size() != 0) {
			final Iterator aIt = aRelatedProfileForFileMap.keySet().iterator();
			aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE");

			while (aIt.hasNext()) {
				final String aFileName = (String) aIt.next();
				final String aRelatedProfileStr = aRelatedProfileForFileMap.get(aFileName);
				final String aNewMesasage = new StringBuilder("\"").append(aFileName).append("\"")
						.append(MSGBundle.getValue("PROFILE_DELETE_COND_2")).append(aRelatedProfileStr).toString();
				aMessage = new StringBuilder(String.valueOf(aMessage)).append("\n").append(aNewMesasage).toString();
			}

			final ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
			// Since this flag stays false, the branch at 318 cannot run. Whenever a related
			// profile exists, the method returns an empty string after the message is shown.
			boolean isYesNoButtonForContinue = false;
			aLog.setOkCancelBtnTxt(" OK ", "");
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aMessage);
			final int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();

			if (isYesNoButtonForContinue && aOption == JOptionPane.NO_OPTION) {
				return "";
			} else if (isYesNoButtonForContinue == true && aOption == JOptionPane.YES_OPTION) {
				aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
			} else {
				return "";
			}
		} else {
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}

		return aMessage;
	}

	/**
	 * Walks two levels below the node and builds relation text for each child. The result decides
	 * only between an empty string and the delete-confirmation message, based on
	 * aRelatedProfileForFileMap.
	 */
	private String checkBeforeDeletingRelatedProfile(LCMSDataAnalysisTreeNode theSelectedNode) {

		final LCMSDataAnalysisTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		final Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		final String aProfileNameStr = "";

		if (aSelectedNode.getChildCount() > 0) {
			for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
				String aRelatedProfileString = "";
				final LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode.getChildAt(i);
				final boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
						.isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if (isRelatedToOtherMSn) {
					aRelatedProfileString = "\"MSn\"";
				}
				final String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if (!aRelatedNodeNameStr.equals("")) {
					if (aRelatedProfileString.equals("")) {
						aRelatedProfileString = new StringBuilder("\"").append(aRelatedNodeNameStr.toString())
								.append("\"").toString();
					} else {
						aRelatedProfileString = new StringBuilder(String.valueOf(aRelatedProfileString)).append(", ")
								.append("\"").append(aRelatedNodeNameStr.toString()).append("\"").toString();
					}
				}
				if (aChildNode.getChildCount() > 0) {
					for (int j = 0; j < aChildNode.getChildCount(); j++) {
						String aSubRelatedProfileString = "";
						final LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
								.getChildAt(j);
						final boolean isSubRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
								.isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if (isSubRelatedToOtherMSn) {
							aSubRelatedProfileString = "\"Msn\"";
						}
						final String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if (!aSubRelatedNodeNameStr.equals("")) {
							if (aSubRelatedProfileString.equals("")) {
								aSubRelatedProfileString = new StringBuilder("\"")
										.append(aSubRelatedNodeNameStr.toString()).append("\"").toString();
							} else {
								aSubRelatedProfileString = new StringBuilder(String.valueOf(aSubRelatedProfileString))
										.append(", ").append("\"").append(aSubRelatedNodeNameStr.toString())
										.append("\"").toString();
							}
						}
					}
				}
			}
		}
		if (aRelatedProfileForFileMap.size() != 0) {
			aMessage = "";
		} else {
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}

		return aMessage;
	}

}

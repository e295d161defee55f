package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Galmetia Manager class extends the abstract Manager class.
 **/
public class GalmetiaManager extends AbstractManager implements Runnable {
	/**
	 * Its Galmetia Module.
	 */
	private GalmetiaModule itsGalmetiaModule;

	/**
	 * Galmetia Drawing Attributes.
	 */
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;

	/**
	 * Structure Info Detail.
	 */
	private StructureInfoDetail itsStructureInfoDetail;

	/**
	 * Galmetia Drawing Manager.
	 */
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;

	/**
	 * Its GalmetiaSrch Analysis Manager.
	 */
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

	/**
	 * Its Show All Fragments Dialog.
	 */
	private ShowAllFragmentsDlg itsShowAllFragmentsDlg;

	/**
	 * Its SG Progress Bar Dialog.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * Shows the fragments of a galmetia. Fragments already stored are shown
	 * directly, otherwise a fragment search is started.
	 */
	public void fragSearch(int theProfileGalmetiaID, int theFragID, int theR_ID, String theGalmetiaID,
			StructureInfoDetail theStructureInfoDetail, GalmetiaDrawingManager theGalmetiaDrawingManager,
			int theIncludeDerivative) {
		ExportManager aExportManager = null;
		Map aFragMap = null;
		if (itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2) {
			aExportManager = itsTopFrame.getExportManager();
			aFragMap = aExportManager.getFragMap();
		}
		// Fragments are computed unless an export is running (export flag 1 or 2) and the export
		// map already holds an entry for this galmetia ID. In that case the method does nothing.
		if (!(aFragMap != null && aFragMap.get(theGalmetiaID) != null)
				|| !(itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2)) {
			itsStructureInfoDetail = theStructureInfoDetail;
			itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
			String aURLStr = "";
			String aSimURL = "";
			String aOutputFilePath = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator")).append(Utility.getTempFolderString())
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE"))
					.toString();

			FragmentInfoDetail aFragmentInfoDetail = null;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments",
					MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			SGFetchFromDB aResults1 = new SGFetchFromDB(theProfileGalmetiaID, theFragID, itsSGProgressBarDlg);
			Thread aDB = new Thread(aResults1);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aDB.start();
			// The fetched detail is read only after the progress dialog has been shown and
			// disposed. The dialog is the point where this thread meets the SGFetchFromDB worker.
			itsSGProgressBarDlg.showSGProgressBarDlg();
			itsSGProgressBarDlg.dispose();
			aFragmentInfoDetail = aResults1.getObj();
			// A non-null detail means fragments are already stored for this profile galmetia and
			// fragment ID. A null detail falls through to a new server search.
			if (aFragmentInfoDetail != null) {
				try {
					// Only these views check the connection and use the local fragment search URL.
					// In every other view aSimURL stays empty, and SGFetchResults then shows the
					// stored detail without opening a connection.
					if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null
							|| TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null
							|| (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null
									&& TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)) {
						itsTopFrame.setErrorFlag(false);
						aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
						aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
						// If the check fails, the cursors are reset before the error dialog, and
						// nothing is fetched.
						if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),
									PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments",
							MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					SGFetchResults aResults = new SGFetchResults(aSimURL, aOutputFilePath, aFragmentInfoDetail,
							itsSGProgressBarDlg);
					Thread aSearched = new Thread(aResults);
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					aSearched.start();
					itsSGProgressBarDlg.showSGProgressBarDlg();
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					itsSGProgressBarDlg.dispose();
					// Both branches return, so the option value does not change the outcome. The
					// finally block still clears the local detail reference.
					if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
						return;
					} else {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					aFragmentInfoDetail = null;
				}
			} else {
				// When nothing is stored, a server fragment search runs on its own thread in the
				// search thread's group. The result is then handled by GalmetiaSrchAnalysisManager,
				// which gets this manager as a callback.
				itsTopFrame.setErrorFlag(false);
				itsStructureInfoDetail = theStructureInfoDetail;
				itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
				aURLStr = "";

				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					String aSelReducingTerminal = getSelectedReducing();
					int aIonMode = getIonMode();
					int aAdductType = getAdduct();
					double aAdductMass = getAdductMass();
					String aPeptideSequence = getPeptideSequence();
					float aPeptideMass = getPeptideMass();
					int aIncludeDerivative = theIncludeDerivative;
					String aUserDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
					String aChargeState = getChargeState();
					// The string galmetia ID passed in is replaced by the one looked up from the
					// profile galmetia ID. That looked-up ID is the one sent to the server.
					theGalmetiaID = itsGalmetiaModule.getGalmetiaID_New(theProfileGalmetiaID);
					aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(theR_ID, theGalmetiaID, 1, 1, 1, 1, 1,
							aIonMode, aSelReducingTerminal, aAdductType, aAdductMass, aPeptideMass, aPeptideSequence,
							aIncludeDerivative, aUserDefAdductCombinationStr, aChargeState);
					GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame,
							aURLStr, this, 1);
					itsGalmetiaSrchAnalysisManager = aAnaManager;
					// The analysis thread joins the search thread's group, so the error paths
					// below can destroy that group.
					Thread aAnalysisThread = new Thread(itsTopFrame.getSearchThread().getThreadGroup(),
							aAnaManager);
					aAnalysisThread.start();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (java.lang.NullPointerException ne) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ne.printStackTrace();
					if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
						itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					}
					// The error flag makes sure only one error dialog is shown until some code
					// resets it. The search paths above reset it before starting.
					if (!itsTopFrame.getErrorFlag()) {
						itsTopFrame.setErrorFlag(true);
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"),
								PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
						try {
							itsTopFrame.getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch (IllegalThreadStateException set) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
						itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
					}
					if (!itsTopFrame.getErrorFlag()) {
						itsTopFrame.setErrorFlag(true);
						javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"),
								PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
						try {
							itsTopFrame.getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch (IllegalThreadStateException set) {
						}
					}
				}
			}
		}
	}

	/**
	 * This method will return the Object value of SGProgressBarDlg.
	 * 
	 * @return Object Value
	 */
	public SGProgressBarDlg getSGProgressBarDlg() {
		return itsSGProgressBarDlg;
	}

	/**
	 * Get Byte of object
	 * 
	 * @param theObject
	 * @return the serialized bytes, or null if serialization fails
	 */
	public byte[] getByteOfObject(Object theObject) {
		// Stays null if serialization throws, so callers must handle a null result.
		byte[] aBytes = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(theObject);
			aBytes = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aBytes;
	}

	/**
	 * Reads the whole content of a file.
	 * 
	 * @param file
	 * @return the bytes of the file
	 * @throws IOException if the file could not be read completely
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		// The array is sized from the file length cast to int.
		byte[] bytes = new byte[(int) length];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop keeps going until the array is full
		// or read returns -1 at end of stream.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		// Reaching end of stream before the array is full means the file shrank after its length
		// was taken. The caller gets an IOException rather than a partly filled array.
		if (offset < bytes.length) {
			throw new IOException(new StringBuilder(
					"Could not completely read file ")
					.append(file.getName()).toString());
		}
		is.close();
		return bytes;
	}

	/**
	 * This class "SGFetchResults" opens the URL Connection for the fragment
	 * search, or shows the fragments already fetched when there is no URL.
	 */
	class SGFetchResults implements Runnable {
		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail aFragmentInfoDetail;

		/**
		 * Constructs a new <code>SGFetchResults</code> object.
		 * 
		 * @param theSimURL
		 * @param theOutputFilePath
		 * @param theObj
		 * @param theSGProgressBarDlg
		 */
		public SGFetchResults(String theSimURL, String theOutputFilePath,
				FragmentInfoDetail theObj, SGProgressBarDlg theSGProgressBarDlg) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aFragmentInfoDetail = theObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		/**
		 * It will call execute Method on the event dispatch thread.
		 */
		@Override
		public void run() {
			// execute builds and shows Swing dialogs, so it always runs on the event dispatch
			// thread. When called from a worker thread it is queued with invokeLater.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						execute();
					}
				});
			} else {
				execute();
			}
		}

		/**
		 * Fetches the fragment result and shows it.
		 */
		private void execute() {
			URL aURL = null;
			URLConnection aCon = null;
			InputStream aInput = null;
			try {
				// An empty URL means no connection is opened, and aCon and aInput stay null.
				if (!aSimURL.equals("")) {
					aURL = new URL(aSimURL);
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL.openConnection();
						((HttpsURLConnection) aCon)
								.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
				}
				// The stored detail is shown when no URL was given or the server replied with a
				// content length of 0. Any other reply is parsed for an error message only.
				if (aSimURL.equals("")
						|| (aCon != null && aCon.getContentLength() == 0)) {
					FragmentInfoDetail aFragmentDetailInfoObj = aFragmentInfoDetail;
					// The field is cleared so the dialog built below holds the only remaining
					// reference to the detail.
					aFragmentInfoDetail = null;
					StandardSearchParameters aSearchParameters = null;
					PeptideParameter aPeptideParameter = null;
					// && binds tighter than ||, so the similar-structure tab check applies only to
					// the structure tree node. The profile, LC-MS and quantitation nodes qualify
					// on their own.
					if ((TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
							|| (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
							&& !(TopFrame.ACTIVE_FRAME
									.getTabbedPane()
									.getTitleAt(
											TopFrame.ACTIVE_FRAME
													.getTabbedPane()
													.getSelectedIndex())
									.equalsIgnoreCase(MenuBundle
											.getValue("SIMILAR_STR_TAB_TITLE")))) {
						aSearchParameters = getStandardSearchParameters();
						aPeptideParameter = aSearchParameters
								.getPeptideParameter();
					}

					// Peptide fragment maps are added only for a glycopeptide search that has a
					// non-empty peptide sequence and a site of glycosylation set. Otherwise the
					// galmetia-only dialog is built.
					if (aSearchParameters != null
							&& aPeptideParameter != null
							&& aSearchParameters.getIsGlycoPepSearch()
							&& !aPeptideParameter.getPeptideSeq()
									.equalsIgnoreCase("")
							&& aPeptideParameter.isSiteOfGlycosylation()) {
						// Passing -1 returns a two-element list for the active galmetia: index 0 is
						// the N-terminal map and index 1 is the C-terminal map.
						List aNandCTerminalMapList = (ArrayList) getNandCTerminalMaps(aSearchParameters,
								-1);
						Map aNTermFragMap = (Map) aNandCTerminalMapList.get(0);
						Map aCTermFragMap = (Map) aNandCTerminalMapList.get(1);
						itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(
								itsTopFrame, aFragmentDetailInfoObj,
								itsStructureInfoDetail, itsGalmetiaDrawingManager,
								MenuBundle.getValue("FRAG_SEARCG_HELP"),
								aNTermFragMap, aCTermFragMap);
					} else {
						itsShowAllFragmentsDlg = new ShowAllFragmentsDlg(
								itsTopFrame, aFragmentDetailInfoObj,
								itsStructureInfoDetail, itsGalmetiaDrawingManager,
								MenuBundle.getValue("FRAG_SEARCG_HELP"));
					}
					aFragmentDetailInfoObj = null;
					// When the progress dialog option is 2, the fragment dialog is built but never
					// shown.
					if (aSGProgressBarDlg.getOption() != 2) {
						itsShowAllFragmentsDlg.showDialog(
								itsGalmetiaDrawingAttributes, null);
					}
					itsShowAllFragmentsDlg = null;
					System.gc();
					Thread.currentThread();
					Thread.sleep(100L);
					System.runFinalization();
					Thread.currentThread();
					Thread.sleep(100L);
				} else {
					FragmentParser aFragmentParserObj = new FragmentParser();

					try {
						aFragmentParserObj.parse(aInput);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (aFragmentParserObj.getIsError()) {
						String aErrorMsg = aFragmentParserObj.getErrorMsg();
						// This one error key gets a panel with a hyperlink. Every other key is
						// looked up in MSGBundle as a plain message.
						if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
							JPanel aMsgPanel = getHyperLinkLbl(aErrorMsg);
							javax.swing.JOptionPane.showMessageDialog(
									itsTopFrame, aMsgPanel,
									PApplication.APP_TITLE,
									javax.swing.JOptionPane.ERROR_MESSAGE);
						} else {
							javax.swing.JOptionPane.showMessageDialog(
									itsTopFrame, MSGBundle.getValue(aErrorMsg),
									PApplication.APP_TITLE,
									javax.swing.JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get N and C Terminal Maps
	 * 
	 * @param theSearchParameters
	 * @param theProfileNoFromHTP -1 for the galmetia of the active frame,
	 *            otherwise the profile whose glycans are used
	 * @return for -1 the list of the N and C terminal maps, otherwise a list
	 *         of maps from profile galmetia id to such a list
	 */
	public List getNandCTerminalMaps(
			StandardSearchParameters theSearchParameters, int theProfileNoFromHTP) {
		List aNandCTerminalMapList = null;
		Map aNandCTerminalMap = null;
		List aNandCTerminalMapListForProfile = new ArrayList<>();
		try {
			List<Integer> aSelectedProfileGalmetiaID = new ArrayList<>();
			// With -1, the only galmetia used is the active frame's key. Any other value uses every
			// profile galmetia of that profile.
			if (theProfileNoFromHTP == -1) {
				aSelectedProfileGalmetiaID.add(Integer.valueOf(TopFrame.ACTIVE_FRAME.getKey()));
			} else {
				aSelectedProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIdForProfile(theProfileNoFromHTP);
			}
			PeptideParameter aPeptideParameter = theSearchParameters
					.getPeptideParameter();
			// If the search parameters carry no peptide parameter, the manager's own is used
			// instead.
			if (aPeptideParameter == null) {
				aPeptideParameter = getPeptideParameter();
			}
			// If this condition fails, the loop never runs. With -1 the method then returns null,
			// and otherwise it returns an empty list.
			if (theSearchParameters.getIsGlycoPepSearch()
					&& !aPeptideParameter.getPeptideSeq().equalsIgnoreCase("")
					&& aPeptideParameter.isSiteOfGlycosylation()) {
				for (Integer aProfileGalmetiaId : aSelectedProfileGalmetiaID) {
					PeptideFragment aPeptideFragment = itsGalmetiaModule
							.getPepFragInfo(aProfileGalmetiaId);
					// On a cache miss, the fragments are generated and stored for later calls. A
					// failed store is only printed, and the freshly generated maps are still
					// returned.
					if (aPeptideFragment == null) {
						PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator(
								itsGalmetiaModule.getGalmetiaID(aProfileGalmetiaId.intValue()), aPeptideParameter,
								itsGalmetiaModule.getCompGalmetiaMass(aProfileGalmetiaId),
								theSearchParameters.getSelectedIonMode(),
								theSearchParameters.getAdductMass(),
								theSearchParameters);
						Map aNTermFragMap = aPeptideFragmentGenerator
								.generateNTerminalFragments();
						Map aCTermFragMap = aPeptideFragmentGenerator
								.generateCTerminalFragments();
						PeptideFragment aTempPeptideFragment = new PeptideFragment();
						aTempPeptideFragment.setNTerminalFragMap(aNTermFragMap);
						aTempPeptideFragment.setCTerminalFragMap(aCTermFragMap);
						try {
							itsGalmetiaModule.addPepFragInfo(aProfileGalmetiaId,
									aTempPeptideFragment);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Freshly generated maps go back in generator order. Maps taken from the
						// cache at line 492 are sorted by value first.
						aNandCTerminalMapList = new ArrayList<>(2);
						aNandCTerminalMapList.add(aNTermFragMap);
						aNandCTerminalMapList.add(aCTermFragMap);
						// For a profile, each galmetia contributes one single-entry map from its
						// profile galmetia ID to its N and C list. The entries keep the order of the
						// profile galmetia IDs.
						if (theProfileNoFromHTP != -1) {
							aNandCTerminalMap = new HashMap<>();
							aNandCTerminalMap.put(aProfileGalmetiaId, aNandCTerminalMapList);
							aNandCTerminalMapListForProfile.add(aNandCTerminalMap);
						}
						continue;
					}
					Map aNterFragMap = aPeptideFragment.getNTerminalFragMap();
					LinkedHashMap aNterSortedMap = Utility
							.sortMapByValue(aNterFragMap);
					Map aCterFragMap = aPeptideFragment.getCTerminalFragMap();
					LinkedHashMap aCterSortedMap = Utility
							.sortMapByValue(aCterFragMap);
					// With -1 there is only one galmetia, so this list is the one returned.
					aNandCTerminalMapList = new ArrayList<>(2);
					aNandCTerminalMapList.add(aNterSortedMap);
					aNandCTerminalMapList.add(aCterSortedMap);
					if (theProfileNoFromHTP != -1) {
						aNandCTerminalMap = new HashMap<>();
						aNandCTerminalMap.put(aProfileGalmetiaId, aNandCTerminalMapList);
						aNandCTerminalMapListForProfile.add(aNandCTerminalMap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Which list is returned depends only on theProfileNoFromHTP, not on whether any maps were
		// found. An exception leaves whatever was collected up to that point.
		if (theProfileNoFromHTP != -1) {
			return aNandCTerminalMapListForProfile;
		}
		return aNandCTerminalMapList;
	}

}

package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.awt.Cursor;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SeqInternalFrame extends JInternalFrame {

	/** TopFrame Reference **/
	private TopFrame itsTopFrame;

	/** Progress bar Dialog Object **/
	private SGProgressBarDlg itsSGProgressBarDlg;

	private int itsPreviousSelectedIndex = 0;

	/** GlycoPeptideInfoPanel Object **/
	private GlycoPeptideInfoPanel itsGlycoPeptideInfoPanel = null;

	/** Boolean flag for NG/OC-Galmetia Row addition **/
	private static boolean itsIsExtraNGOCRowAdded = false;

	/** Boolean flag for Peptide Mass Row addition **/
	private static boolean itsIsDisplayPeptideMassRowAdded = false;
	private MSnHierarchyPanel itsMSnHierarchyPanel;
	/** Use this class for running query-expensive data retrival programs **/
	class SGFetchFromDB implements Runnable {
		FragmentInfoDetail aObj;
		SGProgressBarDlg aSGProgressBarDlg;
		int aKey;

		public SGFetchFromDB(int theKey,
				SGProgressBarDlg theSGProgressBarDlg) {
			aKey = theKey;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		@Override
		public void run() {
			execute();
		}

		private void execute() {
			// Any failure is swallowed, so a failed lookup and a missing record both leave aObj
			// null.
			try {
				aObj = itsTopFrame.getGalmetiaModule()
						.getFragmentInfoDetailObj(aKey);
			} catch (Exception e) {
			}
			// The bar is switched to finite only when data arrived. The dialog is closed here only
			// if its check box is selected.
			if (aObj != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getObj() {
			return aObj;
		}
	}

	/**
	 * Fetches galmetia fragments from the server, re-parses them from the simulation URL, then
	 * builds N- and C-terminal peptide fragments and glycopeptide fragments. Results are read
	 * through the getters after run() finishes.
	 */
	class SGFetchFromServerGlycoPepFragResults implements Runnable {

		FragmentInfoDetail[] aFragmentInfoDetail;

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL, aOutputFilePath;

		FragmentInfoDetail[] aObj;
		String itsPeptideSequence = "";
		double [] itsGalmetiaMassArray;		
		int [] itsGSiteArr;
		GlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
		Map itsNTermPepFragMap, itsCTermPepFragMap;
		Vector itsGlycoPepFragVector;
		String [] itsGalmetiaIDArray = null;
		ArrayList itsProfileGalmetiaIDList = null;
		
		public SGFetchFromServerGlycoPepFragResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail[] theObj,
				SGProgressBarDlg theSGProgressBarDlg, String thePepSequence, 
				double[] theGlyMassArr, int [] theGSiteArr,
				 String[] theGalmetiaIDArray, ArrayList theProfileGalmetiaIDList) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aSGProgressBarDlg = theSGProgressBarDlg;
			itsPeptideSequence = thePepSequence;
			itsGalmetiaMassArray = theGlyMassArr;
			itsGSiteArr = theGSiteArr;
			itsGalmetiaIDArray = theGalmetiaIDArray;
			itsProfileGalmetiaIDList = theProfileGalmetiaIDList;
		}

		@Override
		public void run() {
			execute();
		}

		private void execute() {
			GlycoPeptideSearchParameters aGPSearchParameters = itsTopFrame
					.getGlycoPeptideManager().getGlycoPeptideParameter();
			// Options 1 and 2 on the progress dialog stop the work before any server call.
			// getGalmetiaFragmentsFromServer then never runs and the result arrays stay null.
			if (aSGProgressBarDlg.getOption() == 2
					|| aSGProgressBarDlg.getOption() == 1) {
				return;
			}
			aObj = getGalmetiaFragmentsFromServer(aGPSearchParameters);

			// A null result means the server fetch threw. Peptide and glycopeptide generation are
			// skipped, and the progress dialog is left for its own controls to close.
			if (aObj == null)
				return;
			aFragmentInfoDetail = aObj;
			generateGalmetiaFragments();
			int aIONMode = 2;
			int aAdduct = 0;
			if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(
					MenuBundle.getValue("NEGATIVE")))
				aIONMode = 1;
			aAdduct = aGPSearchParameters.getAdductType();
			// The selected row of the score table supplies the profile peptide id in column 0. A
			// row index of -1 makes getValueAt fail before the generator is built.
			int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME
					.getGlycoPeptideTableModel()
					.getValueAt(
							TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
									.getTable().getSelectedRow(), 0).toString());
			double aPepMass = itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
			itsGlycoPeptideFragmentGenerator = new GlycoPeptideFragmentGenerator(
					itsTopFrame, aGPSearchParameters, itsGalmetiaMassArray, aIONMode,
					getGalmetiaFragInfoArray(), itsGSiteArr, itsPeptideSequence,aPepMass);
			generatePeptideFragments();
			generateGlycopeptideFragments();
			disposeProgressBar();
		}

		private FragmentInfoDetail[] getGalmetiaFragmentsFromServer(
				GlycoPeptideSearchParameters theGPSearchParameters) {
			try {
				// The result array is sized from the galmetia id array, while the loop also reads
				// itsProfileGalmetiaIDList at the same index. Both lists must have at least as many
				// entries as itsGalmetiaIDArray.
				FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];
				 GlycoPeptideSearchParameters aGPSearchParameters = theGPSearchParameters;
				int aIonMode = 0;
				int aAdductType = 0;
				double aAdductMass = 0.00;
				if (aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(
						MenuBundle.getValue("NEGATIVE")))
					aIonMode = 1;
				else
					aIonMode = 2;
				aAdductType = aGPSearchParameters.getAdductType();
				aAdductMass = aGPSearchParameters.getAdductMass();
				String aPeptideSequence = TopFrame.ACTIVE_FRAME
						.getGlycoPeptideTableModel()
						.getValueAt(
								TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
										.getTable().getSelectedRow(), 1).toString();
				
				int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME
						.getGlycoPeptideTableModel()
						.getValueAt(
								TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel()
										.getTable().getSelectedRow(), 0).toString());
				
				double aPepModMass = itsTopFrame.getGlycoPeptideManager()
				.getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
				float aPeptideMass = (float) aPepModMass;
				// The reducing-terminal text is the peptide mass written as a decimal string. It
				// is replaced below whenever the other-site galmetia mass is added.
				String aSelReducingTerminal = ""+aPepModMass;
				 
				int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
				int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
				
				for (int aI = 0; aI < itsGalmetiaIDArray.length; aI++) 
				{
					int aSearchResultItemID  =  ((Integer)itsProfileGalmetiaIDList.get(aI)).intValue();
					int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(aSearchResultItemID);
					double aOtherGalmetiaMass = 0.0;
					
					// With two glycosylation sites, the mass of the galmetia on the other site is added to the peptide
					if(itsProfileGalmetiaIDList.size() > 1)
					{
						if (aI == 0) {
							int aSecondGSiteItemID =  ((Integer)itsProfileGalmetiaIDList.get(aI+1)).intValue();
							aOtherGalmetiaMass = (double) itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
						} else if (aI == 1) {
							int aFirstGSiteItemID =  ((Integer)itsProfileGalmetiaIDList.get(aI-1)).intValue();
							aOtherGalmetiaMass = (double) itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);	
						}						
					}
					
					if(itsProfileGalmetiaIDList.size() > 1 &&aOtherGalmetiaMass > 0.0)
					{
						// When the profile has two glycans, the other site's galmetia mass minus one
						// water (18.0106 Da) is added to the peptide mass before the query. For
						// example, a 1500.0 peptide with a 2000.0 galmetia on the other site gives
						// 3481.9894. The float keeps this sum across loop passes, so it is
						// recomputed from the value left by the previous galmetia.
						aPeptideMass = (float) (aPeptideMass + (aOtherGalmetiaMass - 18.01059913635254));
						aSelReducingTerminal = ""+aPeptideMass;
					}
									
				String aUserDefAdductCombinationStr = "";
				if (aGPSearchParameters.isUserDefAdductCombinationForSearch()) 
				{
					if (aGPSearchParameters.getUserDefAdductCombinationData() != null) 
					{
						aUserDefAdductCombinationStr = aGPSearchParameters
								.getUserDefAdductCombinationData()
								.getParseableAdductString();
					}
				}
				String aChargeState = ""+ aGPSearchParameters.getChargeState();
				String aGalmetiaID_New = itsTopFrame.getGalmetiaModule().getGalmetiaID_New(aSearchResultItemID);
				
				String aURLStr = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo,aGalmetiaID_New,
						1, 1, 1, 1, 1, aIonMode, aSelReducingTerminal, 
						aAdductType, aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
				aFragmentInfoDetail[aI] = itsTopFrame.getGlycoPeptideManager().getFragmentInfoDetailofGalmetia(itsGalmetiaIDArray[aI],aSearchResultItemID,
						1, 1, 1, 1, 1,true,aURLStr,aSGProgressBarDlg);
		}
				return aFragmentInfoDetail;
			} catch (NumberFormatException theEx) {
				theEx.printStackTrace();
			} catch (SQLException theEx) {
				theEx.printStackTrace();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
			return null;
		}

		private void generateGalmetiaFragments() {
			try {
				for (int aI = 0; aI < aObj.length; aI++) {					

					// Each galmetia opens its own connection to the same simulation URL.
					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL.openConnection();
						((HttpsURLConnection) aCon).setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
			
					// An empty response keeps the fragment detail that the server fetch returned
					// for that galmetia. Otherwise the parsed response replaces it, or leaves null
					// if parsing throws.
					if (aCon.getContentLength() == 0)
						aFragmentInfoDetail[aI] = aObj[aI];
					else {
						FragmentParser aFragmentParserObj = new FragmentParser();
						try {
							aFragmentInfoDetail[aI] = aFragmentParserObj
									.parse(aInput);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj.getErrorMsg();
							// The expired-account message gets a hyperlink panel. Any other error
							// code is shown through its message-bundle text.
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
										.getGalmetiaManager().getHyperLinkLbl(
												aErrorMsg);
								JOptionPane.showMessageDialog(itsTopFrame,
										aMsgPanel, PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(itsTopFrame,
										MSGBundle.getValue(aErrorMsg),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							}
						}

					}
				}
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}

		private void generatePeptideFragments() {
			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
		}

		private void generateGlycopeptideFragments() {			
			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();			
		}

		private void disposeProgressBar() {
			// A non-null array marks a completed fetch, even if some entries are null.
			if (aFragmentInfoDetail != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		
		public FragmentInfoDetail[] getGalmetiaFragInfoArray() {
			return aFragmentInfoDetail;
		}

		public Map getNTermPeptideFragInfo() {
			return itsNTermPepFragMap;
		}

		public Map getCTermPeptideFragInfo() {
			return itsCTermPepFragMap;
		}

		public Vector getGlycoPeptideFragInfo() {
			return itsGlycoPepFragVector;
		}

	}
	
	/** This method filters the server response for sequence.
	 * 
	 * @param theSeqString
	 *            Server response.
	 * @return Formatted sequence.
	 */
	private static String filterString(String theSeqString) {
		String aFinalSequence = "";
		// Scans every index up to the last '>' and keeps the text between each '>' and the next
		// '<', joining pieces with two spaces. For example, "<a>AB</a><b>CD</b>" yields "AB  CD".
		// A '>' at the very end or directly followed by '<' adds nothing.
		for (int i = 0; theSeqString.indexOf('>', i) != -1; i++) {
			if (theSeqString.charAt(i) == '>'
					&& i + 1 != theSeqString.length()
					&& theSeqString.charAt(i + 1) != '<'
					&& theSeqString.indexOf('<', i) != -1) {
				// indexOf('<', i - 1) finds the same '<' as a search from i, because the character
				// at i is '>'.
				aFinalSequence += "  "
						+ theSeqString.substring(i + 1, theSeqString.indexOf(
								'<', i - 1));
			}
		}

		return aFinalSequence.trim();
	}
	
	/**
	 * Repaints only the glycopeptide info panel, not the frame itself. Nothing is drawn until that
	 * panel exists.
	 */
	@Override
	public void repaint() {
		if (itsGlycoPeptideInfoPanel != null)
			itsGlycoPeptideInfoPanel.repaint();
	}

	/** Return the flag */
	public boolean isExtraNGOCRowAdded() {
		return itsIsExtraNGOCRowAdded;
	}

	/** Set the flag */
	public void setIsExtraNGOCRowAdded(boolean theIsExtraNGOCRowAdded) {
		// These flags are static, so setting one from any frame changes it for every
		// SeqInternalFrame.
		this.itsIsExtraNGOCRowAdded = theIsExtraNGOCRowAdded;
	}

	/** Return the flag */
	public boolean isDisplayPeptideMassRowAdded() {
		return itsIsDisplayPeptideMassRowAdded;
	}

	/** Set the flag */
	public void setIsDisplayPeptideMassRowAdded(
			boolean theIsDisplayPeptideMassRowAdded) {
		this.itsIsDisplayPeptideMassRowAdded = theIsDisplayPeptideMassRowAdded;
	}
	
	/** Return the selected FragmentInfoDetail of the Galmetia. */
	public FragmentInfoDetail getGalmetiaFragmnetInfoDetails() {
		// Fetches the stored fragment detail on a worker thread first. If one exists, it is
		// refined from the local simulation URL; if not, results are fetched from scratch. Returns
		// null when the connection check fails or the user chooses option 1 or 2.
		FragmentInfoDetail aFragmentInfoDetail = null;

		String aOutputFilePath = System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Utility.getTempFolderString()
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Fetching Fragments", MenuBundle
				.getValue("FRAGMENT_MESSAGE_LBL"));

		SGFetchFromDB aResults1 = new SGFetchFromDB(getKey(), itsSGProgressBarDlg);

		Thread aDB = new Thread(aResults1);

		itsTopFrame.getStatusBar().setStatusBarLbl(
				MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
		aDB.start();

		// Blocks until the dialog closes, which is when the worker result is read.
		itsSGProgressBarDlg.showSGProgressBarDlg();

		itsSGProgressBarDlg.dispose();

		FragmentInfoDetail aObj = aResults1.getObj();

		String aSimURL = "";
		try {
			aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
			String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
			// With no server connection, the cursors are reset and the previous tab is restored
			// before returning null.
			if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (aObj != null) {
			try {
				itsTopFrame.setErrorFlag(false);
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Fetching Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				SGFetchLocalResults aResults = new SGFetchLocalResults(aSimURL,aOutputFilePath, aObj, itsSGProgressBarDlg);
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsSGProgressBarDlg.dispose();
				// Options 1 and 2 cancel the fetch and restore the previously selected tab.
				if (itsSGProgressBarDlg.getOption() == 2
						|| itsSGProgressBarDlg.getOption() == 1) {
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					return null;
				}
				aFragmentInfoDetail = aResults.getFragInfo();
				
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}

		} else {
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle
					.getValue("FRAGMENT_MESSAGE_LBL"));

			SGFetchResults aResults = new SGFetchResults(itsTopFrame.getGalmetiaID(),
					getKey(), 1, 1, 1,
					1, 1, itsSGProgressBarDlg);
			
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aSearched.start();

			itsSGProgressBarDlg.showSGProgressBarDlg();
			// The dialog is not disposed on this path, and the status bar goes back to ready.
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MSGBundle.getValue("READY"));

			aFragmentInfoDetail = aResults.getFragInfo();
		}

		return aFragmentInfoDetail;
	}
	
	public MSnHierarchyPanel getMSnHierarchyPanel() {
		return itsMSnHierarchyPanel;
	}	

	JTabbedPane itsTabbedPane = new JTabbedPane();

}

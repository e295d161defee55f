package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;

public class SeqInternalFrame extends JInternalFrame {

	/** Factor to enlarge the divider size */
	public static double DIVIDER_SIZE_FACTOR = 1.25;

	private JSplitPane itsSplitPane;

	private TopFrame itsTopFrame;

	private GScorePanel itsGScorePanelForSimilarStructure;
	private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;

	private GScorePanel itsGScorePanel;
	
	private GPQCScorePanel itsGPQCScorePanel;

	private GInfoPanel itsGInfoPanel;

	private GalmetiaScoreModel itsGSModel = null;

	private GalmetiaScoreModel itsSeqModel = null;

	private GalmetiaScoreModel itsStructureModel = null;

	private GPQCScoreModel itsGPQCScoreModel = null;

	private MSAnnotationPanel itsMSAnnotationPanel;

	private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;

	private ProfileTreeNode itsProfileTreeNode = null;

	private SequenceTreeNode itsSequenceTreeNode = null;

	/** Drawing manager used for the galmetia sequence */
	private GalmetiaDrawingManager itsDrawingManager;

	/** 1 if there are glycans in the current InternalFrame, 0 otherwise */
	private static int itsEmptyProfile = 0;

	private JButton itsGalmetiaShowButton;
	private JButton itsSimilarGalmetiaShowButton;

	private JButton itsFragShowButton;
	private JButton itsSimilarFragShowButton;

	private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;

	private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
	
	private JButton itsGalmetiaCompositionShowBtn;
	private JButton itsAlternateResultsBtn;
	
	JTabbedPane itsTabbedPane = new JTabbedPane();


	/**
	 * Background task that fills in the fragment details for the selected galmetia. Any exception in
	 * the fetch is swallowed, so getFragInfo() can still return the empty default or the caller's
	 * object.
	 */
	class SGFetchLocalResults implements Runnable {

		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail aObj;

		public SGFetchLocalResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail theObj, SGProgressBarDlg theSGProgressBarDlg) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aObj = theObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			try{

				// Only profile and sequence views fetch remotely. A structure view skips this
				// block and takes the caller's object further down.
				if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null || TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null){

					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;

					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL
								.openConnection();
						((HttpsURLConnection) aCon)
						.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}

					// A zero content length means the server sent nothing new, so the caller's
					// object is used as is. An unknown length is -1, not 0, so it goes to the
					// parser.
					if(aCon.getContentLength() == 0){
						aFragmentInfoDetail = aObj;
					}else {
						FragmentParser aFragmentParserObj = new FragmentParser();
						// A parse failure is only printed. The parser's own error flag is checked
						// next, so a server-side error message still reaches the user.
						try {
							aFragmentInfoDetail = aFragmentParserObj.parse(aInput);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj
							.getErrorMsg();
							// This one key is matched by text and shown as a hyperlink panel.
							// Every other error key is looked up in the message bundle.
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
								.getGalmetiaManager()
								.getHyperLinkLbl(aErrorMsg);
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										aMsgPanel,
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										MSGBundle
										.getValue(aErrorMsg),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}

				}
				
				// Runs after the fetch, so in a structure view the caller's object wins over
				// anything fetched.
				if(TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null){
					aFragmentInfoDetail = aObj;
				}

			} catch (Exception ex) {
			}

			// The bar becomes finite only when a result exists. A null result leaves it
			// indeterminate.
			if(aFragmentInfoDetail != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			// The dialog is disposed only when its check box is selected. Otherwise it stays open
			// for the user to close.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}

	/**
	 * Background task that loads one stored fragment object by key. A failure leaves getObj()
	 * returning null and the progress bar indeterminate.
	 */
	class SGFetchFromDB implements Runnable {

		FragmentInfoDetail aObj;

		SGProgressBarDlg aSGProgressBarDlg;

		int aKey;

		public SGFetchFromDB(int theKey,
				SGProgressBarDlg theSGProgressBarDlg) {
			aKey = theKey;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			try{

				aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey);

			} catch (Exception ex) {
			}

			if(aObj != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getObj() {
			return aObj;
		}
	}

	/**
	 * Background task for the glycopeptide fragments. It fetches one galmetia fragment set per entry
	 * of the input array, then builds peptide fragments and glycopeptide fragments from them.
	 */
	class SGFetchGlycoPeptideFragResults implements Runnable {

		FragmentInfoDetail[] aFragmentInfoDetail;

		SGProgressBarDlg aSGProgressBarDlg;

		String aSimURL;

		String aOutputFilePath;

		FragmentInfoDetail[] aObj;
		
		String itsPeptideSequence = "";
		
		double[] itsGalmetiaMassArray;
		
		int[] itsGSiteArr;
		
		GlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
		
		Map itsNTermPepFragMap;
		Map itsCTermPepFragMap;
		Vector itsGlycoPepFragVector;

		public SGFetchGlycoPeptideFragResults(String theSimURL,
				String theOutputFilePath, FragmentInfoDetail[] theObj, SGProgressBarDlg theSGProgressBarDlg,
				String thePepSequence, double[] theGlyMassArr, int[] theGSiteArr) {
			aSimURL = theSimURL;
			aOutputFilePath = theOutputFilePath;
			aObj = theObj;
			// The result array matches the input length, so a null input array fails here at
			// construction.
			aFragmentInfoDetail = new FragmentInfoDetail[aObj.length];
			aSGProgressBarDlg = theSGProgressBarDlg;
			itsPeptideSequence = thePepSequence;
			itsGalmetiaMassArray = theGlyMassArr;
			itsGSiteArr = theGSiteArr;
		}

		public void run() {
			execute();
		}

		private void execute() {
			
			// Must run first, because the generator below takes the filled galmetia array. Slots
			// whose fetch failed stay null.
			generateGalmetiaFragments();
			
			GlycoPeptideSearchParameters aGPSearchParameters = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
			
			// 2 is positive mode and 1 is negative mode. Only the "NEGATIVE" menu label switches
			// the mode.
			int aIONMode = 2;
			int aAdduct = 0;
			
			if (aGPSearchParameters.getSelectedIonMode()
				.equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))) {
				aIONMode = 1;
			}
			
			// This value is read but never passed to the generator.
			aAdduct = aGPSearchParameters.getAdductType();
			
			// Reads the peptide id from column 0 of the selected row. With no row selected the
			// index is -1 and the lookup throws.
			int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
					TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
			
			double aPepMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
			
			itsGlycoPeptideFragmentGenerator = new GlycoPeptideFragmentGenerator(itsTopFrame, aGPSearchParameters, itsGalmetiaMassArray,
					aIONMode, this.getGalmetiaFragInfoArray(), itsGSiteArr, itsPeptideSequence, aPepMass);
			
			// Both peptide steps need the generator built just above, so this order must stay.
			generatePeptideFragments();
			
			generateGlycopeptideFragments();
			
			disposeProgressBar();
		}
		
		private void generateGalmetiaFragments() {
			try {
				// The same URL is requested once per array entry. One exception stops the loop,
				// and the remaining slots stay null.
				for(int aI = 0; aI < aObj.length; aI++){
	
					URL aURL = new URL(aSimURL);
					URLConnection aCon = null;
					InputStream aInput = null;
	
					if (ServerInfo.IS_HTTPS_PROTOCOL) {
						aCon = (HttpsURLConnection) aURL
						.openConnection();
						((HttpsURLConnection) aCon)
						.setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					} else {
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream();
					}
	
					// An empty reply keeps the caller's object for this slot.
					if(aCon.getContentLength() == 0){
						aFragmentInfoDetail[aI] = aObj[aI];
					}else {
	
						FragmentParser aFragmentParserObj = new FragmentParser();
						try {
							aFragmentInfoDetail[aI] = aFragmentParserObj.parse(aInput);
						} catch (Exception e) {
							e.printStackTrace();
						}
	
						if (aFragmentParserObj.getIsError()) {
							String aErrorMsg = aFragmentParserObj
							.getErrorMsg();
							if (aErrorMsg
									.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
								JPanel aMsgPanel = itsTopFrame
								.getGalmetiaManager()
								.getHyperLinkLbl(aErrorMsg);
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										aMsgPanel,
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
							} else {
								JOptionPane
								.showMessageDialog(
										itsTopFrame,
										MSGBundle
										.getValue(aErrorMsg),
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

			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator
					.generateNTerminalFragments();

			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator
					.generateCTerminalFragments();

		}
		
		private void generateGlycopeptideFragments() {

			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator
					.getGlycoPeptideFragments();

		}

		private void disposeProgressBar() {

			// The array is never null after construction, so this always marks the bar finite.
			if(aFragmentInfoDetail != null){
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

	/**
	 * The display column is returned as the model column. This is correct only while columns are
	 * never reordered.
	 */
	protected int getColumnModelIndex(int theDisplayCol, int theColumnCount) {

		return theDisplayCol;
	}

	public JButton getGalmetiaShowButton(){
		return itsGalmetiaShowButton;
	}
	
	public JButton getSimilarGalmetiaShowButton(){
		return itsSimilarGalmetiaShowButton;
	}

	public JButton getFragShowButton(){
		return itsFragShowButton;
	}
	
	public JButton getSimilarFragShowButton(){
		return itsSimilarFragShowButton;
	}
	
	public ProfileTreeNode getProfileTreeNode(){
		return itsProfileTreeNode;
	}
	
	public TableModel getTableModel() {

		return itsGSModel;
	}

	public TableModel getTableSeqModel() {
		return itsSeqModel;
	}

	/**
	 * The similar-structure model is returned only while the tab with that title is selected. Any
	 * other tab gives the main structure model.
	 */
	public TableModel getTableStructureModel() {
		if(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))){
			return itsStructureModelForSimilarStructure;
		} else {
			return itsStructureModel;
		}
	}

	public TableModel getGlycoPeptideTableModel() {
		return itsGlycoPeptideScoreModel;
	}

	public TableModel getGPQCTableModel() {
		return itsGPQCScoreModel;
	}
	
	public JButton getGalmetiaCompositionShowBtn() {
		return itsGalmetiaCompositionShowBtn;
	}
	
	public JButton getAlternateResultsBtn() {
		return itsAlternateResultsBtn;
	}

	public GlycoPeptideScoreTablePanel getGlycoPeptideScoreTablePanel() {
		return itsGlycoPeptideScoreTablePanel;
	}

	public GScorePanel getGScorePanel() {
		return itsGScorePanel;
	}

	public GScorePanel getGScorePanelForSimilarStructure() {
		return itsGScorePanelForSimilarStructure;
	}
	
	public GPQCScorePanel getGPQCScorePanel() {
		return itsGPQCScorePanel;
	}
	
	public MSAnnotationPanel getMSAnnotationPanel() {
		return itsMSAnnotationPanel;
	}

	public GInfoPanel getGInfoPanel() {
		return itsGInfoPanel;
	}


	/**
	 * Builds the sequence score table and info panel and places them in the split pane. The first
	 * row is selected last, so the listener fills the info panel once both exist.
	 */
	public void addSeqPanelToSplitPane() {
		// -1 is passed when there is no sequence node.
		int aSeqNumber = -1;
		if(itsSequenceTreeNode!=null){
			aSeqNumber = itsSequenceTreeNode.getSequenceNumber();
		}

		Vector aDataVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSeqNumber);
		// Never used afterwards.
		Vector aDummyVector = new Vector();
		aDummyVector.add("");
		aDummyVector.add("");
		aDummyVector.add("");

		itsSeqModel = new GalmetiaScoreModel(
				new Vector(), getSeqColNameVector());
		itsSeqModel.setDataVector(aDataVector);
		Vector aFilteredVector1;

		// Holds the first two columns of each row but is never used. Every data row must still
		// have at least two entries, or get(1) throws.
		Vector aFilteredVector2 = new Vector();
		for (int i = 0; i < aDataVector.size(); i++) {
			Vector aTempVector = (Vector) aDataVector.get(i);
			aFilteredVector1 = new Vector();
			aFilteredVector1.add(aTempVector.get(0));
			aFilteredVector1.add(aTempVector.get(1));
			aFilteredVector2.add(aFilteredVector1);
		}

		itsGScorePanel = new GScorePanel(itsSeqModel, itsTopFrame);
		
		// Registered before the first row is selected, so that selection fires the listener.
		SelectionListener aListener = new SelectionListener(itsGScorePanel
				.getTable());
		itsGScorePanel.getTable().getSelectionModel()
		.addListSelectionListener(aListener);

		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

		Vector aColVec = new Vector();
		aColVec.add("");
		aColVec.add("");

		// Two-column model: a caption, then a value that starts empty.
		itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);
		Vector aCaptionVector = getSeqInfoColVector();
		for (int i = 0; i < aCaptionVector.size(); i++) {
			Vector aRow = new Vector();
			aRow.add(aCaptionVector.get(i));
			aRow.add("");
			itsSelectedGalmetiaInfo.addRow(aRow);
			itsSelectedGalmetiaInfo.fireTableDataChanged();

		}
		// Static, so this value is shared by every frame and is overwritten each time a frame is
		// built.
		itsEmptyProfile = 0;

		// View actions follow whether this table has rows.
		if(itsGScorePanel.getTable().getRowCount() > 0) {
			itsEmptyProfile = 1;
			itsTopFrame.enableViewActions();
		}else{
			itsTopFrame.disableViewActions();
		}
		itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
		//GalmetiaShow Button
		/**
		 * 	Each button gets its own action instance and shows a status bar
		 * 	hint while the mouse is over it.
		 */
		itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
		
		// Both buttons share the G mnemonic, and each gets its own action from the top frame.
		itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
		itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
		
		itsGalmetiaShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		itsSimilarGalmetiaShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		
		//Fragment Show Button
		itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
		itsFragShowButton.setMnemonic(KeyEvent.VK_R);
		// Presses closer than 1000 ms apart are treated as one press.
		itsFragShowButton.setMultiClickThreshhold(1000);
		
		itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
		itsSimilarFragShowButton.setMultiClickThreshhold(1000);
		itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
		
		itsFragShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		itsSimilarFragShowButton.addMouseListener( new MouseAdapter() {
            public void mouseEntered( MouseEvent me ) {
              itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS") );
            }
            
            public void mouseExited( MouseEvent me ) {
            	itsTopFrame.getStatusBar().setStatusBarLbl( MSGBundle.getValue("READY") );
            }
          } );
		
		// The info panel sits below the score table because the split is vertical.
		itsSplitPane.add(itsGInfoPanel.getGInfoPanel(false));

		itsSplitPane.setOneTouchExpandable(true);

		// Example: a divider of 8 becomes (int)(8 * 1.25) = 10.
		itsSplitPane
		.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));

		// Mode 0 is ListSelectionModel.SINGLE_SELECTION.
		itsGScorePanel.getTable()
		.setSelectionMode(0);

		// Selecting row 0 fires the listener registered above. An empty table is skipped, so
		// setRowSelectionInterval cannot get an invalid index.
		if(itsGScorePanel.getTable().getRowCount() > 0){
			itsGScorePanel.getTable().setRowSelectionInterval(
					0, 0);
		}

		// Runs last, after the table and its selection are settled.
		itsTopFrame.updateExportActions();

	}


}

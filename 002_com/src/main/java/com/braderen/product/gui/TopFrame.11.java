package com.braderen.product.gui;
import com.braderen.glycomics.data.AnnotationData;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.gui.PeptideAlternateDialog;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.manager.ProteinUpdateManager;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingPopUpMenu;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

@SuppressWarnings("serial")
public class TopFrame extends JFrame {

	protected PMenu itsToolsMenu;
	protected JToolBar itsToolBar;

	public ProjectGUIPanel itsProjectGUI = null;

	/** The itsSearchProfileManager. */
	protected ProfileManager itsSearchProfileManager = null;

	protected GlycoPeptideManager itsGlycoPeptideManager;

	int itsSelectedOpenFileAction = 0;

	protected Action itsExportTextAction;

	protected Action itsAddHTPGPQAReportTemplateAction;

	protected Action itsPreferencesAction;

	protected Action itsGlycoPeptideSearchAction;

	protected Action itsDeleteFileAction;

	protected Action itsRenameAction;

	protected Action itsServerSpecifiedAction;

	protected PApplication itsApp;

	/** Current Active internal frame. */
	public static SeqInternalFrame ACTIVE_FRAME;

	public Thread itsSearchThread;

	private ThreadGroup itsSearchThreadGroup;

	private GlycoPeptideExportManager itsGlycoPeptideExportManager;

	private HashMap itsAnnotationMap;

	private Map itsMonomerDrawDetailsMap;

	public static boolean isImageEdited = false;

	public static int GlycoPeptideProfileType = 5;

	protected Action itsShowGalmetiaCompositionAction;

	protected Action itsShowGlycoPeptideStructureAction;

	protected Action itsShowTheoriticalFragmentsAction;

	protected Action itsCompareWithExpMSDataButtonAction;

	protected Action itsAlternateButtonAction;

	protected Action itsDeletePeptideAction;

	protected Action itsLoadProfileResults;

	private Action itsAddTemplateAction, itsRemoveTemplateAction;

	protected Action itsUpdateProteinAction;

	protected Action itsUpdateEnzymeAction;

	private ProteinUpdateManager itsProteinUpdateManager;

	private List itsRequestList;

	protected Action itsShowGPQCStructureAction;

	protected Action itsShowGPQCFragmentsAction;

	private Action itsRemoveHTPGPQAReportTemplateAction;

	protected Action itsLCMSPeakDetectionPickingAddTemplateAction;

	protected Action itsLCMSPeakAlignmentAddTemplateAction;

	protected Action itsLCMSPeakDetectionPickingRemoveEditTemplateAction;

	protected Action itsLCMSPeakAlignmentRemoveEditTemplateAction;

	private Action itsCompassExportPathAction;

	private Action itsReporterMethodRemoveTemplateAction;

	private Action itsClearLogsAction;

	private Action itsStartServerAction;

	private Action itsStopServerAction;

	private Action itsChangeTomcatPortAction;

	private Action itsChangeMYSQLPortAction;

	/**
	 * This returns null both when the key is absent and when it is mapped to null.
	 */
	public AnnotationData getAnnotationData(String theToolTip) {

		if ((itsAnnotationMap.keySet()).contains(theToolTip)) {
			return ((AnnotationData) itsAnnotationMap.get(theToolTip));
		} else {
			return null;
		}

	}

	/**
	 * An existing entry is updated field by field, so holders of that AnnotationData object see
	 * the change. A new entry is stored as a copy built from the argument, not the argument
	 * itself.
	 */
	public void setAnnotationData(String theToolTip, AnnotationData theAnnotationData) {

		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) (itsAnnotationMap.get(theToolTip));

			aData.setXCoordinate(theAnnotationData.getXCoordinate());
			aData.setYCoordinate(theAnnotationData.getYCoordinate());
			aData.setCaption(theAnnotationData.getCaption());
			aData.setLabel(theAnnotationData.getLabel());
			aData.setHighliteColor(theAnnotationData.getHighliteColor());

		} else {
			AnnotationData aData = new AnnotationData(theAnnotationData);
			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	/**
	 * Only one of caption or label is written, chosen by theFlag. When no entry exists, the other
	 * fields keep the defaults of a fresh AnnotationData.
	 */
	public void setAnnotationData(String theToolTip, String theCaptionOrLabel, boolean theFlag) {

		// Caption if theFlag is true
		// Label if theFlag is false
		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) itsAnnotationMap.get(theToolTip);

			if (theFlag) {
				aData.setCaption(theCaptionOrLabel);
			} else {
				aData.setLabel(theCaptionOrLabel);
			}

		} else {

			AnnotationData aData = new AnnotationData();

			if (theFlag) {
				aData.setCaption(theCaptionOrLabel);
			} else {
				aData.setLabel(theCaptionOrLabel);
			}

			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	/**
	 * Only the highlight colour is changed on an existing entry. A missing entry is created
	 * holding just this colour.
	 */
	public void setAnnotationData(String theToolTip, Color theHighliteColor) {

		if (itsAnnotationMap.get(theToolTip) != null) {

			AnnotationData aData = (AnnotationData) itsAnnotationMap.get(theToolTip);

			aData.setHighliteColor(theHighliteColor);

		} else {

			AnnotationData aData = new AnnotationData();

			aData.setHighliteColor(theHighliteColor);

			itsAnnotationMap.put(theToolTip, aData);
		}

	}

	public Map getMonomerDrawDetailsMap() {
		return itsMonomerDrawDetailsMap;
	}

	public HashMap getAnnotationMap() {
		return itsAnnotationMap;
	}

	public int getSelectedOpenFileAction() {
		return itsSelectedOpenFileAction;
	}

	public void setSelectedOpenFileAction(int theSelectedOpenFileAction) {
		this.itsSelectedOpenFileAction = theSelectedOpenFileAction;
	}

	public GlycoPeptideManager getGlycoPeptideManager() {
		return itsGlycoPeptideManager;
	}

	public Action getShowGalmetiaCompositionAction() {
		return itsShowGalmetiaCompositionAction;
	}

	public Action getShowGlycoPeptideStructureAction() {
		return itsShowGlycoPeptideStructureAction;
	}

	public Action getShowTheoriticalFragmentsAction() {
		return itsShowTheoriticalFragmentsAction;
	}

	public void setStructureAndFragmentsActionStatus(boolean isEnable) {
		itsShowGlycoPeptideStructureAction.setEnabled(isEnable);
		itsShowTheoriticalFragmentsAction.setEnabled(isEnable);
	}

	public Action getShowGPQCStructureAction() {
		return itsShowGPQCStructureAction;
	}

	public Action getShowGPQCFragmentsAction() {
		return itsShowGPQCFragmentsAction;
	}

	public Action getCompareWithExpMSDataButtonAction() {
		return itsCompareWithExpMSDataButtonAction;
	}

	public void setCompareWithExpMSDataButtonActionStatus(boolean theEnableFlag) {
		itsCompareWithExpMSDataButtonAction.setEnabled(theEnableFlag);

	}

	public Action getAlternateResultsButtonAction() {
		return itsAlternateButtonAction;
	}

	/**
	 * The manager is the Runnable, so every flag and the document must be set before the thread
	 * starts. Each call starts a new thread in the search group, and only the most recent one
	 * stays in itsSearchThread.
	 */
	public void setPeptideSearchDoc(PeptideAlternateDialog theDlg, Document theDoc, boolean theNotToCreateNewNode) {
		// This marks the run as a plain peptide search rather than a glycopeptide search.
		itsGlycoPeptideManager.setIsGlycoPeptideSearch(false);
		itsGlycoPeptideManager.setPeptideSearchDoc(theDoc);
		itsGlycoPeptideManager.isToCreateNewNode(theNotToCreateNewNode);
		itsGlycoPeptideManager.setPeptideAlternateDlg(theDlg);
		itsSearchThread = new Thread(itsSearchThreadGroup, itsGlycoPeptideManager);
		itsSearchThread.start();

	}

	public void setGlycoPeptideExportActionStatus(boolean isEnable) {
		itsExportTextAction.setEnabled(isEnable);
	}

	public void setGlycoPeptideExportManager(GlycoPeptideExportManager glycoPeptideExportManager) {
		itsGlycoPeptideExportManager = glycoPeptideExportManager;
	}

	public GlycoPeptideExportManager getGlycoPeptideExportManager() {
		return itsGlycoPeptideExportManager;
	}

	public Action getDeletePeptideAction() {
		return itsDeletePeptideAction;
	}

	// delete the glycopeptide node from the tree
	public void deleteGlycopeptideNode() {

		// The cast runs before any type check, so the selected node must already be a
		// GlycopeptideTreeNode when this method is called.
		GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();

		JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

		// The neighbour is picked before the delete, while the selected node still has siblings to
		// look at. The next sibling wins, and the previous one is tried only when there is no next
		// sibling at all. If the next sibling exists but is not a GlycopeptideTreeNode, nothing is
		// picked.
		GlycopeptideTreeNode aNextGlycoPeptide = null;
		// taking the next sibling of the selected node, or else the previous one

		if (aSelectedNode.getNextSibling() != null) {
			if (aSelectedNode.getNextSibling() instanceof GlycopeptideTreeNode) {
				aNextGlycoPeptide = (GlycopeptideTreeNode) aSelectedNode.getNextSibling();
			}
		} else if (aSelectedNode.getPreviousSibling() != null) {

			if (aSelectedNode.getPreviousSibling() instanceof GlycopeptideTreeNode) {
				aNextGlycoPeptide = (GlycopeptideTreeNode) aSelectedNode.getPreviousSibling();
			}

		}

		// The status stays at -1 unless a delete is attempted, so nodes that have children skip
		// the delete and leave through the early return below.
		int aDeleteStatus = -1;

		// if the selected node does not have any children, it means that it is
		// a glycopeptide

		if ((aSelectedNode.getChildCount() == 0) && (aSelectedNode instanceof GlycopeptideTreeNode)) {

			aDeleteStatus = itsSearchProfileManager.deleteGlycoPeptide(aSelectedNode, GlycoPeptideProfileType);

		}

		// a non-zero delete status means the node was not deleted; the contents and active frame stay unchanged

		if (aDeleteStatus != 0) {
			return;
		}

		// if next glycopeptide exist

		if (aNextGlycoPeptide != null) {

			// The last component of a node's own path is that node, so this only re-reads
			// aNextGlycoPeptide as the new current node.
			aSelectedNode = ((GlycopeptideTreeNode) (new TreePath(aNextGlycoPeptide.getPath()).getLastPathComponent()));

			getProjectGUIPanel().addToSequenceWin(aSelectedNode);

			// switch to the second tab
			ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

			// setting tree selection
			aProjectTree.setSelectionPath(new TreePath(aNextGlycoPeptide.getPath()));

			// scroll to visible
			aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());

			// set the same selection on the selection model as well

			aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());

		}

		itsProjectGUI.getProjectTreePanel();

		getTopFrame();

		// Once no glycopeptides of this profile type are left, the file, rename and m/z-charge
		// actions are turned off and search is turned back on.
		if (itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) < 1) {

			itsDeleteFileAction.setEnabled(false);
			itsGlycoPeptideSearchAction.setEnabled(true);
			itsRenameAction.setEnabled(false);
			getSpecifyMZChargeStAction().setEnabled(false);

		}

		// This runs after every successful delete, whether or not a neighbour was selected, so
		// export state follows the new contents.
		updateExportActions();

	}

	/**
	 * isImageEdited is static and shared by all frames. It is cleared here only when the user
	 * declines to save.
	 */
	private void checkImageNotSaved() {
		if (isImageEdited) {
			int aOption = JOptionPane.showConfirmDialog(ACTIVE_FRAME, MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (aOption == JOptionPane.YES_OPTION) {
				ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
			} else {
				TopFrame.isImageEdited = false;
			}
		}
	}

	public ProteinUpdateManager getProteinUpdateManager() {
		return itsProteinUpdateManager;
	}
	
	/**
	 * Items appear in the order they are added, and some groups depend on edition flags or on
	 * marker files existing at start-up.
	 */
	private void createToolsMenu() {

		PMenuItem aAddTemplate = new PMenuItem(itsAddTemplateAction);
		setMenuItemProps(aAddTemplate, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aAddTemplate);

		PMenuItem aRemoveTemplate = new PMenuItem(itsRemoveTemplateAction);
		setMenuItemProps(aRemoveTemplate, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aRemoveTemplate);

		itsToolsMenu.addSeparator();

		PMenuItem aHTPReportMenuItem = new PMenuItem(itsAddHTPGPQAReportTemplateAction);
		setMenuItemProps(aHTPReportMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		aHTPReportMenuItem.setMnemonic(KeyEvent.VK_D);
		itsToolsMenu.add(aHTPReportMenuItem);

		PMenuItem aRemoveHTPGPQAReportTemplateMenuItem = new PMenuItem(itsRemoveHTPGPQAReportTemplateAction);
		setMenuItemProps(aRemoveHTPGPQAReportTemplateMenuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		itsToolsMenu.add(aRemoveHTPGPQAReportTemplateMenuItem);

		itsToolsMenu.addSeparator();

		PMenu aLCMSPreProcessingAddTemplateMenu = new PMenu(MenuBundle.getValue("ADD_LCMS_TEMPLATE_LBL"));

		PMenuItem aLCMSPeakDetectionPickingAddTemplateMenuItem = new PMenuItem(itsLCMSPeakDetectionPickingAddTemplateAction);
		setMenuItemProps(aLCMSPeakDetectionPickingAddTemplateMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));

		PMenuItem aLCMSPeakAlignmentAddTemplateMenuItem = new PMenuItem(itsLCMSPeakAlignmentAddTemplateAction);
		setMenuItemProps(aLCMSPeakAlignmentAddTemplateMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));

		aLCMSPreProcessingAddTemplateMenu.add(aLCMSPeakDetectionPickingAddTemplateMenuItem);
		aLCMSPreProcessingAddTemplateMenu.add(aLCMSPeakAlignmentAddTemplateMenuItem);

		itsToolsMenu.add(aLCMSPreProcessingAddTemplateMenu);

		PMenu aLCMSPreProcessingRemoveTemplateMenu = new PMenu(MenuBundle.getValue("REAMOVEEDIT_LCMS_LBL"));

		PMenuItem aLCMSPeakDetectionPickingRemoveTemplateMenuItem = new PMenuItem(itsLCMSPeakDetectionPickingRemoveEditTemplateAction);
		setMenuItemProps(aLCMSPeakDetectionPickingRemoveTemplateMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		PMenuItem aLCMSPeakAlignmentRemoveTemplateMenuItem = new PMenuItem(itsLCMSPeakAlignmentRemoveEditTemplateAction);
		setMenuItemProps(aLCMSPeakAlignmentRemoveTemplateMenuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		aLCMSPreProcessingRemoveTemplateMenu.add(aLCMSPeakDetectionPickingRemoveTemplateMenuItem);
		aLCMSPreProcessingRemoveTemplateMenu.add(aLCMSPeakAlignmentRemoveTemplateMenuItem);

		itsToolsMenu.add(aLCMSPreProcessingRemoveTemplateMenu);

		// The reporter-method item is shown only for the EE or TMT server variants.
		if (ServerInfo.isEE || ServerInfo.isTMT) {
			itsToolsMenu.addSeparator();
			PMenuItem aReporterMethodRemoveTemplateMenu = new PMenuItem(itsReporterMethodRemoveTemplateAction);
			setMenuItemProps(aReporterMethodRemoveTemplateMenu, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			itsToolsMenu.add(aReporterMethodRemoveTemplateMenu);
		}

		if (preferencesFileExists()) {
			PMenuItem aPreferencesMenuItem = new PMenuItem(itsPreferencesAction);
			setMenuItemProps(aPreferencesMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			aPreferencesMenuItem.setMnemonic(KeyEvent.VK_P);
			itsToolsMenu.add(aPreferencesMenuItem);
		}

		// The server item appears only when the client marker file exists under the working
		// directory's Data folder.
		boolean isEEClient = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("IS_EE_CLIENT")).exists();

		if (isEEClient) {
			itsToolsMenu.addSeparator();
			PMenuItem aServerAdd = new PMenuItem(itsServerSpecifiedAction);
			setMenuItemProps(aServerAdd, KeyEvent.VK_V, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
			itsToolsMenu.add(aServerAdd);
		}

		// An exception anywhere in this block is printed and every later item is skipped, but the
		// items already added stay in the menu.
		try {

			String aSep = System.getProperty("file.separator");
			String aFileName = System.getProperty("user.dir") + aSep + "Data" + aSep + "LocalIP";
			File aFile = new File(aFileName);
			// The protein and enzyme update items need a LocalIP file in the Data folder.
			if (aFile.exists()) {
				PMenuItem aUpdateProteinMenuItem = new PMenuItem(itsUpdateProteinAction);
				setMenuItemProps(aUpdateProteinMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK));
				itsToolsMenu.add(aUpdateProteinMenuItem);

				PMenuItem aUpdateEnzymeMenuItem = new PMenuItem(itsUpdateEnzymeAction);
				setMenuItemProps(aUpdateEnzymeMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK));
				itsToolsMenu.add(aUpdateEnzymeMenuItem);

			}
			itsToolsMenu.addSeparator();

			PMenuItem aSpecifyCompassExportMenuItem = new PMenuItem(itsCompassExportPathAction);
			setMenuItemProps(aSpecifyCompassExportMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			itsToolsMenu.add(aSpecifyCompassExportMenuItem);

			// Log, port and server items need the SD variant and an activated application. Start
			// and stop also need their own marker file in the data files folder.
			if (ServerInfo.isSD && itsApp.isActivated()) {

				itsToolsMenu.addSeparator();
				PMenuItem aClearLogsMenuItem = new PMenuItem(itsClearLogsAction);
				itsToolsMenu.add(aClearLogsMenuItem);
				setMenuItemProps(aClearLogsMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));

				PMenuItem aChangeTomcatPortMenuItem = new PMenuItem(itsChangeTomcatPortAction);
				itsToolsMenu.add(aChangeTomcatPortMenuItem);
				setMenuItemProps(aChangeTomcatPortMenuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

				PMenuItem aChangeMYSQLPortMenuItem = new PMenuItem(itsChangeMYSQLPortAction);
				itsToolsMenu.add(aChangeMYSQLPortMenuItem);
				setMenuItemProps(aChangeMYSQLPortMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

				if (new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("IS_ADD_START_STOP_SERVER_FILE")).exists()) {

					PMenuItem aStartServerMenuItem = new PMenuItem(itsStartServerAction);
					itsToolsMenu.add(aStartServerMenuItem);

					PMenuItem aStopServerMenuItem = new PMenuItem(itsStopServerAction);
					itsToolsMenu.add(aStopServerMenuItem);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Action getLoadProfileAction() {
		return itsLoadProfileResults;
	}

	/**
	 * The popup is rebuilt from the current request list each time this is called. The toolbar
	 * button is found by its position counted back from the end, so adding or removing toolbar
	 * components changes which component is cast.
	 */
	public void setHighPopup() {
		itsRequestList = itsSearchProfileManager.getProfileModule().getHighRequests(3);
		HTPResultLoadingPopUpMenu aMenu = new HTPResultLoadingPopUpMenu(this, itsRequestList);

		((HTPResultLoadingBtn) itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).setMenu(aMenu);

		// This runs after the new popup is attached, so the menu and button update against the
		// fresh request list.
		updateHTPFetchResultsMenuAndButton();

	}

}
